package push;

import android.content.Context;

import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.push.MyGetuiService;

/**
 * Starts the push SDK at app start, under the same gate as the splash and home screens: only once
 * the privacy agreement was accepted (FirstBoot/firstBoot) and while push is switched on
 * (checkStateMsg/pushState). start() brings up the SDK's service, register() its message service.
 */
public class PushManager {
    private static PushManager instance;
    private final Context context;

    private PushManager(Context context) {
        this.context = context;
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void start() {
        if (isAllowed(context)) {
            com.igexin.sdk.PushManager.getInstance().initialize(context, MyGetuiService.class);
        }
    }

    public static void register(Context context) {
        if (isAllowed(context)) {
            com.igexin.sdk.PushManager.getInstance().registerPushIntentService(context, MyGetuiIntentService.class);
        }
    }

    private static boolean isAllowed(Context context) {
        return context.getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false)
                && context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE).getBoolean("pushState", true);
    }
}
