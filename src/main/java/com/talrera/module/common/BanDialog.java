/*
 * Shows a title-less dialog whose a1f view opens a chat through KefuChatLauncher. Cancelling the
 * dialog removes the cached account, disconnects NettyClient and calls App.cleanBeforeKick.
 */
package com.talrera.module.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.kefu.KefuChatLauncher;
import com.talrera.newsale.NettyClient;
import com.talrera.util.ACache;

public class BanDialog extends ExposedDialogFragment {

    /**
     * 创建对象
     */
    public static BanDialog newInstance() {
        Bundle args = new Bundle();
        BanDialog fragment = new BanDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.f1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dw, container, false);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // onCancel runs only when the dialog is cancelled, for example by a back press or an
        // outside touch, and not on a plain dismiss(). The cleanup below is therefore tied to
        // cancelling.
        super.onCancel(dialog);

        // 删掉本地账户信息
        ACache.get(App.mContext).remove("save_my_account_data");

        NettyClient.disconnect();
        App.cleanBeforeKick();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setOnClickListener makes a view clickable even when given null, so the root consumes
        // taps instead of letting them fall through.
        view.setOnClickListener(null);
        view.findViewById(R.id.a1f).setOnClickListener(v -> openKefu(v));
    }

    private void openKefu(View v) {
        // Casts the host to BaseActivity, so the dialog must be shown from one or this throws
        // ClassCastException.
        KefuChatLauncher.create((BaseActivity) getActivity()).open(null);
    }
}
