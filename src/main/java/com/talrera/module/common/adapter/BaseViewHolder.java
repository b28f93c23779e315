/*
 * Holds one RecyclerView row and lets adapter code fill it by child view id. Each setter looks the
 * child up through getView, which caches found views in a SparseArray keyed by id, so findViewById
 * runs once per id for the life of the holder. Setters return the holder, so calls chain, e.g.
 * holder.setText(id, name).setGone(otherId, false).
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrera.util.image.ImageUtil;

public class BaseViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Child views found so far, keyed by view id. A null lookup result is stored too, but get
     * returns null for it, so the next call searches again.
     */
    private final SparseArray<View> views;
    private final Context context;

    public BaseViewHolder(Context context, View itemView)
    {
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
    }

    public BaseViewHolder setText(int viewId, CharSequence value)
    {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId)
    {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setText2(int viewId, CharSequence value)
    {
        return setText(viewId, value);
    }

    public BaseViewHolder setImageResource2(int viewId, int imageResId)
    {
        return setImageResource(viewId, imageResId);
    }

    public BaseViewHolder setImageUrl(int viewId, String url)
    {
        return loadImage(viewId, url);
    }

    public BaseViewHolder setBackgroundResource(int viewId, int backgroundRes)
    {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor)
    {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setEnabled2(int viewId, boolean enabled)
    {
        View view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setActivated2(int viewId, boolean activated)
    {
        View view = getView(viewId);
        view.setActivated(activated);
        return this;
    }

    public BaseViewHolder setImageDrawable2(int viewId, Drawable drawable)
    {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder loadImage(int viewId, String url)
    {
        ImageView view = getView(viewId);
        ImageUtil.loadImg(view, url);
        return this;
    }

    public BaseViewHolder loadRoundImage(int viewId, String url)
    {
        ImageView view = getView(viewId);
        ImageUtil.loadRoundImg(view, url);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible)
    {
        // INVISIBLE keeps the view's space in the layout, while setGone uses GONE, which gives the
        // space up.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean visible)
    {
        int visibility = visible ? View.VISIBLE : View.GONE;
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setOnClickListener2(int viewId, View.OnClickListener listener)
    {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setItemOnClickListener(View.OnClickListener listener)
    {
        // Targets the whole row view rather than a child found by id.
        itemView.setOnClickListener(listener);
        return this;
    }

    public <T extends View> T getView(int viewId)
    {
        // Views are looked up under itemView only, so an id outside this row yields null and the
        // calling setter then fails on the null view.
        View view = views.get(viewId);
        if (view == null)
        {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type is inferred from the caller's variable, so asking for a
        // TextView at an id that holds another kind of view throws ClassCastException at the
        // caller's assignment.
        return (T) view;
    }
}
