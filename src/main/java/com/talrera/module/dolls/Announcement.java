/*
 * Holds the announcement list and looks up bulletins by the page url they belong to. Both lookups
 * scan linearly and return on the first bulletin whose url equals the given one.
 */
package com.talrera.module.dolls;

import android.support.annotation.NonNull;

import com.talrera.util.APPUtils;

import java.util.List;

/**
 * 公告信息 Entity
 */
public class Announcement {

    /** 提交申请 */
    public static final String CommitOrder = "app://submitOrderPage";

    /** 列表集合 */
    private List<Bulletin> bulletins;
    /**
     * 是否包含指定 url 的公告
     * @param url       公告 key
     * @param bulletins 公告集合
     */
    public static boolean hasAnnounce(String url, List<Bulletin> bulletins) {
        // An empty or missing list means no announcement; url must be non-null, or equals throws
        // NullPointerException.
        if(APPUtils.isListEmpty(bulletins)) return false;
        for(Bulletin bulletin : bulletins) {
            if(url.equals(bulletin.getUrl())) return true;
        }
        return false;
    }

    /**
     * 获取指定公告
     * @param url           指定对应的页面地址
     * @param bulletinList  公告集合
     * @return      公告实体
     */
    public static Bulletin getAnnounce(String url, @NonNull List<Bulletin> bulletinList) {
        // Guards null despite the annotation, returning null both for a null list and when no
        // bulletin matches; with duplicate urls the earliest one wins.
        if(bulletinList != null) {
            for(Bulletin bulletin : bulletinList) {
                if(url.equals(bulletin.getUrl())) return bulletin;
            }
        }
        return null;
    }

    /**
     * 公告集合 Entity
     */
    public static class Bulletin {

        /** 对应页面url */
        private String url;
        /** 公告标题 */
        private String title;
        /** 公告内容 */
        private String content;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public List<Bulletin> getBulletinList() {
        return bulletins;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getBulletinList.
     */
    public void setBulletinList(List<Bulletin> bulletinList) {
        this.bulletins = bulletinList;
    }
}
