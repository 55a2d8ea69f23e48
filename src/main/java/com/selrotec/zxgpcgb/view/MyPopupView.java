/*
 * A PopupWindow subclass that adds only a constructor taking a Context.
 */
package com.selrotec.zxgpcgb.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 弹出窗口;调用方只用到 dismiss()。
 */
public class MyPopupView extends PopupWindow {

    public MyPopupView(Context context) {
        super(context);
    }
}
