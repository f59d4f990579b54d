/*
 * Describes an advertising slot: its ids, type, size, push, title, close and unused settings, and
 * style. It passes between components as a Parcelable. The no-argument constructor gives every
 * field an empty string or zero and leaves isRealPosition at its default of true.
 */
package com.galvovex.product.adv.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AdvPosition(
    var positionId: String,
    var positionName: String,
    var type: Int,
    var sizeHeight: Int,
    var sizeWidth: Int,
    var pushPosition: Int,
    var titleShow: Int,
    var closeSetting: Int,
    var unusedSetting: String,
    var advStyle: Int,
    var isRealPosition: Boolean = true
) : Parcelable {
    constructor() : this("","",0,0,0,0,0,0,"",0)

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(positionId)
        dest.writeString(positionName)
        dest.writeInt(type)
        dest.writeInt(sizeHeight)
        dest.writeInt(sizeWidth)
        dest.writeInt(pushPosition)
        dest.writeInt(titleShow)
        dest.writeInt(closeSetting)
        dest.writeString(unusedSetting)
        dest.writeInt(advStyle)
        // The flag is written as 1 for true and 0 for false; createFromParcel turns any non-zero
        // int back into true.
        dest.writeInt(if(isRealPosition)1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvPosition> = object : Parcelable.Creator<AdvPosition> {
            // Reads the eleven values in the same order and with the same types as writeToParcel;
            // swapping any two reads would shift every later field.
            override fun createFromParcel(source: Parcel): AdvPosition = AdvPosition(
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readInt(),
                source.readInt()!=0
            )
            override fun newArray(size: Int): Array<AdvPosition?> = arrayOfNulls(size)
        }
    }
}
