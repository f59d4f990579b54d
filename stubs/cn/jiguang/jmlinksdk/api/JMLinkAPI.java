package cn.jiguang.jmlinksdk.api;

import android.content.Context;

/**
 * Stand-in for JiGuang's JMLink deep-link SDK (its link service is JiGuang's server, which cannot
 * be had here): init registers nothing, so no deep link is ever delivered.
 */
public class JMLinkAPI {
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
