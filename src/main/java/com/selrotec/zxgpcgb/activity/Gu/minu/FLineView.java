/*
 * Draws prices as a polyline with points spaced evenly in list order, ignoring the time gaps
 * between them, scaled between the minimum and maximum price. The chained padding setters define
 * the plot rectangle. They do not call invalidate, so they take effect on the next redraw, such as
 * one caused by new data or new loading text. With an empty list, the grid and the centered
 * loading text are drawn instead of the chart.
 */
package com.selrotec.zxgpcgb.activity.Gu.minu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selrotec.zxgpcgb.utils.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 分时图:按顺序把价格连成折线,标出最高、最低价和起止时间;没有数据时显示加载文字。
 */
public class FLineView extends View {

    private final List<FData> dataList = new ArrayList<>();
    private final Paint brokenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Formats the first and last points' times as HH:mm in the device's default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private int basePaddingTop;
    private int basePaddingLeft;
    private int basePaddingRight;
    private int basePaddingBottom;
    /**
     * Empty by default, so an empty chart shows only the grid until setLoadingText is called.
     */
    private String loadingText = "";

    public FLineView(Context context) {
        this(context, null);
    }

    public FLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brokenPaint.setStyle(Paint.Style.STROKE);
        brokenPaint.setColor(0xFF3B7DED);
        brokenPaint.setStrokeWidth(2);
        linePaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(UIUtil.dip2px(context, 10));
    }

    /*折线画笔,调用方可改颜色和线宽*/
    public Paint getBrokenPaint() {
        // Returns the live Paint, so changes to it apply on the next draw.
        return brokenPaint;
    }

    public FLineView setBasePaddingTop(int basePaddingTop) {
        this.basePaddingTop = basePaddingTop;
        return this;
    }

    public FLineView setBasePaddingLeft(int basePaddingLeft) {
        this.basePaddingLeft = basePaddingLeft;
        return this;
    }

    public FLineView setBasePaddingRight(int basePaddingRight) {
        this.basePaddingRight = basePaddingRight;
        return this;
    }

    public FLineView setBasePaddingBottom(int basePaddingBottom) {
        this.basePaddingBottom = basePaddingBottom;
        return this;
    }

    public FLineView setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        invalidate();
        return this;
    }

    /**
     * Replaces all points with a copy of the given list, so the caller's later edits show only
     * after another call.
     */
    public void setDataList(List<FData> list) {
        dataList.clear();
        dataList.addAll(list);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = basePaddingLeft;
        float top = basePaddingTop;
        float right = getWidth() - basePaddingRight;
        float bottom = getHeight() - basePaddingBottom;
        // Guide lines mark the top, middle and bottom of the plot area.
        canvas.drawLine(left, top, right, top, linePaint);
        canvas.drawLine(left, (top + bottom) / 2, right, (top + bottom) / 2, linePaint);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        if (dataList.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(loadingText, getWidth() / 2f, (top + bottom) / 2 - 4, textPaint);
            return;
        }
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (FData f : dataList) {
            max = Math.max(max, f.price);
            min = Math.min(min, f.price);
        }
        // Example: a plot width of 300 with 61 points gives stepX 5, so the last point lands on
        // the right edge. A single point gets stepX 0, and its path is a lone moveTo.
        float stepX = dataList.size() > 1 ? (right - left) / (dataList.size() - 1) : 0;
        path.reset();
        for (int i = 0; i < dataList.size(); i++) {
            double p = dataList.get(i).price;
            // The highest price is at the top and the lowest at the bottom. Example: top 10,
            // bottom 210, max 12, min 8, price 11 gives 10 + 0.25 * 200 = 60. A flat series runs
            // along the middle line.
            float y = (float) (max == min ? (top + bottom) / 2 : top + (max - p) / (max - min) * (bottom - top));
            if (i == 0) {
                path.moveTo(left, y);
            } else {
                path.lineTo(left + i * stepX, y);
            }
        }
        canvas.drawPath(path, brokenPaint);

        // The alignment is set before each label group because the same Paint also draws the
        // centered loading text.
        float textSize = textPaint.getTextSize();
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(UIUtil.formatNumber(max), left, top - 4, textPaint);
        canvas.drawText(UIUtil.formatNumber(min), left, bottom + textSize, textPaint);
        // The start time goes under the left edge and the end time under the right, 2.5 text
        // heights below the plot, beneath the min label.
        canvas.drawText(timeFormat.format(new Date(dataList.get(0).time)), left, bottom + 2.5f * textSize, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(timeFormat.format(new Date(dataList.get(dataList.size() - 1).time)), right, bottom + 2.5f * textSize, textPaint);
    }
}
