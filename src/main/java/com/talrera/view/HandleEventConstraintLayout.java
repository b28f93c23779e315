/*
 * Container that treats every finger lift as a click and stops the event from reaching its
 * children.
 */
package com.talrera.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HandleEventConstraintLayout extends ConstraintLayout {

    public HandleEventConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandleEventConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 手指抬起时直接触发点击并消费该事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_UP never reaches the children, so they cannot handle the lift themselves.
        // Returning true marks the event as consumed.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
