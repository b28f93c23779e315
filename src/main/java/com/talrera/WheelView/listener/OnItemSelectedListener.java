package com.talrera.WheelView.listener;

/**
 * Told the index of the item in the middle of a WheelView each time the wheel comes to rest.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
