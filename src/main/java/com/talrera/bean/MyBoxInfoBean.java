/*
 * Serializable summary of a user's boxes. It holds counters for what can be submitted and opened,
 * the list of box entries, total and more as strings, and shipping data in freeExprCount and
 * expressConfList. boxList and the shipping fields are public, so code can read or replace them
 * without accessors.
 */
package com.talrera.bean;

import com.talrera.module.myinfo.userdolls.ExpressEntity;

import java.io.Serializable;
import java.util.List;

public class MyBoxInfoBean implements Serializable {

    private int canSubmit;
    private int openBoxNum;
    private int noSubmitCount;
    /**
     * Public, and also reached through getBoxList and setBoxList. Both paths share this one field,
     * so a list set either way is the one the other sees.
     */
    public List<BoxMainInfoBean> boxList;
    private String total;
    private String more;

    /**
     * 免费物流次数
     */
    public int freeExprCount;
    /**
     * 物流配置
     */
    public List<ExpressEntity> expressConfList;

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getCanSubmit() {
        return canSubmit;
    }

    public void setCanSubmit(int canSubmit) {
        this.canSubmit = canSubmit;
    }

    public int getOpenBoxNum() {
        return openBoxNum;
    }

    public void setOpenBoxNum(int openBoxNum) {
        this.openBoxNum = openBoxNum;
    }

    public int getNoSubmitCount() {
        return noSubmitCount;
    }

    public void setNoSubmitCount(int noSubmitCount) {
        this.noSubmitCount = noSubmitCount;
    }

    public List<BoxMainInfoBean> getBoxList() {
        return boxList;
    }

    public void setBoxList(List<BoxMainInfoBean> boxList) {
        this.boxList = boxList;
    }
}
