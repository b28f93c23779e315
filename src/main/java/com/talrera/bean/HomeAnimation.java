/*
 * Holds a picture and a speed, both kept as strings.
 */
package com.talrera.bean;

public class HomeAnimation {

    public String pic;
    public String speed;
}
