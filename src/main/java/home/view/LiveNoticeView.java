/*
 * Single callback that hands a list of live notice models to a view.
 */
package home.view;

import com.galvovex.product.home.bean.LiveNotivceModel;

import java.util.ArrayList;

public interface LiveNoticeView {
    void showLiveNotices(ArrayList<LiveNotivceModel> liveNotices);
}
