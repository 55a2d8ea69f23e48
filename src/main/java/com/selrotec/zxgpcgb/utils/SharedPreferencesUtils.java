/*
 * Stores and reads single values in one private preferences file. The typed accessor is chosen
 * from the runtime type of the value or default passed in.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储，与各页面直接读写的是同一个文件 sp_ifuture.sp
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "sp_ifuture.sp";

    /**
     * 保存数据，按 value 的类型存放
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, including Double and null, is stored as its String.valueOf text, so
            // a null value is saved as the text null.
            editor.putString(key, String.valueOf(value));
        }
        // apply saves asynchronously. The call returns before the file is written, but later reads
        // in the same process already see the value.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型取值
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default must have the type the value was saved with. For example, a key saved as
        // Integer 5 and read with a Long default makes getLong throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Strings and any other default type fall back to text. A Double default of 1.5 returns
        // the stored string or "1.5", and a null default returns null when the key is missing.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }
}
