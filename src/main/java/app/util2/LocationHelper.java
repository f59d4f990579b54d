/*
 * Holds the last saved location, read once from the "locMsg" preferences when the object is
 * created. Getters replace missing values with fixed defaults. A zero latitude becomes 22.53, a
 * zero longitude becomes 114.05, and an empty address becomes a fixed district string. City and
 * district stay null when nothing is saved.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.product.ReaderApplication;

public class LocationHelper {
    private String city;
    private String district;
    SharedPreferences prefs;
    private Context context;
    private String tag = "LocationUtil";

    private ReaderApplication application;
    public LocationHelper( ReaderApplication application) {
        this.context = application;
        // Field initializers run before the constructor body wherever the fields are declared, so
        // the 0.0 defaults for latitude and longitude do not overwrite the values loaded here.
        loadLocation();
        this.application = application;
        initDefaults();
    }

    private void loadLocation(){
        prefs = context.getSharedPreferences("locMsg", 0);
        city = prefs.getString("locCity", null);
        district = prefs.getString("locDistrict", null);
        // Coordinates are stored as floats, so only float precision comes back.
        latitude = prefs.getFloat("latitude", 0);
        longitude = prefs.getFloat("longitude", 0);
    }

    private double latitude = 0.0;
    private double longitude = 0.0;
    public boolean hasLocation = false;//是否拿到了定位

    public double getLatitude() {
        // A stored 0 counts as "no location", so the default is returned.
        return latitude!=0?latitude:22.53;
    }

    public String getCity() {
        return city;
    }

    public String getDistrictName() {
        return district;
    }

    private String address;

    private String detailAddress = "";

    public String getDetailAddress() {
        return StringUtils2.isEmpty(detailAddress) ? "广东省 深圳市 福田区" : detailAddress;
    }

    public String getAddress() {
        return  StringUtils2.isEmpty(address) ? "广东省 深圳市 福田区" : address;
    }

    public double getLongitude() {
        return longitude!=0?longitude:114.05;
    }

    private void initDefaults() {
    }


}
