/*
 * Holds one advertisement's identifiers, resource and link, and passes it between components as a
 * Parcelable. The no-argument constructor fills every field with an empty string.
 */
package com.galvovex.product.adv.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AdvInfo(
    var advId: String,
    var advName: String,
    var resourceId: String,
    var resourceName: String,
    var resourceUrl: String,
    var linkUrl: String? = "",
    var logo: String
) : Parcelable {
    constructor() : this("","","","","", logo = "")

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(advId)
        dest.writeString(advName)
        dest.writeString(resourceId)
        dest.writeString(resourceName)
        dest.writeString(resourceUrl)
        dest.writeString(linkUrl)
        dest.writeString(logo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvInfo> = object : Parcelable.Creator<AdvInfo> {
            // Reads the seven strings in exactly the order writeToParcel writes them. linkUrl is
            // the only nullable field, so it alone is read without the non-null assertion.
            override fun createFromParcel(source: Parcel): AdvInfo = AdvInfo(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()!!
            )
            override fun newArray(size: Int): Array<AdvInfo?> = arrayOfNulls(size)
        }
    }
}
