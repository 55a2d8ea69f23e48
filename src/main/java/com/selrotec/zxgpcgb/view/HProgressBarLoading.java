/*
 * Draws a thin horizontal bar whose filled width follows an integer progress value. The value is
 * set either at once or by a ValueAnimator that steps it over time, and both paths end in
 * setNormalProgress, which stores the value and triggers a redraw. Only one animator is live at a
 * time; starting another cancels the previous one without firing its end callback.
 */
package com.selrotec.zxgpcgb.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selrotec.zxgpcgb.utils.UIUtil;

/**
 * 网页顶部的横向进度条,进度 0~100,画出已完成的部分。
 */
public class HProgressBarLoading extends View {

    public interface OnEndListener {
        void onEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    /**
     * The running animation, or null once it finishes. setCurProgress replaces it.
     */
    private ValueAnimator animator;

    public HProgressBarLoading(Context context) {
        this(context, null);
    }

    public HProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3B7DED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认高度 3dp
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(UIUtil.dip2px(getContext(), 3), heightMeasureSpec));
    }

    /*直接设置进度*/
    public void setNormalProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /*在 time 毫秒内从当前进度走到 value,结束时回调 onEnd;新的调用取代未走完的上一次*/
    public void setCurProgress(int value, long time, final OnEndListener listener) {
        if (animator != null) {
            // The listeners are removed before cancel, so a run that is cut short does not deliver
            // the old onEnd.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // Starts from the current progress, so an interrupted run continues from where it stopped.
        // For example, at 40, setCurProgress(90, 500, l) animates from 40 to 90 over 500 ms.
        animator = ValueAnimator.ofInt(progress, value);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setNormalProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the field only if it still holds this animation, so a newer animator is
                // not dropped.
                if (animator == animation) {
                    animator = null;
                }
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is clamped to 0..100 before scaling. On a view 1000 px wide, 35 fills 350 px
        // and 120 fills the full width.
        canvas.drawRect(0, 0, getWidth() * Math.max(0, Math.min(progress, 100)) / 100f, getHeight(), paint);
    }
}
