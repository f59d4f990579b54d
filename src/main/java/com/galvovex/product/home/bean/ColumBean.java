package com.galvovex.product.home.bean;

/**
 * Event posted after a self-media subscription changed, so column lists redraw.
 */
public class ColumBean {
}
