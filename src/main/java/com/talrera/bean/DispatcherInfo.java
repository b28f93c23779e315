/*
 * Pairs a string-to-string map with a Version object. toString joins both, printing null for
 * either one that was never assigned.
 */
package com.talrera.bean;

import com.talrera.bean.xml.Version;

import java.io.Serializable;
import java.util.HashMap;

public class DispatcherInfo implements Serializable {

    public HashMap<String, String> infoMap;
    public Version versionInfo;

    @Override
    public String toString() {
        return "DispatcherInfo{" +
                "infoMap=" + infoMap +
                ", versionInfo=" + versionInfo +
                '}';
    }
}
