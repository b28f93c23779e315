package com.talrera.bean;

public class ActInfo {
}
