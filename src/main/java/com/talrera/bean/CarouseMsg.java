/*
 * Wraps a list of carousel message entries. The list stays null until setList is called.
 */
package com.talrera.bean;

import java.util.List;

public class CarouseMsg {

    private List<CarouselMsgItemInfo> list;

    public List<CarouselMsgItemInfo> getList() {
        return list;
    }

    public void setList(List<CarouselMsgItemInfo> list) {
        this.list = list;
    }
}
