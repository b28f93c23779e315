/*
 * Callback asked for the next page when the load-more footer shows.
 */
package com.talrera.module.common.adapter;

public interface OnLoadMoreListener
{
    void onLoadMoreRequested();
}
