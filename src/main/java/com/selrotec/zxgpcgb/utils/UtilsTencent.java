/*
 * Asks the mobile QQ app to join a group identified by a key and reports whether the launch was
 * started.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UtilsTencent {

    /**
     * 发起添加QQ群流程
     * @param key 加群页面生成的 key
     * @return 手机QQ未安装或不支持时返回 false
     */
    public static boolean joinQQGroup(String key, Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Starting an activity from a context that is not an Activity requires a new task, so the
        // flag lets any context be passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Checks for a handling app first, so a missing QQ client gives false instead of an
            // exception.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
