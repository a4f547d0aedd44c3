/*
 * Describes one step of a category path, serialized both as JSON by a Moshi adapter and as an
 * Android Parcel. Defaults on every property let the adapter build an instance when JSON leaves
 * fields out.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryPath(var localId: Long = 0L,
                        var id: String = "",
                        var name: String = ""): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryPath> = Creator()
    }

    class Creator : Parcelable.Creator<CategoryPath> {
        /**
         * Reads must match the order used by writeToParcel: the long, then id, then name.
         */
        override fun createFromParcel(parcel: Parcel) = CategoryPath(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CategoryPath>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(localId)
        dest.writeString(id)
        dest.writeString(name)
    }
}
