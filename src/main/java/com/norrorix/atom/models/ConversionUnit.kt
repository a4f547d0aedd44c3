/*
 * Holds one unit with its conversion factor and flags, which Moshi maps to JSON through a
 * generated adapter and which Android passes between components as a Parcelable. The parcel
 * constructor must read the fields in exactly the order writeToParcel writes them: id, then unit,
 * then a presence flag and value for each of conversionNumber, active and isDefault. Changing the
 * order on one side only would misread every later field.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversionUnit(
    var id: String?,
    var unit: String?,
    var conversionNumber: Double?,
    var active: Boolean?,
    var isDefault: Boolean?,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    /**
     * True only when unit has non-blank text and the factor is above zero; a null factor counts as
     * 0.0, so "kg" with a factor of null or -1.0 is not usable.
     */
    fun isUsable(): Boolean {
        return unit?.isNotBlank() == true && (conversionNumber ?: 0.0) > 0.0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(unit)
        // Copied to a local so the null check can smart-cast, since a var property cannot be
        // narrowed.
        val conversionNumber = this.conversionNumber
        if (conversionNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(conversionNumber)
        }
        val active = this.active
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans travel as ints, 1 for true and 0 for false, after the presence flag 1.
            dest.writeInt(if (active) 1 else 0)
        }
        val isDefault = this.isDefault
        if (isDefault == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConversionUnit> {
        override fun createFromParcel(parcel: Parcel): ConversionUnit {
            return ConversionUnit(parcel)
        }

        override fun newArray(size: Int): Array<ConversionUnit?> {
            return arrayOfNulls(size)
        }
    }
}
