// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.citypickerview.widget;

import com.lljjcoder.bean.City;

/** Holds the region tree the app caches; CityPickerView fills its columns from it. */
public final class CityPicker {
    public static City citys;

    private CityPicker() {
    }
}
