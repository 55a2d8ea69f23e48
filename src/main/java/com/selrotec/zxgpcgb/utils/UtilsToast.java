package com.selrotec.zxgpcgb.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UtilsToast {
    /**
     * Shows a short toast centred on screen, moved by xOffset and yOffset pixels.
     */
    public static void startToast(Context context, String textContent, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, textContent, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        toast.show();
    }
}
