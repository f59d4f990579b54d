package com.galvovex.product.digital.epaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Pages (layouts) of one e-paper issue, as the server's getPaperLayouts gives them. Filled by
 * Gson by field name and kept in the cache, so it is Serializable.
 */
public class EPaperLayoutResponse implements Serializable {
    public String date;
    public List<EpaperLayout> layouts;

    /** One page: its image and size, its articles, and the hot areas that link to them. */
    public static class EpaperLayout implements Serializable {
        public String name;
        public String picUrl;
        public String width;
        public String height;
        public List<EPaperPerResponse> list;
        public List<HotLayout> mapping;
    }

    /** The polygon ("x%,y%" points) of one article on the page image. */
    public static class HotLayout implements Serializable {
        public long articleID;
        public List<String> mapping;
    }
}
