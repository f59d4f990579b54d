/*
 * Removes from the list held by the ReaderApplication instance the first entry whose ID matches
 * the given entity's ID, compared as integers.
 */
package subscribe;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订阅辅助类
 */
public class SelfMediaHelper {

    /**
     * remove same entity
     * @param mSelfMediaEntity
     */
    public static void removeSameEntity(XYSelfMediaBean.XYEntity mSelfMediaEntity) {
        // Does nothing for a null entity or when the application instance or its list is null or
        // empty.
        if (null == mSelfMediaEntity){
            return;
        }
        if (null == ReaderApplication.getInstance()
                || null == ReaderApplication.getInstance().selfMediaList
                || ReaderApplication.getInstance().selfMediaList.size() <= 0) {
            return;
        }
        List<XYSelfMediaBean.XYEntity> entities = new ArrayList<>();
        int position = -1;
        for (int i = 0, size = ReaderApplication.getInstance().selfMediaList.size(); i < size; i++) {
            XYSelfMediaBean.XYEntity entity = ReaderApplication.getInstance().selfMediaList.get(i);
            // IDs are parsed as integers, so "07" matches "7"; a null or non-numeric ID makes
            // Integer.parseInt throw NumberFormatException. Null entries are skipped, and the scan
            // stops at the first match.
            if (null != entity && Integer.parseInt(entity.getXyID()) ==  Integer.parseInt(mSelfMediaEntity.getXyID())){
                position = i;
                break;
            }
        }
        // Only that first match is removed; any later duplicates stay in the list.
        if (position != -1){
            ReaderApplication.getInstance().selfMediaList.remove(position);
        }
    }
}
