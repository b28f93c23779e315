package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class CapsuleTypeItem {

    private List<CapsuleTypeItemInfo> roomTypes;

    public List<CapsuleTypeItemInfo> getRoomTypes() {
        return roomTypes;
    }

    public static class CapsuleTypeItemInfo implements Serializable {

        private String roomTypeId;
        private String typeName;

        public String getRoomTypeId() {
            return roomTypeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
