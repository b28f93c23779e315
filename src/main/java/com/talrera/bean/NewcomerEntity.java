/*
 * Serializable holder for one reward image string. Its getter returns the string exactly as set,
 * and it is null until assigned.
 */
package com.talrera.bean;

import java.io.Serializable;

public class NewcomerEntity implements Serializable {

    private static final long serialVersionUID = 4893404535622146815L;
    private String rewardImage;

    public String getRewardImage() {
        return rewardImage;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }
}
