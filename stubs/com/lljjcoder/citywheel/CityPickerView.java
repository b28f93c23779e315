// Stand-in for CityPicker (com.lljjcoder, the app's modified copy): written for this app's calls.
package com.lljjcoder.citywheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.City;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with a province, a city and (for showView 0) a district column, filled from
 * CityPicker.citys. Confirm reports the chosen beans to the OnCityItemClickListener.
 */
public class CityPickerView {
    private final CityConfig config;
    private OnCityItemClickListener listener;
    private boolean selfHide = true;
    private String provinceName;
    private String cityName;
    private String districtName;

    private Dialog dialog;
    private NumberPicker provinceColumn;
    private NumberPicker cityColumn;
    private NumberPicker districtColumn;
    private List<ProvinceBean> provinces = Collections.emptyList();

    public CityPickerView(CityConfig config) {
        this.config = config;
        provinceName = config.province;
        cityName = config.city;
        districtName = config.district;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Whether confirm also closes the dialog (the app passes false and calls hide() itself). */
    public void setSelfHide(boolean selfHide) {
        this.selfHide = selfHide;
    }

    /** Names to select the next time show() is called; unknown names select the first entry. */
    public void setIndex(String province, String city, String district) {
        provinceName = province;
        cityName = city;
        districtName = district;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (isShow()) {
            return;
        }
        if (dialog == null) {
            dialog = buildDialog();
        }
        City citys = CityPicker.citys;
        provinces = citys != null && citys.data != null && citys.data.provinces != null
                ? citys.data.provinces : Collections.<ProvinceBean>emptyList();
        int p = indexOf(provinces, provinceName);
        fillColumn(provinceColumn, provinces, p, config.provinceCyclic);
        fillCities(p, cityName, districtName);
        dialog.show();
    }

    public void hide() {
        if (isShow()) {
            dialog.dismiss();
        }
    }

    private boolean showsDistricts() {
        return config.showView == CityConfig.SHOW_PROVINCE_CITY_DISTRICT;
    }

    private void fillCities(int provinceIndex, String city, String district) {
        List<CityBean> cities = citiesOf(item(provinces, provinceIndex));
        int c = indexOf(cities, city);
        fillColumn(cityColumn, cities, c, config.cityCyclic);
        fillDistricts(item(cities, c), district);
    }

    private void fillDistricts(CityBean city, String district) {
        List<DistrictBean> districts = districtsOf(city);
        fillColumn(districtColumn, districts, indexOf(districts, district), config.districtCyclic);
    }

    private void confirm() {
        ProvinceBean province = item(provinces, provinceColumn.getValue());
        CityBean city = item(citiesOf(province), cityColumn.getValue());
        DistrictBean district = showsDistricts() ? item(districtsOf(city), districtColumn.getValue()) : null;
        if (province == null || city == null) {
            hide(); // no region tree loaded: nothing to report
            return;
        }
        provinceName = province.getName();
        cityName = city.getName();
        districtName = district != null ? district.getName() : null;
        if (selfHide) {
            hide();
        }
        if (listener != null) {
            listener.onSelected(province, city, district);
        }
    }

    private Dialog buildDialog() {
        Context context = config.context;
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(color(config.titleBackgroundColor, Color.WHITE));
        int pad = dp(context, 12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barText(context, "取消", color(config.cancelTextColor, Color.BLACK));
        TextView title = barText(context, config.title, color(config.textColor, Color.BLACK));
        title.setGravity(Gravity.CENTER);
        TextView ok = barText(context, "确定", color(config.confirmTextColor, Color.BLACK));
        if (config.confirmTextBold) {
            ok.setTypeface(Typeface.DEFAULT_BOLD);
        }
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setBackgroundColor(color(config.viewBackgroundColor, Color.WHITE));
        provinceColumn = column(context, columns);
        cityColumn = column(context, columns);
        districtColumn = column(context, columns);
        districtColumn.setVisibility(showsDistricts() ? View.VISIBLE : View.GONE);
        root.addView(columns);

        provinceColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(newVal, null, null);
            }
        });
        cityColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(item(citiesOf(item(provinces, provinceColumn.getValue())), newVal), null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    private NumberPicker column(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); // no keyboard entry
        picker.setPadding(config.itemPadding, 0, config.itemPadding, 0);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(color(config.textColor, Color.BLACK));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static void fillColumn(NumberPicker picker, List<?> beans, int index, boolean cyclic) {
        String[] names = new String[Math.max(beans.size(), 1)];
        names[0] = "";
        for (int i = 0; i < beans.size(); i++) {
            names[i] = nameOf(beans.get(i));
        }
        picker.setDisplayedValues(null); // must go before a smaller max value
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
        picker.setEnabled(!beans.isEmpty());
    }

    private static List<CityBean> citiesOf(ProvinceBean province) {
        return province != null && province.getCities() != null
                ? province.getCities() : Collections.<CityBean>emptyList();
    }

    private static List<DistrictBean> districtsOf(CityBean city) {
        return city != null && city.getDistricts() != null
                ? city.getDistricts() : Collections.<DistrictBean>emptyList();
    }

    private static <T> T item(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static int indexOf(List<?> beans, String name) {
        if (name != null) {
            for (int i = 0; i < beans.size(); i++) {
                if (name.equals(nameOf(beans.get(i)))) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static String nameOf(Object bean) {
        String name = null;
        if (bean instanceof ProvinceBean) {
            name = ((ProvinceBean) bean).getName();
        } else if (bean instanceof CityBean) {
            name = ((CityBean) bean).getName();
        } else if (bean instanceof DistrictBean) {
            name = ((DistrictBean) bean).getName();
        }
        return name != null ? name : "";
    }

    private static int color(String value, int fallback) {
        try {
            return value != null ? Color.parseColor(value) : fallback;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
