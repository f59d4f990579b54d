/*
 * Models a two-level category tree. A top-level entry holds a code, an id, a name, a click count
 * and a list of Children. Each child holds an id, a name and a click count, with no code and no
 * list of its own.
 */
package com.galvovex.product.dorvevo.bean;

import java.util.List;

/**
 * Unlike DorveVoBean it is not Serializable, so it cannot be passed to Bundle.putSerializable.
 */
public class RegionBean {

    public String catCode;
    public int catID;
    public String catName;
    public int clickCount;
    /**
     * Null until set; the setter stores the caller's list reference without copying it.
     */
    public List<Children> children;

    public String getCatCode() {
        return catCode;
    }

    public int getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing RegionBean instance.
     */
    public class Children {

        public int catID;
        public String catName;
        public int clickCount;

        public int getCatID() {
            return catID;
        }

        public String getCatName() {
            return catName;
        }

        public int getClickCount() {
            return clickCount;
        }

        public void setCatID(int catID) {
            this.catID = catID;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }
    }
}
