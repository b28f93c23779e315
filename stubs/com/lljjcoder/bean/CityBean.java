// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.bean;

import java.util.List;

/** A city of the region tree with its districts. */
public class CityBean {
    private String name;
    private List<DistrictBean> districts;

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistricts() {
        return districts;
    }
}
