/*
 * Presenter for the splash screen, driven through the ActionCallback methods. start() simply runs
 * onAction, which asks ContentRepository for the start page and reports success or failure to the
 * view. onDismiss starts SplashDownloadService and waits on a ResultReceiver bound to the main
 * looper. The reply decides whether a cached config is read and handed to the view or a network
 * error is shown.
 */
package com.galvovex.product.welcome.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;

import app.callback2.ActionCallback;
import app.data.ResultCallback;
import app.util2.JsonUtils;
import contract.SplashView;
import network2.ContentRepository;

/**
 * Splash logic. onAction loads the launch ad of the ad slot (getStartPage) and hands it to the
 * view; onDismiss, called once the ad part is settled, runs SplashDownloadService, which fetches
 * the config (the cached one when offline), applies it and caches the splash media, and hands the
 * config to the view.
 */
public class SplashPresenterImpl implements ActionCallback {
    private final Context context;
    /**
     * Every result of this presenter goes back to the view.
     */
    private final SplashView view;

    public SplashPresenterImpl(Context context, SplashView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        onAction();
    }

    @Override
    public void onAction() {
        ReaderApplication app = ReaderApplication.getInstance();
        Account account = app.getAccount();
        // The member uid identifies the visitor when someone is logged in; otherwise "0" is sent.
        String visitor = account != null && account.getMember() != null ? account.getMember().getUid() : "0";
        ContentRepository.getInstance().fetchStartPage(app.fallbackAddress, BaseApp.counter, visitor, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                AdvertisementBean bean = null;
                try {
                    // A parse exception is caught so that bad JSON leaves bean null and goes to
                    // onAdError with the raw text.
                    bean = JsonUtils.fromJsonAs(data, AdvertisementBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    view.onAdLoaded(bean);
                } else {
                    view.onAdError(data);
                }
            }

            @Override
            public void onFailure(String data) {
                // Network failures and unparseable answers end in the same view callback.
                view.onAdError(data);
            }
        });
    }

    @Override
    public void onDismiss() {
        view.onConfigLoadStart();
        Intent intent = new Intent(context, SplashDownloadService.class);
        // Bound to the main looper, so onReceiveResult and every view call in it run on the UI
        // thread, whichever thread the service replies from.
        intent.putExtra("receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Called before any check, so the loading state ends for every result code, even
                // ignored ones.
                view.onConfigLoadComplete();
                // Any other result code stops here: the view gets neither a config nor an error.
                if (resultCode != 8344) return;
                ConfigResponse config = null;
                // The config is read from the cache only when DownloadProgress equals 202. Any
                // other value leaves config null, which shows the network error. The cache key is
                // "cache_config_appID_" plus the current sessionToken.
                if (resultData.getInt("DownloadProgress") == 202) {
                    String json = ContentRepository.getInstance().cache.getAsString("cache_config_appID_" + ReaderApplication.sessionToken);
                    config = json != null ? ConfigResponse.objectFromData(json) : null;
                }
                if (config != null) {
                    view.onConfigReceived(config);
                } else {
                    view.showNetError();
                }
            }
        });
        // The presenter does not track the service after starting it; all feedback comes through
        // the receiver above.
        context.startService(intent);
    }
}
