// Stand-in for the JPush SDK's callback type (JPush is served by no registry).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
