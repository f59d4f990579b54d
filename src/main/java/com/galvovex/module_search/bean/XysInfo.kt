/*
 * Plain mutable data holder whose fields accept any value without checks.
 */
package com.galvovex.module_search.bean

data class XysInfo(
    var id: Int,
    var topic: String?,
    var icon: String?,
    var isFollow: Int,
    var influence: Int,
    var rank: Int,
    var canHit: Int
)
