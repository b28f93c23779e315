package com.talrera.bean.db;

import org.litepal.crud.LitePalSupport;

/**
 * A shipping address kept in the local LitePal database. Only one row should have defaultAddr
 * set; EditAddrActivity clears it on the others.
 */
public class Address extends LitePalSupport {

    private String toName;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String town;
    /** Street and number, without the region. */
    private String addr;
    private boolean defaultAddr;
}
