/*
 * Response wrapper whose isOK holds only for code 200; code starts at -1.
 */
package com.galvovex.lib_framework.bean

class BaseResp<T> {
    var data: T? = null
    var code: Int = -1
    var msg: String = ""

    fun isOK(): Boolean{
        return code == 200
    }
}
