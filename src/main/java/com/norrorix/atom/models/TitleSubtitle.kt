/*
 * Carries a required title and an optional subtitle across an Android Parcel; createFromParcel
 * reads the strings back in the order writeToParcel writes them, title first.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable

data class TitleSubtitle(val title: String, val subtitle: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TitleSubtitle> {
        override fun createFromParcel(parcel: Parcel): TitleSubtitle {
            // A null first string fails the !! assertion and throws.
            return TitleSubtitle(
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TitleSubtitle?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(subtitle)
        }
    }
}
