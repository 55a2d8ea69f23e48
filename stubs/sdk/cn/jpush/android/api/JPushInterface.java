// Stand-in for the JPush SDK, which no registry serves: it only records the tags and alias it is given
// (so that a test can see them) and pushes nothing; the callback is not called, as no server answers.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static Set<String> tags = new HashSet<>();
    public static String alias;

    public static void setTags(Context context, Set<String> set, TagAliasCallback callback) {
        tags = new HashSet<>(set);
    }

    public static void setAlias(Context context, String name, TagAliasCallback callback) {
        alias = name;
    }
}
