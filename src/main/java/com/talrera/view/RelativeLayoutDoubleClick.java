/*
 * A RelativeLayout that detects a double tap by timing consecutive ACTION_DOWN events and calls an
 * optional listener. Every event is still passed to RelativeLayout's own handling.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayoutDoubleClick extends RelativeLayout {

    private int doubleClickInterval = 500;//判断是否是双击的间隔
    /**
     * Starts at construction time, so a first touch within 500 ms of creation already counts as a
     * double click.
     */
    private long lastClickTime=System.currentTimeMillis();


    public RelativeLayoutDoubleClick(Context context){
        this(context,null);
    }
    public RelativeLayoutDoubleClick(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeLayoutDoubleClick(Context context,  AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 被触摸回应的方法
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long newClickTime = System.currentTimeMillis();
                Log.i("TAG_onTouchEvent", "newClickTime="+System.currentTimeMillis());
                Log.i("TAG_onTouchEvent", "cha= + (newClickTime - mClick_time)");
                // With downs at 1000, 1300 and 1600 ms, each gap is 300, which is under 500, so
                // the listener fires on the second down and again on the third. A rapid triple tap
                // therefore reports two double clicks.
                if (newClickTime - lastClickTime < doubleClickInterval) {
                    //双击发生
                    if(onDoubleClickListener!=null){
                        onDoubleClickListener.onDoubleClick(this);
                    }
                }
                // Updated on every down, whether or not a double click fired.
                lastClickTime = newClickTime;
                break;
            case MotionEvent.ACTION_UP:
                Log.i("TAG_onTouchEvent", " ACTION_UP ");
                break;
        }
        // If the layout is not clickable, super returns false and the rest of the gesture is not
        // delivered here. Detection still works because only ACTION_DOWN, which arrives for each
        // new gesture, is timed.
        return super.onTouchEvent(event);
    }

    /**
     * 双击事件监听器
     */
    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }

    public OnDoubleClickListener onDoubleClickListener;

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }
}
