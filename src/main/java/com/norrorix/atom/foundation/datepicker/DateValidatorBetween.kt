/*
 * Restricts a Material date picker to an inclusive range in which either bound may be absent, and
 * is Parcelable so the picker's constraints can be written out and restored.
 */
package com.norrorix.atom.foundation.datepicker

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class DateValidatorBetween(private val minDate: Long?, private val maxDate: Long?) :
    CalendarConstraints.DateValidator {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    override fun isValid(date: Long): Boolean {
        // Both bounds are inclusive and a null bound is unlimited: with minDate 100 and maxDate
        // 200, dates 100 and 200 pass, while 99 and 201 fail.
        val inFuture = minDate == null || date >= minDate
        val inPast = maxDate == null || date <= maxDate
        return inFuture && inPast
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the Parcel constructor, which reads minDate first, then
        // maxDate.
        parcel.writeValue(minDate)
        parcel.writeValue(maxDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DateValidatorBetween> {
        override fun createFromParcel(parcel: Parcel): DateValidatorBetween = DateValidatorBetween(parcel)

        override fun newArray(size: Int): Array<DateValidatorBetween?> = arrayOfNulls(size)
    }

}
