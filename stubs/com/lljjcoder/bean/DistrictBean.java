// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.bean;

/** A district of the region tree; its zipcode is the area id the app sends to the server. */
public class DistrictBean {
    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
