/*
 * Carries the dialog's four navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under fixed string keys. Reading back requires all four keys to be present,
 * otherwise an IllegalArgumentException is thrown. A null value is rejected for name, and for
 * inspectionIndex in the handle, while selected and items may be null. The items array is written
 * as a Parcelable array and cast back to TitleSubtitle element by element on read.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.norrorix.atom.models.TitleSubtitle

data class CIFormDescSelectFragmentArgs(
    val inspectionIndex: Int,
    val name: String,
    val selected: String?,
    val items: Array<TitleSubtitle>?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("inspectionIndex", this.inspectionIndex)
        result.putString("name", this.name)
        result.putString("selected", this.selected)
        // This cast relies on TitleSubtitle being Parcelable.
        result.putParcelableArray("items", this.items as Array<out Parcelable>?)
        return result
    }

    /**
     * Mirrors toBundle with the same keys and stores the items array as it is, so
     * fromSavedStateHandle can read it back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("inspectionIndex", this.inspectionIndex)
        result.set("name", this.name)
        result.set("selected", this.selected)
        result.set("items", this.items)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CIFormDescSelectFragmentArgs {
            // Sets the class loader that can resolve TitleSubtitle before the Parcelable array is
            // read.
            bundle.classLoader = CIFormDescSelectFragmentArgs::class.java.classLoader
            val __inspectionIndex : Int
            // Keys are checked before reading because getInt returns 0 for a missing key, and 0
            // cannot be told apart from a real index.
            if (bundle.containsKey("inspectionIndex")) {
                __inspectionIndex = bundle.getInt("inspectionIndex")
            } else {
                throw IllegalArgumentException("Required argument \"inspectionIndex\" is missing and does not have an android:defaultValue")
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                // The key may be present with a null value; name must not be null, so that case
                // also throws.
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __selected : String?
            if (bundle.containsKey("selected")) {
                // A present key holding null is accepted here, meaning no preselected option.
                __selected = bundle.getString("selected")
            } else {
                throw IllegalArgumentException("Required argument \"selected\" is missing and does not have an android:defaultValue")
            }
            val __items : Array<TitleSubtitle>?
            if (bundle.containsKey("items")) {
                // Builds a new TitleSubtitle array by casting each element; any element of another
                // type throws ClassCastException. A null stored array stays null.
                __items = bundle.getParcelableArray("items")?.map { it as TitleSubtitle }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return CIFormDescSelectFragmentArgs(__inspectionIndex, __name, __selected, __items)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CIFormDescSelectFragmentArgs {
            // Declared nullable because the handle's get can return null; the check below turns
            // that case into an exception so an Int can be passed on.
            val __inspectionIndex : Int?
            if (savedStateHandle.contains("inspectionIndex")) {
                __inspectionIndex = savedStateHandle["inspectionIndex"]
                if (__inspectionIndex == null) {
                    throw IllegalArgumentException("Argument \"inspectionIndex\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inspectionIndex\" is missing and does not have an android:defaultValue")
            }
            val __name : String?
            if (savedStateHandle.contains("name")) {
                __name = savedStateHandle["name"]
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __selected : String?
            if (savedStateHandle.contains("selected")) {
                __selected = savedStateHandle["selected"]
            } else {
                throw IllegalArgumentException("Required argument \"selected\" is missing and does not have an android:defaultValue")
            }
            val __items : Array<TitleSubtitle>?
            if (savedStateHandle.contains("items")) {
                // The value is read as a Parcelable array and converted as in fromBundle, casting
                // each element to TitleSubtitle into a new array.
                __items = savedStateHandle.get<Array<Parcelable>>("items")?.map { it as TitleSubtitle }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue")
            }
            return CIFormDescSelectFragmentArgs(__inspectionIndex, __name, __selected, __items)
        }
    }
}
