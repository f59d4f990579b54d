package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * One attachment (image or video) of a live item; SeeLiving.attachments holds them.
 */
public class SeeLivingAttachment implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 附件地址 */
	public String url;
}
