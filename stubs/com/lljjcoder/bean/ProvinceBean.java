// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.bean;

import java.util.List;

/** A province of the region tree with its cities. */
public class ProvinceBean {
    private String name;
    private List<CityBean> cities;

    public String getName() {
        return name;
    }

    public List<CityBean> getCities() {
        return cities;
    }
}
