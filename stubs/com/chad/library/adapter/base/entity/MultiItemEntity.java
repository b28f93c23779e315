// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): written for this app's calls.
package com.chad.library.adapter.base.entity;

/** An item that tells BaseMultiItemQuickAdapter which row type (and layout) it needs. */
public interface MultiItemEntity {
    int getItemType();
}
