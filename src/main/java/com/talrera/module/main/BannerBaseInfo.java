package com.talrera.module.main;

import java.util.ArrayList;

/**
 * The banners of one position (home, turnEgg, ...).
 */
public class BannerBaseInfo {

    private ArrayList<BannerInfo> list;

    public ArrayList<BannerInfo> getList() {
        return list;
    }
}
