/*
 * Opens one randomly chosen entry from parallel URL and title lists through
 * UtilsWhereAreWeGoing.tryToDo.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;

import java.util.List;

public class UtilsRandomSelect {

    public static void startString(Context mContext, List<String> listUrl, List<String> listTitle) {
        //列表为空(如启动时未取到数据)时无可打开的条目
        if (listUrl.isEmpty()) {
            return;
        }
        //随机取0到9之间的下标,超出列表长度时对列表长度取余
        int random = (int) (Math.random() * 10);
        // Only indexes 0 to 9 can be drawn, so entries past the tenth are never chosen; with three
        // items a draw of 7 maps to 7 % 3 = 1.
        if (random < listUrl.size()) {
            UtilsWhereAreWeGoing.tryToDo(mContext, String.valueOf(listUrl.get(random)), String.valueOf(listTitle.get(random)));
        } else {
            UtilsWhereAreWeGoing.tryToDo(mContext, String.valueOf(listUrl.get(random % listUrl.size())), String.valueOf(listTitle.get(random % listTitle.size())));
        }
    }
}
