package com.talrera.bean;

public class RankingsEntity {

    public static class Rankings {

        public String nick;
        public String avatar;
        public String count;
    }
}
