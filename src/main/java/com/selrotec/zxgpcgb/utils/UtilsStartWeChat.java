/*
 * Copies a WeChat ID to the clipboard and shows a dialog whose positive button launches the WeChat
 * app. showAlterDialog copies before building the dialog, so the ID is on the clipboard even if
 * the user just dismisses it.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.selrotec.zxgpcgb.R;

//复制和打开微信工具类
public class UtilsStartWeChat {

    /**
     * An empty string means use the saved ID, read through SharedPreferencesUtils.getParam under
     * the "WeChat" key with a default value. This is the text-only ClipboardManager from
     * android.content, which stores plain text.
     */
    public static void copy(Context context, String string) {
        if (string.equals("")) {
            ClipboardManager clipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(String.valueOf(SharedPreferencesUtils.getParam(context, "WeChat", "demo_wechat_id")));
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(string);
        }
    }

    public static void showAlterDialog(final Context context, String string) {
        if (string.equals("")) {
            copy(context, "");
        } else {
            copy(context, string);
        }

        // Inflated with a null parent, so any layout params on the root of wechat_dialog_alter are
        // ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.wechat_dialog_alter, null);

        // This is the support-library AlertDialog, so the context needs an AppCompat theme.
        new AlertDialog.Builder(context)
                .setView(view)
                .setIcon(R.mipmap.ic_launcher)//显示app图标
                .setTitle("温馨提示 ：")
                .setMessage("您已经得到一串神秘的微信号码,\n打开微信搜索框,长按粘贴就能添加好友了哦.")
                .setNegativeButton("已经添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // An explicit component targets WeChat's launcher activity directly;
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an
                        // Activity.
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(comp);
                        context.startActivity(intent);
                    }
                }).create().show();
    }
}
