// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Result of CityPickerView: the confirmed choice (district null when the city has none), or cancel. */
public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
