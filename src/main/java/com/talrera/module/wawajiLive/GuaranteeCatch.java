/*
 * Maps an element with three optional int attributes: two trading totals and a trading-catch
 * value. Any attribute missing from the XML stays 0.
 */
package com.talrera.module.wawajiLive;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GuaranteeCatch {

    @Attribute(required = false)
    public int currentTradingValue;

    @Attribute(required = false)
    public int totalTradingValue;

    @Attribute(required = false)
    public int tradingCatch;
}
