package com.talrera.emotion.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据的公共 Adapter，子类只写 getView。
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<T>();

    public CommonBaseAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /** 换成新的数据并刷新。 */
    public void replaceList(List<T> list) {
        mList = new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
