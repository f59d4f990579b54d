package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Display and network settings of the lists (ReaderApplication.databaseHelper). isSetOpen is the
 * "images only over Wi-Fi" setting (loaded by ConfigLoader), onWifi the current connection (kept
 * by ConnectionChangeReceiver); with isSetOpen on, list images load only while onWifi is true.
 */
public class AppConfig {
    /** No agreement has been accepted yet, i.e. this is the first start. */
    public boolean isFirstLaunch;
    public boolean isSetOpen;
    public boolean onWifi;
    /** Width / height of list thumbnails and of big list images. */
    public float imageRatio;
    public float largeImageRatio;
    /** Gap in px between the items of horizontal lists. */
    public int itemSpacing;
    /** Card layout of list rows, with cardMargin px around each card. */
    public boolean cardMode;
    public int cardMargin;
    /** Thumbnail left of the title instead of right. */
    public boolean imageLeft;
    public int titleColor;
    public int readTitleColor;
    /** Details shown under a title, in order: 0 date, 1 comments, 2 clicks, 3 source. */
    public List<Integer> infoTypes = new ArrayList<>(Arrays.asList(3, 0, 1));
    /** Title of the home page; blank shows the logo. homeStyle 0 is the plain title bar. */
    public String homeTitle;
    public int homeStyle;
    /** Third-party login platforms offered on the login page; null offers none. */
    public String[] thirdLoginPlatforms;
    private int cardBackground;

    public AppConfig(Context context) {
        isFirstLaunch = !context.getSharedPreferences("FirstBoot", Context.MODE_PRIVATE).getBoolean("firstBoot", false);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        onWifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        imageRatio = parseRatio(context.getString(R.string.thumbnailAspectRatio), 1.5f);
        largeImageRatio = parseRatio(context.getString(R.string.headrviewAspectRatio), 2.0f);
        float density = context.getResources().getDisplayMetrics().density;
        itemSpacing = (int) (10 * density);
        cardMargin = (int) (10 * density);
        titleColor = context.getResources().getColor(R.color.text_color_333);
        readTitleColor = context.getResources().getColor(R.color.newslist_title_isread);
        cardBackground = context.getResources().getColor(R.color.card_bg_day);
    }

    private static float parseRatio(String value, float defValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void setCardBackground(int color) {
        cardBackground = color;
    }
}
