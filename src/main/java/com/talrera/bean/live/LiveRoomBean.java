package com.talrera.bean.live;

public class LiveRoomBean {
}
