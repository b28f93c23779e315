package com.talrera.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrera.module.coin.BuyGoldCoinActivity;

/**
 * Tells the player the coin balance is too low to play, with a button that opens the coin shop
 * (BuyGoldCoinActivity) and a close button. Either button dismisses the dialog.
 */
public class BalanceInsufficientDialog extends Dialog {

    private final Context hostContext;

    public BalanceInsufficientDialog(Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    private View buildContent() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * density);
        card.setPadding(pad, (int) (28 * density), pad, pad);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setColor(Color.WHITE);
        cardBackground.setCornerRadius(12 * density);
        card.setBackground(cardBackground);

        TextView title = new TextView(context);
        title.setText("余额不足");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.getPaint().setFakeBoldText(true);
        card.addView(title);

        TextView message = new TextView(context);
        message.setText("您的金币余额不足，充值后即可继续游戏");
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (12 * density);
        card.addView(message, messageParams);

        TextView recharge = new TextView(context);
        recharge.setText("去充值");
        recharge.setTextColor(Color.WHITE);
        recharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        recharge.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Color.parseColor("#FF6A3D"));
        buttonBackground.setCornerRadius(22 * density);
        recharge.setBackground(buttonBackground);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCoinShop();
                dismiss();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density));
        buttonParams.topMargin = (int) (24 * density);
        card.addView(recharge, buttonParams);

        // The close mark sits in the card's top right corner.
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.parseColor("#999999"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        FrameLayout root = new FrameLayout(context);
        int margin = (int) (40 * density);
        root.setPadding(margin, 0, margin, 0);
        root.addView(card, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int closeSize = (int) (40 * density);
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        return root;
    }

    private void openCoinShop() {
        Intent intent = new Intent(hostContext, BuyGoldCoinActivity.class);
        if (!(hostContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        hostContext.startActivity(intent);
    }
}
