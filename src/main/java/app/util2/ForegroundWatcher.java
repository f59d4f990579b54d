/*
 * Tracks whether the app has any started activity by counting start and stop lifecycle events. It
 * tells a listener when that count moves between zero and one. register stores the listener and
 * hooks the callbacks into the Application, so only events after that call are counted.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundWatcher  {
    private ForegroundListener listener;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Started minus stopped activities. When one activity opens another, the new one starts
        // before the old one stops, so the count stays above zero and no background event fires.
        private int startCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityStarted(Activity activity) {
            startCount++;
            if (startCount == 1) {//从后台切到前台
                if(null != listener) listener.onForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startCount--;
            if (startCount == 0) {//从前台切到后台
                if(null!=listener) listener.onBackground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }
    };

    public void register (Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

}
