package com.talrera.module.base;

/**
 * Marks a screen that has a presenter and a Retrofit model built for it.
 */
public interface BaseView {
}
