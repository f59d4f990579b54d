package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu Mobile Stats' StatService (the real SDK on Maven Central fails bytecode
 * verification in this host, and it reports to Baidu's servers): it collects and sends nothing.
 */
public class StatService {
    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void start(Context context) {
    }
}
