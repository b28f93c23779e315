/*
 * Wraps the roomTypes list of DollTypeItemInfo entries. The list is null until setRoomTypes is
 * called.
 */
package com.talrera.bean;

import java.util.List;

public class DollTypeInfo {

    private List<DollTypeItemInfo> roomTypes;

    public List<DollTypeItemInfo> getRoomTypes() {
        return roomTypes;
    }

    public void setRoomTypes(List<DollTypeItemInfo> roomTypes) {
        this.roomTypes = roomTypes;
    }
}
