/*
 * Describes why a session was interrupted. A type code picks one of three fixed user-facing
 * messages, and an isConflict flag starts as true and can be changed later.
 */
package com.talrera.bean;

public class ConflictInfo {

    public static final int Conflict = 0;
    public static final int AccountForbid = 10;
    public static final int DeviceForbid = 110;

    public String msg = "";

    private boolean isConflict = true;
    public final int Type;

    /**
     * Type is final, so msg is chosen only once, here. A code other than 0, 10 or 110 leaves msg
     * at its initial value.
     */
    public ConflictInfo(int type) {
        Type = type;

        if (Type == Conflict) {
            msg = "您的帐号在别处登录,请仔细检查登录环境!";
        } else if (Type == AccountForbid) {// 账号被封
            msg = "您的账号已被封禁！";
        } else if (Type == DeviceForbid) {// 设备被封
            msg = "您的设备已被封禁！";
        }
    }

    public boolean isConflict() {
        return isConflict;
    }

    public void setConflict(boolean conflict) {
        isConflict = conflict;
    }
}
