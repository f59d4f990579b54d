/*
 * Holds one decoded subscription payload, a list of string-to-string maps plus one self-media
 * account detail, built from JSON by Gson through the two static parsers. Gson fills the private
 * fields by reflection, so the JSON keys must be list and xyaccount.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SubcriebXYBean implements Serializable {

    private ArrayList<HashMap<String,String>> list;
    private SelfMediaDetailBean  xyaccount;

    public static ArrayList<SubcriebXYBean> arraySubcriebXYBeanFromData(String data) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SubcriebXYBean items instead of untyped maps.
        Type listType = new TypeToken<ArrayList<SubcriebXYBean>>(){}.getType();

        return new Gson().fromJson(data, listType);
    }

    public static SubcriebXYBean objectFromData(String data) {

        return  new Gson().fromJson(data, SubcriebXYBean.class);
    }

    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }

    public SelfMediaDetailBean getXyaccount() {
        return xyaccount;
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.list = list;
    }

    public void setXyaccount(SelfMediaDetailBean xyaccount) {
        this.xyaccount = xyaccount;
    }
}
