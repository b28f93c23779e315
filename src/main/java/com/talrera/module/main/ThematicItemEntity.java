package com.talrera.module.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One block of a topic page. itemType picks the layout in TopicAdapter: 0 countdown with three
 * covers, 1 split title, 2 image with countdown, 3-5 and 7 cover styles, 6 title image.
 */
public class ThematicItemEntity implements MultiItemEntity {

    private int itemType;
    public String title;
    public String titleColor;
    public String subtitle;
    public String subtitleColor;
    public String bgPic;
    public String thematicTitleUrl;
    public List<String> coverPicList;
    /**
     * End of the flash sale, in seconds since the epoch.
     */
    public long spikeTime;

    @Override
    public int getItemType() {
        return itemType;
    }
}
