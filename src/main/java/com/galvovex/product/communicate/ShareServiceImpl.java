/*
 * Router-registered share service that forwards the fields of a ShareCommBean to the ShareHelper
 * share dialog. init does nothing.
 */
package com.galvovex.product.communicate;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvovex.communicate_core.app.ShareService;
import com.galvovex.communicate_core.bean.ShareCommBean;

import app.util2.ShareHelper;

@Route(path = "/app/service/share", name = "分享服务")
public class ShareServiceImpl implements ShareService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void share(Context context, ShareCommBean shareCommBean) {
        // A null context skips sharing entirely. Only the bean's title, text, image path, image
        // URL and URL are passed on.
        if (context != null) {
            ShareHelper.getInstance().showShareDialog(context, shareCommBean.getTitle(), shareCommBean.getText(), shareCommBean.getImagePath(),
                    shareCommBean.getImageUrl(), shareCommBean.getUrl(), "", 0);
        }
    }
}
