package com.talrera.module.app;

/**
 * An EventBus message: what names it, obj and arg carry its value. Two messages with the same
 * what are equal, so a sticky one can be removed with a fresh obtain(what).
 */
public class MsgEvent {

    public int what;
    public int arg;
    public Object obj;

    public static MsgEvent obtain(int what) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        return event;
    }

    /** The value travels as a Long. */
    public static MsgEvent obtain(int what, long value) {
        MsgEvent event = obtain(what);
        event.obj = value;
        return event;
    }

    /** The value travels as an Integer. */
    public static MsgEvent obtainInt(int what, int value) {
        MsgEvent event = obtain(what);
        event.obj = value;
        return event;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MsgEvent && ((MsgEvent) o).what == what;
    }

    @Override
    public int hashCode() {
        return what;
    }
}
