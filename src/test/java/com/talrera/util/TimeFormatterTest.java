package com.talrera.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The flash-sale countdown in the claw room and the bills show these forms. */
public class TimeFormatterTest {

    @Test
    public void elapsedSecondsPadEachField() {
        assertEquals("00:05", TimeFormatter.formatElapsed(5));
        assertEquals("00:42", TimeFormatter.formatElapsed(42));
        assertEquals("01:15", TimeFormatter.formatElapsed(75));
        assertEquals("12:00", TimeFormatter.formatElapsed(720));
        assertEquals("01:02:05", TimeFormatter.formatElapsed(3725));
    }

    @Test
    public void durationInMillisAlwaysShowsHours() {
        assertEquals("00:00:00", TimeFormatter.formatDuration(999));
        assertEquals("01:02:05", TimeFormatter.formatDuration(3725000));
    }
}
