/*
 * Shows one image, whose URL comes from the "image" argument, together with a close icon. After
 * layout, the image view's height is set from its width and the picture is loaded. Taps on the
 * image report code 2 and taps on the close icon report -1, each passed with the dialog itself to
 * an IDialogClickListener. The dialog never dismisses itself, so any closing is left to that
 * listener.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.amuse.R;
import com.talrera.util.LogUtils;
import com.talrera.util.image.ImageUtil;

public class HomeActivityDialog extends ExposedDialogFragment {

    @BindView(R.id.pu)
    ImageView ivContent;
    @BindView(R.id.pn)
    ImageView ivClose;
    Unbinder unbinder;
    private String imageUrl;

    private IDialogClickListener clickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ee, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the dialog is shown, since getArguments returns null
        // otherwise.
        imageUrl = getArguments().getString("image");

        // Posting waits until after layout. The ivContent check covers an unbind in onDestroyView
        // that happens before the runnable runs.
        ivContent.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(imageUrl) && ivContent != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivContent.getLayoutParams();
                    // keep a 3:4 width to height ratio
                    params.height = (int) ((int) params.width / 0.75f);
                    LogUtils.logError("--广告弹窗--w-" + params.width + "--h-" + params.height);
                    // For example, a width of 300 gives a height of 300 / 0.75 = 400.
                    ivContent.setLayoutParams(params);
                    ImageUtil.loadOverShapeImg(ivContent, imageUrl);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only once onCreateView has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.pu, R.id.pn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The listener receives -1 for the close icon and 2 for the image, plus this dialog.
            case R.id.pn:
                if (clickListener != null) {
                    clickListener.onDialogClick(-1, this);
                }
                break;
            case R.id.pu:
                if (clickListener != null) {
                    clickListener.onDialogClick(2, this);
                }
                break;
        }
    }

    public void setClickListener(IDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
