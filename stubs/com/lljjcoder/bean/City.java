// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.bean;

import java.util.List;

/** Reply of DollService.region(): the region tree and its version (read and written by Gson). */
public class City {
    public int code;
    public Data data;

    public static class Data {
        public String version;
        public List<ProvinceBean> provinces;
    }
}
