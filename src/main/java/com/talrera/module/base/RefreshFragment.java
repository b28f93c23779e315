/*
 * Base for fragments whose layout holds a SmartRefreshLayout. After the view is created, it finds
 * that layout and routes its pull-to-refresh callback to the subclass's onRefresh(). When the
 * activity is created, it starts a first load and posts a delayed auto-refresh animation, which is
 * cancelled if the view is destroyed first. Subclasses call endRefresh when loading ends, which
 * stops the animation and marks the first load done.
 */
package com.talrera.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.leyi.amuse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class RefreshFragment extends CompatFragment implements OnRefreshListener {

    /**
     * A Handler created without arguments uses the looper of the thread that builds the fragment,
     * so showRefreshDelay runs on that thread.
     */
    protected Handler mHandler = new Handler();
    protected boolean viewsExist;

    protected SmartRefreshLayout mRefresh;

    protected Runnable showRefreshDelay = new Runnable() {
        @Override
        public void run() {
            beginRefresh();
        }
    };

    protected boolean mInit;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewsExist = true;
        ensureSwipe(view);
    }

    private View errorView;

    /**
     * The root may itself be the refresh layout; otherwise it is searched for by id, and its
     * absence throws, so every subclass layout must contain it.
     */
    private void ensureSwipe(View myRoot) {
        if (myRoot == null) return;
        if (myRoot instanceof SmartRefreshLayout) {
            mRefresh = (SmartRefreshLayout) myRoot;
        } else {
            mRefresh = (SmartRefreshLayout) myRoot.findViewById(R.id.a_o);
            if (mRefresh == null) {
                throw new RuntimeException("content must have a RefreshLayout with id of R.id.refresh_view");
            }
        }
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onViewCreated, so mRefresh has been found by this point.
        firstRefresh();
    }

    @Override
    public void onDestroyView() {
        viewsExist = false;
        // Removing the pending runnable stops autoRefresh from firing after the view is gone.
        mHandler.removeCallbacks(showRefreshDelay);
        super.onDestroyView();
    }

    protected int getContentId() {
        return 0;
    }

    protected View getErrorView() {
        return errorView;
    }

    protected void firstRefresh() {
        // mInit becomes true only in endRefresh, so if a first load never ends, the automatic load
        // repeats on the next lifecycle.
        if (!mInit) {
            // The animation waits 200 ms, while loading starts at once on the next line.
            mHandler.postDelayed(showRefreshDelay, 200);
            onRefresh(mRefresh);
        }
    }


    protected abstract void onRefresh();

    protected void endRefresh() {
        if (mRefresh != null) mRefresh.finishRefresh();
        // mInit is set even when mRefresh is null.
        mInit = true;
    }

    protected void endLoadMore() {
        mRefresh.finishRefresh();
    }

    protected void beginRefresh() {
        mRefresh.autoRefresh();
    }

    protected void setEnableRefresh(boolean enable) {
        mRefresh.setEnabled(enable);
    }

    private View.OnClickListener mErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry tap shows the animation, restarts loading, and hides the error view.
            beginRefresh();
            onRefresh(mRefresh);
            errorView.setVisibility(View.GONE);
        }
    };

    protected void showErrorPage() {
    }

    protected void showContent() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    protected abstract void request();
}
