package com.talrera.bean;

import com.talrera.module.myinfo.SecBanner;

import java.util.List;

/**
 * Reply of DollService.reqAdList: the pictures the Me tab shows at its top.
 */
public class MyCenterAdEntity {

    public List<SecBanner.Bean> list;

    public List<SecBanner.Bean> getList() {
        return list;
    }
}
