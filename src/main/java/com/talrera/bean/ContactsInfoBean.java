/*
 * Serializable contact record holding a name, a phone, a lebi string and an int state.
 */
package com.talrera.bean;

import java.io.Serializable;

public class ContactsInfoBean implements Serializable {

    private static final long serialVersionUID = 8394699137509232934L;

    public String name;
    public String phone;
    public String lebi;

    public int state;
}
