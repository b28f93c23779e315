package com.talrera.lib.http;

/**
 * The headers of a download's response; listeners receive it, none reads it yet.
 */
public class TalreraHeaders {
}
