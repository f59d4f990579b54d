package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The e-papers of the site (getPapers). Filled by Gson by field name and kept in the cache.
 */
public class EPaperResponse implements Serializable {
    public List<Paper> papers;

    public static class Paper implements Serializable {
        public long id;
        public String code;
        public String name;
    }
}
