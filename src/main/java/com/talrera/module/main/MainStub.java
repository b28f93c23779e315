/*
 * Declares an empty class with no fields or methods.
 */
package com.talrera.module.main;

public class MainStub {
}
