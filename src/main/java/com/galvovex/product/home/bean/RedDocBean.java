/*
 * Holds a status string, a publish time, a list of boxed integers and two lists of id-and-time
 * entries. Each has a getter and setter that store and return references without copying.
 */
package com.galvovex.product.home.bean;

import java.util.List;

public class RedDocBean {

    private String status;
    private String InfoNewPublishTime;
    /**
     * Holds Integer objects, so an entry may be null, and unboxing such an entry to int throws a
     * NullPointerException.
     */
    private List<Integer> myQaStatus;
    private List<DetailData> expiredActivityList;
    private List<DetailData> expiredCharityList;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfoNewPublishTime() {
        return InfoNewPublishTime;
    }

    /**
     * The field name starts with a capital letter while the parameter does not, so plain
     * assignment reaches the field without this.
     */
    public void setInfoNewPublishTime(String infoNewPublishTime) {
        InfoNewPublishTime = infoNewPublishTime;
    }

    public List<Integer> getMyQaStatus() {
        return myQaStatus;
    }

    public void setMyQaStatus(List<Integer> myQaStatus) {
        this.myQaStatus = myQaStatus;
    }

    public List<DetailData> getExpiredActivityList() {
        return expiredActivityList;
    }

    public void setExpiredActivityList(List<DetailData> expiredActivityList) {
        this.expiredActivityList = expiredActivityList;
    }

    public List<DetailData> getExpiredCharityList() {
        return expiredCharityList;
    }

    public void setExpiredCharityList(List<DetailData> expiredCharityList) {
        this.expiredCharityList = expiredCharityList;
    }

    /**
     * A non-static inner class, so each DetailData is tied to an enclosing RedDocBean instance.
     */
    public class DetailData{
        private int id;
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

}
