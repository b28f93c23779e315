/*
 * Asks whether to resume a game that was in progress before the app restarted. It builds on
 * MessageDialog by setting the message and the two button texts. A ten-second countdown on the
 * continue button dismisses the dialog when it runs out. Continuing starts the live-room activity
 * in restore mode. Giving up and closing only log the choice and dismiss.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.service.LogService;

import java.lang.reflect.Field;

public class RestoreGameDialog extends MessageDialog {

    private CountDownTimer countDownTimer;
    private long remainingTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogService.writeLog(App.mContext, "首页弹出游戏中重启应用继续游戏弹窗");

        setMessage("您有正在进行中的游戏是否继续?");
        setButtonTexts("放弃游戏，下次再来", "继续游戏(0s)");

        setTitle("");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The user has 10 seconds to choose; this field is updated on each tick and gates the
        // continue button.
        remainingTime = 10 * 1000;

        TextView mContinueGame = view.findViewById(R.id.a1f);

        // The extra 200ms makes the first tick report at least 10000ms, so the label starts at 10s
        // rather than 9s: 10200 / 1000 = 10.
        countDownTimer = new CountDownTimer(remainingTime + 200, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                // Integer division truncates, so 9800ms shows as 9s.
                mContinueGame.setText(String.format("继续游戏(%ds)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                remainingTime = 0;
                mContinueGame.setText(String.format("继续游戏(%ds)", 0));
                // Exceptions thrown by dismiss here are caught and printed so the timer callback
                // does not crash the app.
                try {
                    LogService.writeLog(getContext(), "首页游戏中重启继续游戏弹窗：超时自动放弃");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from touching the button or dismissing after the
        // view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // 继续游戏
        if (v.getId() == R.id.a1f) {
            // Under one second left, which includes after onFinish has set the time to 0, the
            // continue click does nothing.
            if (remainingTime < 1000) {
                return;
            }

            // Passes null to setOnDismissListening before dismissing. It then starts the live room
            // with an empty WaWaListInfo and restore set to true.
            setOnDismissListening(null);
            WaWaListInfo gameInfo = new WaWaListInfo();
            Intent intent = new Intent(getContext(), WaWaLiveRoomActivity.class);
            intent.putExtra("info", gameInfo).putExtra("restore", true);

            getContext().startActivity(intent);

            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击继续游戏");

            dismiss();
        }
        // 下次再来
        else if (v.getId() == R.id.zq) {
            logChoice(true);
            dismiss();
        }
        // 关闭
        else if (v.getId() == R.id.ft) {
            logChoice(false);
            dismiss();
        }
    }

    /**
     * true logs the "next time" choice and false logs the close button.
     */
    private void logChoice(Boolean isDismiss) {
        if (isDismiss) {
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击下次再来");
        } else {
            LogService.writeLog(getContext(), "首页游戏中重启应用继续游戏弹窗：点击关闭");
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Field dismissed = this.getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shownByMe = this.getClass().getSuperclass().getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shownByMe.setAccessible(true);
            dismissed.setBoolean(this, false);
            shownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
