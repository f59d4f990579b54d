package com.galvovex.product.question.bean;

import java.io.Serializable;

/**
 * One topic category (getCats, code QA): its id and name. Gson fills the fields by name.
 */
public class QuestionTypeBean implements Serializable {

    private String catID;
    private String catName;

    public String getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }
}
