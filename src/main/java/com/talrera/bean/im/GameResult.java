package com.talrera.bean.im;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Outcome of one round: the game flow id and whether the doll was caught.
 */
@Root(name = "query", strict = false)
public class GameResult {

    @Element(required = false)
    public String flow;
    @Element(required = false)
    public boolean hit;
}
