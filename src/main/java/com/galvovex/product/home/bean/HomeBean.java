/*
 * An empty serializable type with no fields or methods of its own.
 */
package com.galvovex.product.home.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {
}
