/*
 * Carries the three string ids that open an element screen and converts them to and from a Bundle
 * or a SavedStateHandle. Writers and readers use the same keys, pageId, fieldId and elementId, so
 * renaming a key on one side breaks the round trip. Readers check the ids in the order pageId,
 * fieldId, elementId and stop at the first bad one with an IllegalArgumentException. The error
 * message tells a missing key apart from a key holding null.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FhwaElementFragmentArgs(
    val pageId: String,
    val fieldId: String,
    val elementId: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // A new Bundle is made on each call, so every caller gets its own instance to pass as
        // fragment arguments.
        val result = Bundle()
        result.putString("pageId", this.pageId)
        result.putString("fieldId", this.fieldId)
        result.putString("elementId", this.elementId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("pageId", this.pageId)
        result.set("fieldId", this.fieldId)
        result.set("elementId", this.elementId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FhwaElementFragmentArgs {
            // This class's loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(FhwaElementFragmentArgs::class.java.classLoader)
            val __pageId : String?
            if (bundle.containsKey("pageId")) {
                __pageId = bundle.getString("pageId")
                // A key that is present but holds null is rejected separately from an absent key,
                // because every field is non-null.
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            val __fieldId : String?
            if (bundle.containsKey("fieldId")) {
                __fieldId = bundle.getString("fieldId")
                if (__fieldId == null) {
                    throw IllegalArgumentException("Argument \"fieldId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fieldId\" is missing and does not have an android:defaultValue")
            }
            val __elementId : String?
            if (bundle.containsKey("elementId")) {
                __elementId = bundle.getString("elementId")
                if (__elementId == null) {
                    throw IllegalArgumentException("Argument \"elementId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"elementId\" is missing and does not have an android:defaultValue")
            }
            // This is reached only when all three reads succeeded, so each local is non-null here
            // and smart-casts to String.
            return FhwaElementFragmentArgs(__pageId, __fieldId, __elementId)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same key order and null rules, and
         * has no class loader step.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FhwaElementFragmentArgs {
            val __pageId : String?
            if (savedStateHandle.contains("pageId")) {
                __pageId = savedStateHandle.get<String?>("pageId")
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            val __fieldId : String?
            if (savedStateHandle.contains("fieldId")) {
                __fieldId = savedStateHandle.get<String?>("fieldId")
                if (__fieldId == null) {
                    throw IllegalArgumentException("Argument \"fieldId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fieldId\" is missing and does not have an android:defaultValue")
            }
            val __elementId : String?
            if (savedStateHandle.contains("elementId")) {
                __elementId = savedStateHandle.get<String?>("elementId")
                if (__elementId == null) {
                    throw IllegalArgumentException("Argument \"elementId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"elementId\" is missing and does not have an android:defaultValue")
            }
            return FhwaElementFragmentArgs(__pageId, __fieldId, __elementId)
        }
    }
}
