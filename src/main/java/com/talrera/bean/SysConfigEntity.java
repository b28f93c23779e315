/*
 * Serializable configuration holder with one QR code string. Its getter returns the string
 * unchanged, and it is null until set.
 */
package com.talrera.bean;

import java.io.Serializable;

/**
 * 系统配置
 */
public class SysConfigEntity implements Serializable {

    private static final long serialVersionUID = -1401625289813169799L;

    // 二维码
    private String publicQRCode;

    public String getPublicQRCode() {
        return publicQRCode;
    }

    public void setPublicQRCode(String publicQRCode) {
        this.publicQRCode = publicQRCode;
    }
}
