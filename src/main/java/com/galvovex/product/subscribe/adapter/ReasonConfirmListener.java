/*
 * Handles confirm in the dislike popup. It joins the selected reasons and reports the item through
 * the adapter's DynamicActionListener, then records the item's dynamicList index for
 * removeCurrentDynamic. When the unsubscribe reason is chosen it also cancels the account
 * subscription, and finally it dismisses the popup so PopupDismissListener restores the window.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.DynamicBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.widget.FlowLayout.TagFlowLayout;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Set;

class ReasonConfirmListener implements View.OnClickListener{
    final DislikeClickListener owner;
    final TagFlowLayout tagLayout;
    final ArrayList options;
    final PopupWindow popup;
    ReasonConfirmListener(DislikeClickListener owner, TagFlowLayout tagLayout, ArrayList options, PopupWindow popup) {
        this.owner = owner;
        this.tagLayout = tagLayout;
        this.options = options;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Set<Integer> selectedList = tagLayout.getSelectedList();
        ArrayList<Integer> selectedKey = new ArrayList<>();
        selectedKey.addAll(selectedList);
        StringBuffer reason = new StringBuffer();

        // Selected tag indices are looked up in options and joined with commas: selection {0, 2}
        // gives "不喜欢,取消订阅该号", with no comma after the last entry.
        for(int i = 0; i< selectedKey.size(); i++) {
            Integer key = selectedKey.get(i);
            reason.append((String) options.get(key));
            if(i != selectedList.size() - 1) {
                reason.append(",");
            }
        }

        // Maps the absolute row back to dynamicList: with 2 modules, row 3 is index 0.
        DynamicBean.ListBean dynamicBean = (DynamicBean.ListBean)owner.adapter.dynamicList.get(owner.position - owner.adapter.insertModuleList.size() - 1);
        owner.adapter.listener.onDislikeSubmitted(
                dynamicBean.getFileId(), dynamicBean.getXyAccountID(), reason.toString());
        // Stored for removeCurrentDynamic, which removes the item at this index.
        owner.adapter.removePosition = owner.position - owner.adapter.insertModuleList.size() - 1;

        // A substring test on the joined text, so it matches wherever the unsubscribe reason sits
        // among the selected ones.
        if(reason.toString().contains("取消订阅该号")){
            XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
            entity.setXyID(""+dynamicBean.getXyAccountID());
            String userId;
            Account account = owner.adapter.app.getAccount();
            // Without an account or a member, the user id falls back to "0".
            if(account != null) {
                Account.MemberEntity memberEntity = account.getMember();
                if(memberEntity != null) {
                    userId = memberEntity.getUserid();
                    String userName = memberEntity.getNickname();
                }else {
                    userId = "0";
                }
            }else {
                userId = "0";
            }
            owner.adapter.cancelTopicSubscribe(entity,userId, AppUtils.getUserId(owner.adapter.context));
        }
        popup.dismiss();//消失

    }
}
