/*
 * Carries a user's paper-reading permissions: a membership flag, an app-access flag, and a free
 * list and a chargeable list of per-paper entries, each naming a paper and a set of strings in
 * available_pd. The fields are public, so they can be read and written directly as well as through
 * the accessors.
 */
package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class UserPaperPermission implements Serializable {

    public boolean isMember;
    public boolean appAccess;
    public List<PaperPermissionBean> free;
    public List<PaperPermissionBean> chargeable;

    /**
     * The getter is named isIsMember because the boolean field is itself already called isMember.
     */
    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public boolean isAppAccess() {
        return appAccess;
    }

    public void setAppAccess(boolean appAccess) {
        this.appAccess = appAccess;
    }

    public List<PaperPermissionBean> getFree() {
        return free;
    }

    public void setFree(List<PaperPermissionBean> free) {
        this.free = free;
    }

    /**
     * The paid accessors read and write the chargeable list; no accessor carries that field's own
     * name.
     */
    public List<PaperPermissionBean> getPaid() {
        return chargeable;
    }

    public void setPaid(List<PaperPermissionBean> chargeable) {
        this.chargeable = chargeable;
    }


    public static class PaperPermissionBean {

        public String paperName;
        public Set<String> available_pd;

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }
    }
}
