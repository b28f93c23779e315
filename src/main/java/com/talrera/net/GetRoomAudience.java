/*
 * Parses a room-audience response: a code, a message, the audience count and a list of entries
 * with avatar, nickname and user id.
 */
package com.talrera.net;

import java.util.List;

public class GetRoomAudience {

    public int code;
    public Data data;
    public String msg;

    public static class Data {

        public int audienceNum;
        public List<Audiences> audiences;
        public static class Audiences {

            public String avatar;
            public String nick;
            public String userId;
        }
    }
}
