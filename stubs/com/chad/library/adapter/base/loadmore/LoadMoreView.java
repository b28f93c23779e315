// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): written for this app's calls.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more row: a layout holding a loading, a failed and an end view, one of which is shown
 * for the adapter's load state. A layout id of 0 means "build a plain row in code" (the adapter's
 * default when the app sets no view).
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Creates the row view for the adapter. */
    public final View createView(ViewGroup parent) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addLabel(row, getLoadingViewId(), "正在加载...");
        addLabel(row, getLoadFailViewId(), "加载失败，请点我重试");
        addLabel(row, getLoadEndViewId(), "没有更多数据");
        return row;
    }

    /** Shows the child view that matches the status (none for STATUS_DEFAULT). */
    public final void convert(BaseViewHolder holder, int status) {
        show(holder, getLoadingViewId(), status == STATUS_LOADING);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void addLabel(FrameLayout row, int id, String text) {
        TextView label = new TextView(row.getContext());
        label.setId(id);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * row.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setVisibility(View.GONE);
        row.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
