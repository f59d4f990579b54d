package com.galvovex.product.newsdetail.bean;

/**
 * One fixed reason on the report screen: its text, whether it is ticked, and its type number.
 */
public class ReportListBean {
    private String content;
    private boolean check;
    private int type;

    public ReportListBean(String content, boolean check, int type) {
        this.content = content;
        this.check = check;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }
}
