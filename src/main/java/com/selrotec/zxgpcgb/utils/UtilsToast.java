package com.selrotec.zxgpcgb.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UtilsToast {
    /**
     * Shows a short toast centred on screen, moved by i and b pixels on x and y.
     */
    public static void startToast(Context context, String textContent, int i, int b) {
        Toast toast = Toast.makeText(context, textContent, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, i, b);
        toast.show();
    }
}
