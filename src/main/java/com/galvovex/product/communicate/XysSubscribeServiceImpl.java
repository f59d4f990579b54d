/*
 * Keeps the application's in-memory selfMediaList in step with a subscription change.
 * syncSubscribe copies topic, id and icon from the shared bean into an XYEntity and then adds or
 * removes it. hasSubscribed reports whether the list holds any entry.
 */
package com.galvovex.product.communicate;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.XysSubscribeService;
import com.galvovex.communicate_core.bean.XysSubCommBean;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import subscribe.SelfMediaHelper;

@Route(path = "/app/service/xys_sub", name = "阳光号订阅 同步状态服务")
public class XysSubscribeServiceImpl implements XysSubscribeService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void syncSubscribe(XysSubCommBean xysSubCommBean) {
        XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
        entity.setTopic(xysSubCommBean.getTopic());
        // Concatenating with an empty string converts the id to a String.
        entity.setXyID(xysSubCommBean.getXyID() + "");
        entity.setIcon(xysSubCommBean.getIcon());

        // A subscribe adds the entity without checking for an existing one, so repeated syncs add
        // repeated entries. An unsubscribe goes through removeSameEntity.
        if (xysSubCommBean.isSubscribe())
            ReaderApplication.getInstance().selfMediaList.add(entity);
        else
            SelfMediaHelper.removeSameEntity(entity);
    }

    @Override
    public boolean hasSubscribed() {
        // A null list counts as not subscribed.
        return ReaderApplication.getInstance().selfMediaList != null && ReaderApplication.getInstance().selfMediaList.size() > 0;
    }

}
