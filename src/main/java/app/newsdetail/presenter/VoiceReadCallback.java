/*
 * Listener that receives each loaded page of voice-read list entries, or an error message.
 */
package app.newsdetail.presenter;

import com.galvovex.product.newsdetail.bean.VoiceReadListBean;

import java.util.List;

public interface VoiceReadCallback {
    void onListLoaded(List<VoiceReadListBean.ListBean> newData);
    void onError(String msg);
}
