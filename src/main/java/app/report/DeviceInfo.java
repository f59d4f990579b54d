/*
 * Collects device identity, hardware, network, carrier and location details and caches them in one
 * process-wide instance that RequestParams and ParamMapBuilder read. getInstance builds that
 * instance with the first non-null context, and the constructor runs refresh. refresh fills each
 * field that is still an empty string through the private readers, several of which swallow errors
 * and return empty or placeholder values. Brand, OS name and OS version come from build constants
 * set at construction and are never re-read.
 */
package app.report;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;
import java.util.UUID;

public class DeviceInfo {
    private static DeviceInfo instance;
    /**
     * Latitude and longitude stay empty until a last known location is found, and refresh tries
     * again while either is empty.
     */
    protected String latitude = "";
    protected String longitude = "";
    /**
     * Filled by resolveDeviceId and sent as dev with every immediate report.
     */
    protected String deviceId = "";
    protected String deviceBrand = android.os.Build.BRAND;
    protected String deviceModel = "";
    protected String osName = "Android";
    protected String osVersion = android.os.Build.VERSION.RELEASE;
    /**
     * Screen height and width hold pixel counts as text.
     */
    protected String screenHeight = "";
    protected String screenWidth = "";
    /**
     * Holds "WIFI", "2G", "3G", "4G", "Unknown", or the literal text "null" when no network is
     * active. It is read only at the first refresh.
     */
    protected String networkType = "";
    /**
     * Holds the first five characters of the subscriber id, or null when the telephony service
     * returns none.
     */
    protected String operatorCode = "";
    protected Context context;

    /**
     * 一些设备的配置
     *
     * @param context
     */
    private DeviceInfo(Context context) {
        // The first context passed to getInstance is kept for the life of the instance and used by
        // every reader.
        this.context = context;
        refresh();
    }

    /**
     * 获取Android设备id
     *
     * @return android id
     */
    private String readAndroidId(Context context) {
        String r = "";
        try {
            // Any exception here yields an empty string, so resolveDeviceId moves on to the next
            // source.
            r = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return r;
    }

    private String queryNetworkType(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取网络连接的信息
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active connection returns the four-letter string "null", not a Java null.
        if (info == null) {
            return "null";
        }
        else if (info.getType() == ConnectivityManager.TYPE_WIFI){
            return "WIFI";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes not listed below fall through to "Unknown", as do connections that
            // are neither Wi-Fi nor mobile.
            int networkType = info.getSubtype();
            if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                    || networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
                // 2G
                return "2G";
            } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                    || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                // 3G
                return "3G";
            } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                // 4G
                return "4G";
            }
        }
        return "Unknown";

    }

    /**
     * 获取手机型号
     * @return 型号
     */
    private String readDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机唯一标识
     *
     * @param context 上下文
     * @return 手机唯一标识
     */
    private String resolveDeviceId(Context context) {

        // Tries the Android ID, then the IMEI, then the Wi-Fi MAC with colons removed, then a
        // random UUID without dashes. It moves on whenever the previous value is null or empty.
        String r = "";
        try {
            r = readAndroidId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (r == null || "".equals(r)) {
            try {
                r = readImei(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (r == null || "".equals(r)) {
            try {
                // A null MAC makes replace throw. That exception is caught and leaves r null, so
                // the UUID step runs.
                r = readMacAddress(context).replace(":", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (r == null || "".equals(r)) {
            try {
                // The random UUID gives 32 hex characters and is drawn anew for each instance, so
                // a device with none of the sources above gets a different id in each process.
                r = UUID.randomUUID().toString().replace("-", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return r;
    }


    /**
     * 获取屏幕高度
     * @param context 上下文
     * @return 屏幕高度
     */
    private String readScreenHeight(Context context) {
        // Reads the default display's metrics. The value depends on the orientation at the time
        // and is then cached by refresh.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        return String.valueOf(dm.heightPixels);
    }

    /**
     * 获取IMEI
     * @param context 上下文
     * @return imei
     */
    private String readImei(Context context) {
        String r = "";
        try{
            // A missing service or permission makes this return an empty string instead of
            // throwing.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            r = tm.getDeviceId();
        }catch(Exception e){}
        return r;
    }

    /**
     * 查询经纬度
     * @param context 上下文
     */
    private void updateLocation(Context context) {
        LocationManager locationManager;
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed, so a disabled GPS is skipped. Only cached last known
        // positions are used and no new fix is requested.
        List<String> providers = locationManager.getProviders(true);

        Location location = null;
        try {
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果GPS可用，从GPS获取当前位置
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if(location == null && providers.contains(LocationManager.NETWORK_PROVIDER)){
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if(location == null && providers.contains(LocationManager.PASSIVE_PROVIDER)){
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            Log.i("REC", " location: " + location);
            // Without a location the fields stay empty, so the next refresh tries again.
            if (location != null) {
                latitude = location.getLatitude()+"";
                longitude = location.getLongitude()+"";
            }
            Log.i("REC", "lat:"+latitude+"\t lon:"+longitude);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取网卡地址信息
     * @param context 上下文
     * @return 网卡地址
     */
    private String readMacAddress(Context context) {
        String r = "";
        try{
            // Any failure, such as no Wi-Fi service, returns an empty string.
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            r = info.getMacAddress();
        }catch(Exception e){}
        return r;
    }

    /**
     * 获取运营商代码
     * @param context 上下文
     * @return 运营商代码
     */
    private String readOperatorCode(Context context) {
        String r = "";
        try{
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            r = telManager.getSubscriberId();
            // A 15-digit subscriber id keeps its first 5 digits. A shorter non-null value is kept
            // whole, and null is returned as it is.
            if(r!=null && r.length()>5){
                r = r.substring(0, 5);
            }
        }catch(Exception e){}
        return r;
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文
     * @return 屏幕宽度
     */
    private String readScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        return String.valueOf(dm.widthPixels);
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static DeviceInfo getInstance(Context context) {
        // A null context returns the existing instance, which is still null if none was built yet.
        // A non-null context builds the instance once and is ignored after that.
        if (context == null) {
            return instance;
        }
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }


    /**
     * 更新设备信息
     */
    public void refresh() {


        // Only fields still equal to "" are read again. Values already found never change, and a
        // field that came back null is not retried either.
        if ("".equals(deviceId)) {
            this.deviceId = resolveDeviceId(context);
        }

        if ("".equals(deviceModel)) {
            this.deviceModel = readDeviceModel();
        }
        if ("".equals(networkType)) {
            this.networkType = queryNetworkType(context);
        }
        if ("".equals(operatorCode)) {
            this.operatorCode = readOperatorCode(context);
        }
        if ("".equals(screenHeight)) {
            this.screenHeight = readScreenHeight(context);
        }
        if ("".equals(screenWidth)) {
            this.screenWidth = readScreenWidth(context);
        }
        // Location is queried again when either coordinate is missing.
        if ("".equals(latitude)||"".equals(longitude)) {
            updateLocation(context);
        }
    }

}
