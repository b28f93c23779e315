// Stand-in for hongyangAndroid FlowLayout (com.zhy.view.flowlayout): written for this app's calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Supplies the tag views of a {@link TagFlowLayout}, one per item of the list. */
public abstract class TagAdapter<T> {

    private final List<T> data;
    /** Positions shown as selected when the layout (re)builds its tags. */
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(Set<Integer> selected) {
        preselected.clear();
        if (selected != null) {
            preselected.addAll(selected);
        }
    }

    /** The layout rebuilds its tags from this adapter. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.onChanged();
        }
    }

    /** A tag became selected. */
    public void onSelected(int position, View view) {
    }

    /** A tag stopped being selected. */
    public void unSelected(int position, View view) {
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
