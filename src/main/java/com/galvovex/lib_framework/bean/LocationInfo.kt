/*
 * Mutable location value; every field has a default, so LocationInfo() gives the preset city and
 * coordinates.
 */
package com.galvovex.lib_framework.bean

data class LocationInfo(
    var locCityName: String = "广州",
    var latitude: Double = 23.10901,
    var longitude: Double = 113.45378
)
