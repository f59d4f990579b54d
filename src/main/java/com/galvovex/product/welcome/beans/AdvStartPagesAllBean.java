package com.galvovex.product.welcome.beans;

import java.util.List;

/**
 * Answer of the ad server's getStartPagesAll: every launch ad of the site, whose media are cached.
 */
public class AdvStartPagesAllBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdvsBean> advs;

        public List<AdvsBean> getAdvs() {
            return advs;
        }

        public static class AdvsBean {
            private String resourceUrl;

            public String getResourceUrl() {
                return resourceUrl;
            }
        }
    }
}
