package com.talrera.bean;

import com.talrera.bean.im.NameSpace;
import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Root;

/**
 * Server push asking the live room to reload its info; carries no data.
 */
@NameSpace(desc = Xmlns.REFRESH_ROOM)
@Root(name = "query", strict = false)
public class RefreshLiveRoomInfoBean {
}
