package com.talrera.bean.xml;

import java.io.Serializable;

/**
 * App update info, the versionInfo of the dispatch reply.
 */
public class Version implements Serializable {

    /** Version name, e.g. "1.2.0"; empty when unknown. */
    public String newestVersion;
    /** 2 forces the update (no cancel button). */
    public int mustUpdate;
    /** Release notes. */
    public String verIntro;
    /** APK download address; only the part before the first '#' is used. */
    public String downloadAddr;
}
