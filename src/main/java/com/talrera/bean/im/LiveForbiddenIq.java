/*
 * Data holder for an audience-forbidden notice, tagged with its jabber namespace through the
 * NameSpace annotation; it carries an authorized int, a forbid flag and a nested Room with an id
 * and a livelenth value, each exposed through plain getters and setters.
 */
package com.talrera.bean.im;

@NameSpace(desc = "jabber:iq:notice:audience:forbidden")
public class LiveForbiddenIq {

    private int authorized;
    private boolean forbid;
    private Room room;

    public int getAuthorized() {
        return authorized;
    }

    public void setAuthorized(int authorized) {
        this.authorized = authorized;
    }

    public boolean isForbid() {
        return forbid;
    }

    public void setForbid(boolean forbid) {
        this.forbid = forbid;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * Nested static, so it can be built without a LiveForbiddenIq instance.
     */
    public static class Room {

        private int id;
        private int livelenth;

        public int getLivelenth() {
            return livelenth;
        }

        public void setLivelenth(int livelenth) {
            this.livelenth = livelenth;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
