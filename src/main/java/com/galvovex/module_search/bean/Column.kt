/*
 * Holds a mutable column id together with a nullable column name.
 */
package com.galvovex.module_search.bean

data class Column(
    var columnId: Int,
    var columnName: String?
)
