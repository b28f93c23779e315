/*
 * Base dialog that builds its content from a subclass layout id, binds it with ButterKnife and
 * keeps itself on EventBus while attached to a window. onCreate runs in a fixed order: transparent
 * window background and hidden title divider, then inflate and bind, register, set content, and
 * finally initData. Each show pins the window to the bottom edge at full width.
 */
package com.talrera.module.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.leyi.amuse.R;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.service.LogService;

import de.greenrobot.event.EventBus;

public abstract class BaseDialog extends Dialog {
    /**
     * Construct a dialog with the default style resource.
     */
    public BaseDialog(@NonNull Context context) {
        // Applies the app style fn.
        super(context,R.style.fn);
    }

    /**
     * Construct a dialog with a style resource to style it.
     *
     * @param themeResId A style resource describing the theme to use for the window,
     *                   or {@code 0} to use the default dialog theme.
     */
    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Construct a dialog with the given cancel behavior.
     */
    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        View view = View.inflate(getContext(), getContentView(), null);
        ButterKnife.bind(this,view);
        // Registered in onCreate, registered again on each later attach, and unregistered on every detach.
        EventBus.getDefault().register(this);
        setContentView(view);
        initData();
        LogService.writeLog(App.mContext,getClass().toString() + "-onCreate");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second registration, since onCreate has already registered before the
        // first attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onCreate or onAttachedToWindow; events stop arriving
        // until the next attach.
        EventBus.getDefault().unregister(this);
        LogService.writeLog(App.mContext,getClass().toString() + "-onDetachedFromWindow");

    }

    private int gravity;

    /**
     * Takes effect at once, but show sets gravity to BOTTOM on every call and so replaces this
     * value.
     */
    public void setGravity(int gravity){
        this.gravity = gravity;
        getWindow().setGravity(gravity);
    }


    /**
     *  初始化一些默认加载属性
     */
    private void initView(){
        // Color 0 is fully transparent, so only the content layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancelDialogTitleLineColor();
    }

    /**
     * dialog 触发显示/隐藏
     */
    public void toggleDialog(){
        if(isShowing()){
            dismiss();
        }else{
            show();
        }
    }

    /**
     * 自定义view 加载顺序为 initView--->contentView--->Bind(crateView)----->EventBusRegister-------->initData
     */
    protected abstract int getContentView();

    protected abstract void initData();

    /**
     *     去除Dialog的原始标题灰色分界线
     */
   private  void cancelDialogTitleLineColor(){
        // Looks up the platform's title divider by name; when the id is unknown or the view is
        // absent, nothing changes.
        int dividerID = App.mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerID);
        if( divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void show() {
        super.show();
        // Reapplied after super.show on each call: bottom gravity, full width, height wrapped to
        // the content, and no decor padding so the content reaches the screen edges.
        WindowManager.LayoutParams layout =getWindow().getAttributes();

        layout.gravity = Gravity.BOTTOM;

        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layout);
    }

    public void onEventMainThread(MsgEvent event) {

    }
}
