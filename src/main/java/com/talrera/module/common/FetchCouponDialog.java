/*
 * Shows a promotion dialog. Tapping either the root view or its cg view opens VipActivity and then
 * dismisses the dialog. The root listener is set in onCreateView and the button listener in
 * onViewCreated, and both run the same two steps.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leyi.amuse.R;
import com.talrera.module.vip.VipActivity;

public class FetchCouponDialog extends ExposedDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fo, container, false);
        // The whole inflated layout responds to taps, not only the cg view.
        view.setOnClickListener(this::onFetchClick);
        return view;
    }

    private void onFetchClick(View view) {
        startActivity(new Intent(getContext(), VipActivity.class));
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null if the layout lacks cg, so this line needs that id in the fo
        // layout.
        view.findViewById(R.id.cg).setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        startActivity(new Intent(getContext(), VipActivity.class));
        dismiss();
    }
}
