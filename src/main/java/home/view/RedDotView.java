/*
 * View contract for delivering a RedDotBean, an error text or a list of texts.
 */
package home.view;

import com.galvovex.product.home.bean.RedDotBean;

import java.util.ArrayList;

import base.BaseAskView;

public interface RedDotView extends BaseAskView {
    void showRedDot(RedDotBean redDotBean);
    void showRedDotError(String error);
    void showRedDotTexts(ArrayList<String> texts);
}
