package com.talrera.bean;

public class MyInfoData {
}
