/*
 * Carries the formId, pageId and readOnly arguments for the tablet FHWA form screen and converts
 * them to and from a Bundle or a SavedStateHandle. The two to methods write each value under a key
 * equal to its property name, and the two from methods read the same keys back, so the key strings
 * must match in all four methods. Neither from method has defaults: any missing key, or a null
 * stored value, throws IllegalArgumentException.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.landscape

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FhwaFormTabletFragmentArgs(
    val formId: String,
    val pageId: String,
    val readOnly: Boolean
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("formId", this.formId)
        result.putString("pageId", this.pageId)
        result.putBoolean("readOnly", this.readOnly)
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle can rebuild an equal instance;
     * readOnly is stored boxed as a Boolean.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["formId"] = this.formId
        result["pageId"] = this.pageId
        result["readOnly"] = this.readOnly
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FhwaFormTabletFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its values with
            // this class's loader.
            bundle.classLoader = FhwaFormTabletFragmentArgs::class.java.classLoader
            val formId: String
            if (bundle.containsKey("formId")) {
                // containsKey separates two failures: a key that is absent gets the
                // missing-argument error, while a key that was put with a null String passes
                // containsKey but getString returns null and gets the non-null error.
                formId = bundle.getString("formId") ?: throw IllegalArgumentException("Argument \"formId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"formId\" is missing and does not have an android:defaultValue")
            }
            val pageId: String
            if (bundle.containsKey("pageId")) {
                pageId = bundle.getString("pageId") ?: throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            val readOnly: Boolean
            if (bundle.containsKey("readOnly")) {
                // getBoolean would return false for an absent key, but the containsKey check above
                // means a missing readOnly throws instead.
                readOnly = bundle.getBoolean("readOnly")
            } else {
                throw IllegalArgumentException("Required argument \"readOnly\" is missing and does not have an android:defaultValue")
            }
            return FhwaFormTabletFragmentArgs(formId, pageId, readOnly)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FhwaFormTabletFragmentArgs {
            val formId: String
            if (savedStateHandle.contains("formId")) {
                formId = savedStateHandle.get<String>("formId") ?: throw IllegalArgumentException("Argument \"formId\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"formId\" is missing and does not have an android:defaultValue")
            }
            val pageId: String
            if (savedStateHandle.contains("pageId")) {
                pageId = savedStateHandle.get<String>("pageId") ?: throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            val readOnly: Boolean
            if (savedStateHandle.contains("readOnly")) {
                // get<Boolean> returns a nullable value, so a key that is present but holds null
                // is rejected here.
                readOnly = savedStateHandle.get<Boolean>("readOnly") ?: throw IllegalArgumentException("Argument \"readOnly\" of type boolean does not support null values")
            } else {
                throw IllegalArgumentException("Required argument \"readOnly\" is missing and does not have an android:defaultValue")
            }
            return FhwaFormTabletFragmentArgs(formId, pageId, readOnly)
        }
    }
}
