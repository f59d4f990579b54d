package com.galvovex.product.view;

/**
 * Maker of the selection indicator of a TabBar.
 */
public interface TabIndicatorFactory {
}
