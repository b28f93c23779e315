/*
 * Public-field record for one carousel entry: the user id, nick and avatar, the goods fields, a
 * source, a level and a creation time.
 */
package com.talrera.bean;

public class CarouselMsgItemInfo {

    public String avatar;
    public long createTime;
    public String goodsId;
    public String goodsImg;
    public String goodsName;
    public String nick;
    public int productLevel;
    public int source;
    public String userId;
}
