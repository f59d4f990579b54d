package deviceid;

import android.content.Context;

import ouid.OuidConfig;
import ouid.OuidSdk;

public class OuidHelper {

    /**
     * Query if the device supports getOuid
     *
     * @return true if supports, otherwise return false.
     */
    public static boolean isEnabled() {
        if (!OuidConfig.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidConfig.enabled;
    }

    /**
     * Get app-unique OUID
     *
     * @return OUID
     */
    public static String getOuid(Context context) {
        if (!OuidConfig.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return OuidSdk.Provider.instance.getValue(context.getApplicationContext(), "OUID");
    }

    /**
     * Init SDK (IMPORTANT), do it before using SDK.
     */
    public static void init(Context context) {
        OuidConfig.enabled = OuidSdk.Provider.instance.init(context.getApplicationContext());
        OuidConfig.initialized = true;
    }
}
