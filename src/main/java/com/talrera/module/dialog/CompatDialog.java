/*
 * Base for dialog fragments that inflate a subclass-supplied layout and bind its views with
 * ButterKnife. onCreate initializes the shared context and takes the API service from the host
 * when it is a BaseActivity; otherwise the service stays null. Views are bound in onCreateView and
 * unbound in onDestroyView.
 */
package com.talrera.module.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.net.DollService;

public abstract class CompatDialog extends ExposedDialogFragment {

    /**
     * Set once views are bound, so unbinding is skipped if onCreateView never ran.
     */
    private boolean bound;

    private Unbinder unbinder;

    private DollService dollService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyContext.init(getContext());
        if(getActivity() instanceof BaseActivity) {
            dollService = ((BaseActivity) getActivity()).getApi();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        bound = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(bound && unbinder != null) unbinder.unbind();
    }

    protected abstract int getLayoutId();
}
