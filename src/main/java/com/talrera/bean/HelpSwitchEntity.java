package com.talrera.bean;

public class HelpSwitchEntity {
}
