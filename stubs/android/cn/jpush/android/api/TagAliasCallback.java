// Stand-in for the JPush SDK (not served): the alias/tags result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 = set; the alias and tags as stored. */
    void gotResult(int code, String alias, Set<String> tags);
}
