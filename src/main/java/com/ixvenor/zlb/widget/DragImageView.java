package com.ixvenor.zlb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating image that the finger drags about; isClickormove() tells whether the last touch was a
 * tap (true) or a drag (false), so a click listener can ignore the end of a drag.
 */
public class DragImageView extends ImageView {
    private float downX, downY;
    private boolean isClick = true;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isClickormove() {
        return isClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!isClick || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    isClick = false;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                break;
        }
        super.onTouchEvent(event);
        return true;
    }
}
