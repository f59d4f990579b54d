/*
 * Groups small message types as static nested classes, each built through its constructor with its
 * payload in public mutable fields. The types with no fields carry meaning by their class alone,
 * so a receiver tells them apart by type.
 */
package com.galvovex.product.home.bean;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.bean.CountsBean;
import com.galvovex.product.newsdetail.bean.LivingResponse;

public class EventMessage {

    public static class SaveNightModeState {
    }

    public static class ShareSuccess {
    }

    public static class ChangePageEvent {
        public boolean isMain;
        public int position;

        /**
         * The flag argument becomes isMain, and position is stored unchanged with no range check.
         */
        public ChangePageEvent(boolean flag,int position) {
            this.isMain = flag;
            this.position = position;
        }
    }

    public static class LoginMessage {
        public Account account;
        public String msg;

        /**
         * Both arguments are stored as given, so either may be null.
         */
        public LoginMessage(Account account,String msg) {
            this.account = account;
            this.msg = msg;
        }
    }

    public static class LogoutMessage {
        public  String msg;

        public LogoutMessage(String msg) {
            this.msg = msg;
        }
    }

    public static class FupinHeartClick {
        public  int id;

        public FupinHeartClick(int id) {
            this.id = id;
        }
    }

    public static class ActivityHeartClick {
        public  int id;

        public ActivityHeartClick(int id) {
            this.id = id;
        }
    }

    /**
     * Like the other field-less types here, any instance is interchangeable with another of the
     * same class.
     */
    public static class RefreshScore {
    }

    public static class SubcibeDataRefreash {
    }

    public static class RecAskDataRefreash {
    }

    public static class RedDot {
        public  int id;

        public RedDot(int id) {
            this.id = id;
        }
    }

    /**
     * Holds the passed CountsBean reference itself, so later changes to that bean are visible
     * through this message.
     */
    public static class CountsMessage {
        public CountsBean countsBean;
        public CountsMessage(CountsBean countsBean) {
            this.countsBean = countsBean;
        }
    }

    public static class LiveIntroductionEvent {
        public LivingResponse.MainEntity mLivingMainEntity;

        public LiveIntroductionEvent(LivingResponse.MainEntity mLivingMainEntity) {
            this.mLivingMainEntity = mLivingMainEntity;
        }
    }

    public static class ToolBarEvent {
        public boolean isShow;
        public ToolBarEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }


}
