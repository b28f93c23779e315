package com.talrera.bean.im;

public class NoticePlayingUser {

    public String seriesId;
    public String game_sid;
    public String req;
}
