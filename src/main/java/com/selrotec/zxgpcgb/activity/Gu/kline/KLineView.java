/*
 * Draws the newest candles that fit the width, sized so together they fill it, and scales prices
 * between the highest high and lowest low among the visible ones. onDraw computes first, candleW,
 * max and min and stores them for yOf and onTouchEvent; before the first draw candleW is 0, so
 * touches are passed to the superclass. Pressing or dragging picks a candle index, and the next
 * draw adds a crosshair and that candle's open, high, low and close in place of the max and min
 * labels.
 */
package com.selrotec.zxgpcgb.activity.Gu.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selrotec.zxgpcgb.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * K 线图:显示最近能放下的蜡烛(涨红跌绿),按住拖动显示十字线和该根的开高低收。
 */
public class KLineView extends View {

    private static final int RED = 0xFFE94B4B;
    private static final int GREEN = 0xFF1FA85A;

    private final List<KData> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pad;
    /**
     * Minimum width per candle; it only caps how many candles fit, while the actual width candleW
     * can be larger.
     */
    private final float candleSpace;

    // 十字线移动方式:0 跟随手指的高度,1 停在所选蜡烛的收盘价上
    private int crossHairMoveMode;
    /**
     * -1 means no crosshair, and any index outside first to size-1 also falls back to the plain
     * labels.
     */
    private int crossIndex = -1;
    private float crossY;

    // onDraw 中算出的可见范围,供十字线使用
    private int first;
    private float candleW;
    private double max;
    private double min;

    public KLineView(Context context) {
        this(context, null);
    }

    public KLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pad = UIUtil.dip2px(context, 12);
        candleSpace = UIUtil.dip2px(context, 6);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(UIUtil.dip2px(context, 10));
    }

    /**
     * 1 snaps to the close and any other value follows the finger; it takes effect on the next
     * redraw, since no invalidate is called here.
     */
    public void setCrossHairMoveMode(int mode) {
        this.crossHairMoveMode = mode;
    }

    /**
     * The entries are copied into this view's own list, and the crosshair is cleared because its
     * index referred to the old data.
     */
    public void initKDataList(List<KData> list) {
        dataList.clear();
        dataList.addAll(list);
        crossIndex = -1;
        invalidate();
    }

    /**
     * Maps price linearly so that max sits at pad and min at height minus pad. Example: height
     * 224, pad 12, max 11, min 9, price 10 gives 12 + 0.5 * 200 = 112. When max equals min, every
     * price sits in the middle, which avoids a division by zero.
     */
    private float yOf(double price) {
        float h = getHeight() - 2 * pad;
        return (float) (pad + (max == min ? h / 2 : (max - price) / (max - min) * h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - 2 * pad;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
        // Five grid lines at quarter steps of the chart height are drawn even when there is no
        // data.
        for (int i = 0; i <= 4; i++) {
            float y = pad + (getHeight() - 2 * pad) * i / 4;
            canvas.drawLine(pad, y, pad + w, y, paint);
        }
        if (dataList.isEmpty() || w <= 0) {
            return;
        }
        // Example: a width of 300 after padding and a candleSpace of 12 give 25 slots; with 40
        // candles the last 25 show at 12px each, and with 10 candles all show at 30px each. At
        // least one candle is shown even if the width is narrower than one slot.
        int visible = Math.max(1, Math.min(dataList.size(), (int) (w / candleSpace)));
        first = dataList.size() - visible;
        candleW = w / visible;
        // The range covers only the visible candles, so the vertical scale shifts as the data
        // changes.
        max = -Double.MAX_VALUE;
        min = Double.MAX_VALUE;
        for (int i = first; i < dataList.size(); i++) {
            max = Math.max(max, dataList.get(i).high);
            min = Math.min(min, dataList.get(i).low);
        }
        for (int i = first; i < dataList.size(); i++) {
            KData k = dataList.get(i);
            float cx = pad + (i - first + 0.5f) * candleW;
            // A close equal to the open counts as rising and is drawn red.
            paint.setColor(k.close >= k.open ? RED : GREEN);
            canvas.drawLine(cx, yOf(k.high), cx, yOf(k.low), paint);
            float top = yOf(Math.max(k.open, k.close));
            // The body is at least 1px tall, so a candle whose open equals its close still shows a
            // line.
            float bottom = Math.max(yOf(Math.min(k.open, k.close)), top + 1);
            // The body spans 70% of the slot, leaving 15% on each side.
            canvas.drawRect(cx - candleW * 0.35f, top, cx + candleW * 0.35f, bottom, paint);
        }
        // An index left over from before new data or a resize may fall outside the visible range;
        // the max and min labels are drawn then.
        if (crossIndex < first || crossIndex >= dataList.size()) {
            canvas.drawText(UIUtil.formatNumber(max), pad, pad - 2, textPaint);
            canvas.drawText(UIUtil.formatNumber(min), pad, getHeight() - pad + textPaint.getTextSize(), textPaint);
        } else {
            KData k = dataList.get(crossIndex);
            float cx = pad + (crossIndex - first + 0.5f) * candleW;
            // Mode 1 puts the horizontal line on the close; otherwise the finger's y is clamped
            // into the chart area.
            float cy = crossHairMoveMode == 1 ? yOf(k.close) : Math.max(pad, Math.min(crossY, getHeight() - pad));
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(cx, pad, cx, getHeight() - pad, paint);
            canvas.drawLine(pad, cy, pad + w, cy, paint);
            canvas.drawText("开" + UIUtil.formatNumber(k.open) + " 高" + UIUtil.formatNumber(k.high)
                    + " 低" + UIUtil.formatNumber(k.low) + " 收" + UIUtil.formatNumber(k.close), pad, pad - 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty() || candleW <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag, so sideways movement
                    // keeps driving the crosshair.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Example: pad 12, candleW 12, first 15 and x 60 give (60 - 12) / 12 = 4, so index
                // 19. A touch left of the chart clamps to first, and one right of it clamps to the
                // last candle.
                crossIndex = Math.max(first, Math.min(dataList.size() - 1, first + (int) ((event.getX() - pad) / candleW)));
                crossY = event.getY();
                break;
            default:
                // Release, cancel and any other action hide the crosshair.
                crossIndex = -1;
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
