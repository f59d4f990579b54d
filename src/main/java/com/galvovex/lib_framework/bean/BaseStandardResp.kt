/*
 * Response wrapper whose isOK accepts status 0, or status 2009 only together with the given
 * message text, since && binds before ||.
 */
package com.galvovex.lib_framework.bean

/**
 * 标准Resp
 */
class BaseStandardResp<T> {
    var data: T? = null
    var status: Int = -1
    var message: String = ""

    fun isOK(): Boolean{
        return status == 0 || status == 2009 && message.contains("获取当前广告位的广告失败")
    }
}
