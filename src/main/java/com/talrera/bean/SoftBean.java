/*
 * Holds two flags. isShow is given at construction and isPlay starts false; both can be changed
 * later through their setters.
 */
package com.talrera.bean;

public class SoftBean {

    private boolean isPlay;
    private boolean isShow;

    public SoftBean(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
