/*
 * Four constants whose ordinals run from 0 to 3 in declared order, NONE to BODY.
 */
package com.galvovex.product.core.network.httpclient;

public enum OkHttpLogInterceptor$Level {
	NONE, BASIC, HEADERS, BODY
}
