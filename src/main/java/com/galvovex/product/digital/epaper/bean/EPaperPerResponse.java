package com.galvovex.product.digital.epaper.bean;

import java.io.Serializable;

/**
 * One article of an e-paper page. Filled by Gson by field name.
 */
public class EPaperPerResponse implements Serializable {
    public String fileId;
    public String title;
    public String contentUrl;
    public String shareUrl;
    public String articleType;
    public String pic0;
}
