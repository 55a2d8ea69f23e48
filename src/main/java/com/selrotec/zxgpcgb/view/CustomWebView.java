/*
 * WebView that returns false from dispatchTouchEvent, so it passes no touches to its page and
 * reports each one unhandled, leaving the gesture to its parent views.
 */
package com.selrotec.zxgpcgb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView{
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public CustomWebView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context,attributeSet,defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
