/*
 * Holds a title, an optional starting number and an optional decimal-place limit for a number
 * input, assembled through Builder and sent between Android components as a Parcelable. Writing
 * and reading use the same field order: string, serialized number, then a presence flag and an
 * int.
 */
package com.norrorix.atom.foundation.input

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class NumberInputParam private constructor(
    val title: String?,
    val initValue: Number?,
    val maxDecimalPlaces: Int?,
) : Parcelable {

    /**
     * Each setter changes this instance and returns it through apply, so calls can be chained; any
     * field never set stays null.
     */
    data class Builder(
        private var title: String? = null,
        private var initValue: Number? = null,
        private var maxDecimalPlaces: Int? = null,
    ) {
        fun setTitle(title: String): Builder = apply { this.title = title }
        fun setInitValue(initValue: Number?): Builder = apply { this.initValue = initValue }
        fun setMaxDecimalPlaces(maxDecimalPlaces: Int?): Builder =
            apply { this.maxDecimalPlaces = maxDecimalPlaces }

        fun build() = NumberInputParam(title, initValue, maxDecimalPlaces)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeSerializable(initValue as Serializable?)
        // presence flag followed by the value
        val maxDecimalPlaces = maxDecimalPlaces
        if (maxDecimalPlaces == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxDecimalPlaces)
        }
    }

    companion object CREATOR : Parcelable.Creator<NumberInputParam> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; the second readInt is
         * reached only when the flag is nonzero, e.g. flag 1 then 2 gives maxDecimalPlaces 2, flag
         * 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel) = NumberInputParam(
            parcel.readString(),
            parcel.readSerializable() as Number?,
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<NumberInputParam?> = arrayOfNulls(size)
    }
}
