/*
 * Keeps a shared Wi-Fi flag on the application's database helper in step with the active
 * connection each time a connectivity broadcast arrives, and shows a short toast on mobile data or
 * when no usable network is left. The flag is cleared first, so only a Wi-Fi result leaves it
 * true, and Ethernet leaves it false without a toast. The search adapter reads this flag to decide
 * whether to download thumbnails.
 */
package com.galvovex.product.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.product.ReaderApplication;

import app.util2.ToastUtils;

/**
 * 网络变化广播接收器
 * 1.判断网络变化类型(wifi/移动网络)
 * 2.获取/保持当前网络类型
 */

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private String logTag = "ConnectionChangeReceiver";

    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private ReaderApplication app;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application instance is fetched again on every broadcast, so the flag is written on
        // whichever instance is current at that moment.
        app = ReaderApplication.getInstance();
        // 默认设为非wifi网络
        app.databaseHelper.onWifi = false;
        // 获取当前网络连接服务
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is connected, which the null check
            // below sends to the disconnected branch.
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // 网络可用
            if (networkInfo != null && networkInfo.isAvailable()) {
                networkInfo.getTypeName();
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    app.databaseHelper.onWifi = true;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    // 以太网,不做处理
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 移动网络
                    app.databaseHelper.onWifi = false;
                    ToastUtils.showShortToast(context, "您使用的是数据连接请注意您的流量");
                }
            } else {
                // 网络不可用
                ToastUtils.showShortToast(context, "已断开网络");
            }
        }
    }
}
