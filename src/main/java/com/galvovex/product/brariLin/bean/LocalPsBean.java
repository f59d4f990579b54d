package com.galvovex.product.brariLin.bean;

import java.io.Serializable;

/**
 * One region of the local political life (getCats, code REGION): its id and name. Gson fills the
 * fields by name (JsonUtils.parseLocalPsBeans); the id is the regionID of its leaders' page.
 */
public class LocalPsBean implements Serializable {

    private int catID;
    private String catName;

    public int getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }
}
