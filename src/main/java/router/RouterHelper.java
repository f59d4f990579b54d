package router;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import com.galvovex.lib_framework.app.BaseApp;

/**
 * The app's entry to the page router: initialises it once and hands out the router instance.
 */
public class RouterHelper {

    public static void initRouter(Application application) {
        if (BaseApp.debugEnabled) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
