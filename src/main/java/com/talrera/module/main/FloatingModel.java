/*
 * Holder of public string fields for a picture, share picture, url, position and app name, plus an
 * integer status.
 */
package com.talrera.module.main;

public class FloatingModel {
    public String pic;
    public String url;
    public String share_pic;
    public String position;
    public String appname;
    public int status;
}
