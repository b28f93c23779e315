/*
 * Maps a non-strict query element in the Xmlns.BOX_PLAYING_USER namespace; @Default(required =
 * false) makes all three string fields optional.
 */
package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@NameSpace(desc = Xmlns.BOX_PLAYING_USER)
@Root(name = "query", strict = false)
@Default(required = false)
public class NoticePlayingUser {

    public String seriesId;
    public String game_sid;
    public String req;
}
