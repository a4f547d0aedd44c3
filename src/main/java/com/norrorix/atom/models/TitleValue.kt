/*
 * Pairs a fixed title with a nullable value and parcels them as two strings, title first, read
 * back in that same order.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Because value is a var, it can change after construction, and data-class equality and hashCode
 * follow its current content.
 */
data class TitleValue(val title: String, var value: String?): Parcelable {
    companion object CREATOR : Parcelable.Creator<TitleValue> {
        override fun createFromParcel(parcel: Parcel): TitleValue {
            return TitleValue(
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TitleValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(value)
        }
    }
}
