package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The issue dates of one e-paper (getPaperDates). Filled by Gson by field name.
 */
public class PerEpaperResponse implements Serializable {
    public List<EpaperData> dates;

    public static class EpaperData implements Serializable {
        public String date;
    }
}
