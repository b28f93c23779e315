package com.talrera.bean;

public class MyCenterAdEntity {
}
