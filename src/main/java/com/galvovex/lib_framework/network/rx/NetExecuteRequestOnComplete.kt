/*
 * Completion callback object; invoking it delegates to onComplete, whose body is empty.
 */
package com.galvovex.lib_framework.network.rx

object NetExecuteRequestOnComplete: () -> Unit {

    override fun invoke() {
        onComplete()
    }

    fun onComplete(){

    }
}
