/*
 * Value callback that forwards each invoke argument, including null, to onNext, whose body is
 * empty.
 */
package com.galvovex.lib_framework.network.rx

object NetExecuteRequestOnNext : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        onNext(value)
    }

    fun onNext(value: Any?){

    }
}
