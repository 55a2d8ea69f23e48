/*
 * Draws one fixed string in blue, anti-aliased 99 px text, centred in the view. onMeasure sizes
 * the view from the text's bounding box. onDraw recomputes the same box and centres the text
 * inside the measured width and height, so the drawing follows whatever size measuring produced.
 */
package com.selrotec.zxgpcgb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CustomView extends View {
    private static final String TEXT_CONTENT = "小明和小红";
    private Paint paint;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so measuring and drawing always have the paint.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(99);
        paint.setColor(Color.BLUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under AT_MOST the view takes the text's bounds, under EXACTLY the given size, and under
        // UNSPECIFIED 0.
        Rect bounds = getTextRect();
        int desireW = bounds.width();
        int desireH = bounds.height();
        setMeasuredDimension(measureWidth(widthMeasureSpec,desireW),measureHeight(heightMeasureSpec,desireH));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = getTextRect();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The spare width is split evenly on both sides, e.g. width 600 and text 500 give 50.
        int x = (width - bounds.width()) / 2;
        // Places the baseline so the ascent-to-descent box is centred vertically, e.g. height 200,
        // ascent -93, descent 24: 100 + 58.5 - 24 = 134.5, cast to 134.
        int y = (int) (height / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent);
        canvas.drawText(TEXT_CONTENT,0,TEXT_CONTENT.length(),x,y,paint);
    }

    private Rect getTextRect() {
        Rect bounds = new Rect();
        paint.getTextBounds(TEXT_CONTENT,0,TEXT_CONTENT.length(),bounds);
        return bounds;
    }

    /**
     * Returns the spec size only for EXACTLY; for AT_MOST it returns h without comparing it with
     * the spec size. measureWidth applies the same rule to the width.
     */
    private int measureHeight(int heightMeasureSpec, int h) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                result = h;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private int measureWidth(int widthMeasureSpec, int w) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                result = w;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
}
