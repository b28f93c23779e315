package com.talrera.bean;

public class SignNoticeBean {
}
