package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Root;

@NameSpace(desc = Xmlns.NOTIFICATION)
@Root(name = "query", strict = false)
public class NotificationIq {
}
