/*
 * Plain fragment base that gives subclasses a DollService, shared with a BaseActivity host when
 * there is one, plus helpers to show and hide views.
 */
package com.talrera.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.net.DollService;

public class CompatFragment extends Fragment {
    public Activity fragmentActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a BaseActivity host, the fragment reuses that activity's cached service; otherwise
        // getApi creates its own on the first call.
        if (getActivity() instanceof BaseActivity) {
            mDollService = ((BaseActivity) getActivity()).getApi();
        }
    }

    private DollService mDollService;

    public DollService getApi() {
        if (mDollService == null) {
            mDollService = App.retrofit.create(DollService.class);
        }
        return mDollService;
    }

    protected void hide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    protected void show(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host only when getActivity is non-null at attach time.
        if (getActivity() != null) {
            fragmentActivity = getActivity();
        }
    }

    public void onEventMainThread(MsgEvent event) {

    }
}
