package com.galvovex.product.view;

/**
 * Maker of the tab views of a TabBar.
 */
public interface TabViewFactory {
}
