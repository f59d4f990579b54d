package contract;

import com.galvovex.product.welcome.beans.AdvertisementBean;
import com.galvovex.product.welcome.beans.ConfigResponse;

/**
 * Screen side of SplashPresenterImpl: the launch ad of the ad slot, then the app config.
 */
public interface SplashView {
    void onAdLoaded(AdvertisementBean response);

    void onAdError(String error);

    void onConfigLoadStart();

    void onConfigLoadComplete();

    void onConfigReceived(ConfigResponse response);

    void showNetError();

    void showError(String err);
}
