package com.talrera.util;

/**
 * Thrown to end the crash guard's loop on the main thread.
 */
public class QuitCockroachException extends RuntimeException {
}
