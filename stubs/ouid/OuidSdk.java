package ouid;

import android.content.Context;

/**
 * Stand-in for a phone vendor's OUID device-id SDK (the id comes from the vendor's system
 * service, which this device does not have): init reports it unavailable and no value is given.
 */
public class OuidSdk {
    public static class Provider {
        public static final Provider instance = new Provider();

        public boolean init(Context context) {
            return false;
        }

        public String getValue(Context context, String key) {
            return null;
        }
    }
}
