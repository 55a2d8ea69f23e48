/*
 * Cycles through its child views with a slide-up animation, driven by a Runnable that reposts
 * itself on the view's own message queue. setViews replaces the children and restarts the timer.
 * Attaching starts the timer and detaching stops it, so no flips run while the view is off screen.
 */
package com.selrotec.zxgpcgb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * 首页公告栏:逐条向上滚动显示传入的条目,每 3 秒换一条。
 */
public class MineViewFlipper extends ViewAnimator {

    private static final int FLIP_INTERVAL = 3000;

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself, so flipping continues until removeCallbacks cancels it.
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public MineViewFlipper(Context context) {
        this(context, null);
    }

    public MineViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The new child slides up from one view height below while the old one leaves upward. Each
        // slide takes 500 ms of the 3 s interval.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<View> views) {
        // Children are swapped wholesale; the list passed in supplies the new order.
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        restart();
    }

    /*多于一条时开始定时切换*/
    private void restart() {
        // Removing first keeps at most one flip pending, so repeated setViews or attach calls do
        // not speed up the flipping.
        removeCallbacks(flipRunnable);
        // With zero or one child there is nothing to flip, so no timer is scheduled.
        if (getChildCount() > 1) {
            postDelayed(flipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer before detaching, so the posted Runnable does not keep calling showNext.
        removeCallbacks(flipRunnable);
        super.onDetachedFromWindow();
    }
}
