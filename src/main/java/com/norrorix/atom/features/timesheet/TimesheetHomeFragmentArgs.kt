/*
 * Holds the two navigation arguments, year and period, both strings that default to "0", and moves
 * them in and out of a Bundle or a SavedStateHandle. The to-methods write both keys. The
 * from-methods read them back and fall back to "0" when a key is absent, but throw
 * IllegalArgumentException when a key is present and holds null, so a missing key and a null value
 * are handled differently.
 */
package com.norrorix.atom.features.timesheet

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TimesheetHomeFragmentArgs(
    val year: String = "0",
    val period: String = "0",
) : NavArgs {

    fun toBundle(): Bundle =
        Bundle().also {
            it.putString("year", this.year)
            it.putString("period", this.period)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().also {
            it["year"] = this.year
            it["period"] = this.period
        }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TimesheetHomeFragmentArgs {
            // Sets the bundle's class loader to the one that loaded this class before any value is
            // read.
            bundle.classLoader = TimesheetHomeFragmentArgs::class.java.classLoader
            val __year : String
            // Example: a bundle that holds only "year" = "7" yields year "7" and period "0".
            if (bundle.containsKey("year")) {
                __year = bundle.getString("year") ?: throw IllegalArgumentException("Argument \"year\" is marked as non-null but was passed a null value.")
            } else {
                __year = "0"
            }
            val __period : String
            if (bundle.containsKey("period")) {
                __period = bundle.getString("period") ?: throw IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.")
            } else {
                __period = "0"
            }
            return TimesheetHomeFragmentArgs(__year, __period)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TimesheetHomeFragmentArgs {
            val __year : String?
            if (savedStateHandle.contains("year")) {
                __year = savedStateHandle["year"]
                // A key that is stored but holds null is an error here rather than a reason to use
                // the default.
                if (__year == null) {
                    throw IllegalArgumentException("Argument \"year\" is marked as non-null but was passed a null value")
                }
            } else {
                __year = "0"
            }
            val __period : String?
            if (savedStateHandle.contains("period")) {
                __period = savedStateHandle["period"]
                if (__period == null) {
                    throw IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value")
                }
            } else {
                __period = "0"
            }
            return TimesheetHomeFragmentArgs(__year, __period)
        }
    }
}
