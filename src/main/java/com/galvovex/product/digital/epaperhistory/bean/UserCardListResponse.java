/*
 * Models a card-list reply as a count, a code, a message and a list of cards. Each card holds its
 * activation flag, card key, start date, end date and paper name as plain strings. The outer type
 * is marked deprecated. Both types are Serializable, and toString prints every field, with the
 * card list shown through each card's own toString.
 */
package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class UserCardListResponse  implements Serializable {

    private int num;
    private String code;
    private String msg;
    /**
     * Stays null until setCard is called, and toString then prints "card=null" for it.
     */
    private List<Card> card;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Card> getCard() {
        return card;
    }

    public void setCard(List<Card> card) {
        this.card = card;
    }

    @Override
    public String toString() {
        // Only the string fields are wrapped in single quotes, and the fields print in the order
        // num, card, code, msg rather than in declaration order.
        return "UserCardListResponse{" +
                "num=" + num +
                ", card=" + card +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Card is a non-static inner class, so each instance keeps a reference to an enclosing
     * UserCardListResponse, and code outside needs an outer instance to create one.
     */
    public class Card implements Serializable{
        private String active;//是否已经被激活
        private String no;//卡密
        private String effectTime;//生效日期
        private String expireTime;//到期日期
        private String paperName;//报纸名

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getEffectTime() {
            return effectTime;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        @Override
        public String toString() {
            return "Card{" +
                    "active='" + active + '\'' +
                    ", no='" + no + '\'' +
                    ", effectTime='" + effectTime + '\'' +
                    ", expireTime='" + expireTime + '\'' +
                    ", paperName='" + paperName + '\'' +
                    '}';
        }
    }
}
