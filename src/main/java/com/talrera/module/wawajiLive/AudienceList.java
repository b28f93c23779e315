/*
 * Holds a room's audience as a count and a list of entries, each with a name and avatar. The count
 * is kept as received and is not taken from the list size.
 */
package com.talrera.module.wawajiLive;

import java.util.List;

public class AudienceList {

  private int count;
  private List<AudienceEntry> audiences;

  public int getCount() {
    return count;
  }

  public List<AudienceEntry> getAudiences() {
    return audiences;
  }

  public class AudienceEntry {

    private String name;
    private String avatar;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getAvatar() {
      return avatar;
    }
  }

}
