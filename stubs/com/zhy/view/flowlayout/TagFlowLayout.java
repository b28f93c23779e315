// Stand-in for hongyangAndroid FlowLayout (com.zhy.view.flowlayout): written for this app's calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** A FlowLayout of tags from a {@link TagAdapter}; tapping a tag toggles its selection. */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /** Rebuilds every tag view and takes the adapter's selected positions. */
    public void onChanged() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = createTag(adapter, i);
            final int position = i;
            tag.setOnClickListener(v -> onTagTapped(tag, position));
            addView(tag);
            if (adapter.preselected.contains(i)) {
                selected.add(i);
                tag.setSelected(true);
                adapter.onSelected(i, tag);
            }
        }
    }

    private <T> View createTag(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void onTagTapped(View tag, int position) {
        if (selected.remove(position)) {
            tag.setSelected(false);
            adapter.unSelected(position, tag);
        } else {
            selected.add(position);
            tag.setSelected(true);
            adapter.onSelected(position, tag);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
