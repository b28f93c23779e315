/*
 * Declares FlushRoom, an empty class with no fields or methods.
 */
package com.talrera.module.base;

public class FlushRoom {
}
