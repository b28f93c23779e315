package com.talrera.bean;

import java.io.Serializable;

/**
 * One tab of the home doll list. The list is cached with fastjson and read back, so the
 * properties have setters.
 */
public class DollTypeItemInfo implements Serializable {

    private String roomTypeId;
    private String typeName;
    private String typeIcon;

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }
}
