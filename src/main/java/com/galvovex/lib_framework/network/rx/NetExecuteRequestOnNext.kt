package com.galvovex.lib_framework.network.rx

/**
 * Shared no-op onNext callback. Every value, including null, is ignored.
 */
object NetExecuteRequestOnNext : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        onNext(p1)
    }

    fun onNext(value: Any?){

    }
}
