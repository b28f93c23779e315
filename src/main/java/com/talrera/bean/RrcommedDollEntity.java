package com.talrera.bean;

import com.talrera.module.main.MainDolls;

import java.util.List;

public class RrcommedDollEntity {

    private List<MainDolls> dolls;

    public List<MainDolls> getDolls() {
        return dolls;
    }
}
