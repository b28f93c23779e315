/*
 * Drives the load-more footer row: bind finds its progress and retry views, and while autoLoad is
 * set, each attach to the window shows progress and asks the listener for more. The
 * loadMoreRequested flag lets only one request through until finishLoading clears it, so the
 * adapter's bind-time startLoading and the attach callback do not both fire the listener. A failed
 * load shows the retry view, whose click calls startLoading again. bind must run before
 * startLoading or finishLoading, which use the views it finds.
 */
package com.talrera.module.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.leyi.amuse.R;

public class LoadMoreHelper implements View.OnClickListener
{
    private View rootView;
    private View progressView;
    private View retryView;
    private boolean canRetry;
    private boolean autoLoad = true;
    private boolean loadMoreRequested = false;
    private OnLoadMoreListener loadMoreListener;


    public void bind(ViewGroup rootView, OnLoadMoreListener loadMoreListener)
    {
        this.rootView = rootView;
        progressView = rootView.findViewById(R.id.ce);
        retryView = rootView.findViewById(R.id.cj);

        retryView.setOnClickListener(this);
        setLoadMoreListener(loadMoreListener);
        // Fires every time the footer comes back into view, so reaching the end again requests
        // more once the previous request has finished.
        this.rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
                if (autoLoad)
                {
                    retryView.setVisibility(View.GONE);
                    showProgress(true);
                    requestLoadMore();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                progressView.clearAnimation();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ce && canRetry)
        {
            autoLoad = true;
        }

        startLoading();
    }

    public void startLoading()
    {
        retryView.setVisibility(View.GONE);
        if (autoLoad)
        {
            showProgress(true);
            requestLoadMore();
        }
        else
        {
            showProgress(false);
        }
    }

    private void showProgress(boolean showProgress)
    {
        if (showProgress)
        {
            progressView.setVisibility(View.VISIBLE);
        }
        else
        {
            progressView.setVisibility(View.GONE);
        }
    }

    private void requestLoadMore()
    {
        if (loadMoreListener != null)
        {
            // Skipped while a request is still open, until finishLoading resets the flag.
            if (!loadMoreRequested)
            {
                loadMoreRequested = true;
                loadMoreListener.onLoadMoreRequested();
            }
        }
    }

    public void finishLoading(boolean isSuccess)
    {
        loadMoreRequested = false;
        // On success only the flag is reset, so the next attach or startLoading may request again.
        if (!isSuccess)
        {
            showProgress(false);
            retryView.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * the listener will be called when more data is need
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * can be added to the item view container
     */
    public View getRootView()
    {
        return rootView;
    }
}
