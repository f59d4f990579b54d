package com.galvovex.product.home.bean;

/**
 * Posted on the event bus after the user logged out (PersonalInfoActivity); screens holding the
 * user's id drop it.
 */
public class OutLoginBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
