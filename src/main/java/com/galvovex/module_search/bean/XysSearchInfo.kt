/*
 * Mutable data holder without checks; only isInvited has a default, 0, when omitted.
 */
package com.galvovex.module_search.bean

data class XysSearchInfo(
    var xyID: Int,
    var topic: String?,
    var icon: String?,
    var isFollow: Int,
    var description: String,
    var tag: String?,
    var banner: String?,
    var rssCount: Int,
    var isInvited: Int = 0
)
