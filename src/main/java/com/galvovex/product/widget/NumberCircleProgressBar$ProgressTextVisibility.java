/*
 * Two constants, Visible and Invisible, for whether progress text is shown.
 */
package com.galvovex.product.widget;

public enum NumberCircleProgressBar$ProgressTextVisibility {

    Visible, Invisible
}
