package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A granted coupon, read from the query element.
 */
@NameSpace(desc = Xmlns.RECEIVE_BENEFITS)
@Root(name = "query", strict = false)
public class ReceiveBenefitsIq {

    @Element(required = false)
    public String coupon_name;
    /** Image path of the coupon, relative to App.LOADIMAGE_URL. */
    @Element(required = false)
    public String coupon_type;
}
