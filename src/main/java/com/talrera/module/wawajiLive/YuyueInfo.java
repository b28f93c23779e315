/*
 * Holds my rank and a user list as strings, from the reserve-rank call.
 */
package com.talrera.module.wawajiLive;

public class YuyueInfo {
        public String myRank;
        public String userList;
}
