package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * The pinned views (置顶观点) of a live item; held by SeeLiving.topDiscuss.
 */
public class SeeLivingGroup implements Serializable {
	private static final long serialVersionUID = 1L;
}
