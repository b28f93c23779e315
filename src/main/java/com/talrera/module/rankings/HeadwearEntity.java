/*
 * Server reply for HeadwearDialog: the avatar, the headwear image and the ranking text.
 */
package com.talrera.module.rankings;

public class HeadwearEntity {

    public String avatar;
    public String top;
    public String headwear;
}
