/*
 * Holds the invited-friends response: a flag and a list of friends. Each friend has a nickname, an
 * avatar, an id, a time and a status code; the list adapter turns the status into a row state and
 * changes it after a successful call-back.
 */
package com.talrera.module.inviteqrcode;

import java.util.List;

public class InviteFriendListBean {

  private boolean open;
  private List<InviteFriend> friends;

  public boolean isOpen() {
    return open;
  }

  public List<InviteFriend> getFriends() {
    return friends;
  }

  public static class InviteFriend {

    private String nickname;
    /**
     * The adapter multiplies this by 1000 before formatting it as a date.
     */
    private long time;
    private String friendId;
    private String avatar;
    // 0: shows the time, 1: can be called back, 2: call-back sent
    private int status;

    public String getAvatar() {
      return avatar;
    }

    public String getNickname() {
      return nickname;
    }

    public long getTime() {
      return time;
    }

    public String getFriendId() {
      return friendId;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }
  }
}
