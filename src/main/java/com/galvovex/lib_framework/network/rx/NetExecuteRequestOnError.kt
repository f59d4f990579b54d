/*
 * Shared (message, code) error callback whose invoke body is empty, so both arguments have no
 * effect.
 */
package com.galvovex.lib_framework.network.rx

object NetExecuteRequestOnError : (String, Int?) -> Unit {

    override fun invoke(message: String, code: Int?) {

    }
}
