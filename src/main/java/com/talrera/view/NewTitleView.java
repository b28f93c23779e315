/*
 * A title bar that inflates its own child layout and exposes setters for a back button, a title
 * and a right-hand action. The title slot shows either text or an image, and the right slot shows
 * either a text button or an image button. Each setter that fills a slot sets the other view of
 * that slot to GONE. Click listeners go straight onto the child views, so a caller sets the
 * listener on whichever view of the right slot it has chosen to show.
 */
package com.talrera.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leyi.amuse.R;
import com.talrera.module.app.App;

public class NewTitleView extends LinearLayout {

    private ImageView backButton;
    private TextView titleText;
    private ImageView titleImage;
    private TextView rightTextButton;
    private ImageButton rightImageButton;
    private RelativeLayout titleBar;

    public NewTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout with this view as parent, then caches the children that every other
     * method dereferences, so both constructors must call it first. If the inflated layout lacks
     * one of these ids, findViewById returns null and the matching setter later throws
     * NullPointerException.
     */
    private void initViews() {
        LayoutInflater.from(App.mContext).inflate(R.layout.lg, this);

        titleBar = (RelativeLayout) this.findViewById(R.id.a6g);
        backButton = (ImageView) this.findViewById(R.id.d_);
        titleText = (TextView) this.findViewById(R.id.am4);
        titleImage = (ImageView) this.findViewById(R.id.tu);
        rightTextButton = (TextView) this.findViewById(R.id.af7);
        rightImageButton = (ImageButton) this.findViewById(R.id.dc);
    }

    /**
     * 获取右上角编辑或保存按钮
     */
    public ImageButton getRightEditOrSaveBtn() {
        return rightImageButton;
    }

    /**
     * 获取右上角编辑或保存文字
     */
    public TextView getRightEditOrSaveTextView() {
        return rightTextButton;
    }

    /**
     * 处理左上角的返回事件
     *
     * @param mOnClickListener
     */
    public void setBackOnListener(OnClickListener mOnClickListener) {
        backButton.setOnClickListener(mOnClickListener);
    }

    public void setBtnBackBackGround(int resourcedrawable) {
        backButton.setBackgroundResource(resourcedrawable);
    }

    public void setTitleBackground(int resourcesdrawable) {
        titleBar.setBackgroundResource(resourcesdrawable);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden back button gives up its space in the layout.
     */
    public void setBackIsVisible(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Showing text hides the title image, and a later setTitleImage hides the text again, so only
     * the last call decides which one is visible.
     */
    public void setTitleText(String title) {
        titleImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /**
     * The int overload passes a string resource id to TextView.setText, which loads the text from
     * resources rather than printing the number.
     */
    public void setTitleText(int title) {
        titleImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setTitleImage(int resource) {
        titleText.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setImageResource(resource);
    }

    /**
     * Showing text hides the image button, and setRightButtonImage does the reverse.
     */
    public void setRightButtonText(String text) {
        rightImageButton.setVisibility(View.GONE);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(text);
    }

    public void setRightButtonImage(int resource) {
        rightTextButton.setVisibility(View.GONE);
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(resource);
    }

    /**
     * A listener stays attached while its view is GONE, so switching the right slot between text
     * and image does not move the listener to the other view.
     */
    public void setRightTextButtonOnClickListener(OnClickListener listener) {
        rightTextButton.setOnClickListener(listener);
    }

    public void setRightImageButtonOnClickListener(OnClickListener listener) {
        rightImageButton.setOnClickListener(listener);
    }

    public void setRightTextButtonColor(int color) {
        rightTextButton.setTextColor(color);
    }

}
