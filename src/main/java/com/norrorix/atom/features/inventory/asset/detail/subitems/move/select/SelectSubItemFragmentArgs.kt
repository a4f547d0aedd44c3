/*
 * Carries the three navigation arguments of the sub-item selection screen and converts them to and
 * from a Bundle or a SavedStateHandle under the fixed keys "subitemId", "isReplace" and
 * "isSelectingReplacement". The toX methods write every field unconditionally, and the fromX
 * factories read the same keys back. The factories throw IllegalArgumentException when any key is
 * absent or subitemId is null, so a round trip through toBundle/fromBundle or
 * toSavedStateHandle/fromSavedStateHandle reproduces an equal instance.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.select

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * All three arguments are required and have no defaults. Callers must supply each one, or the
 * factories below reject the input.
 */
data class SelectSubItemFragmentArgs(
    val subitemId: String,
    val isReplace: Boolean,
    val isSelectingReplacement: Boolean
) : NavArgs {
    /**
     * The key strings here must match those read in fromBundle. Renaming one side alone makes
     * fromBundle throw for a missing argument.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("subitemId", this.subitemId)
        result.putBoolean("isReplace", this.isReplace)
        result.putBoolean("isSelectingReplacement", this.isSelectingReplacement)
        return result
    }

    /**
     * This writes the same keys as toBundle, so fromSavedStateHandle can read back exactly what
     * this stores.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["subitemId"] = this.subitemId
        result["isReplace"] = this.isReplace
        result["isSelectingReplacement"] = this.isSelectingReplacement
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectSubItemFragmentArgs {
            // The class loader is set before any read, so any value the bundle unparcels is
            // resolved with the loader of this class.
            bundle.setClassLoader(SelectSubItemFragmentArgs::class.java.classLoader)
            val subitemId: String?
            if (bundle.containsKey("subitemId")) {
                // A present key can still hold null, so presence and non-null are checked
                // separately, each with its own message.
                subitemId = bundle.getString("subitemId")
                if (subitemId == null) {
                    throw IllegalArgumentException("Argument \"subitemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subitemId\" is missing and does not have an android:defaultValue")
            }

            // The presence check comes first because getBoolean returns false for a missing key,
            // which would otherwise be indistinguishable from a real false.
            if (!bundle.containsKey("isReplace")) {
                throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
            } else {
                val replace = bundle.getBoolean("isReplace")
                if (!bundle.containsKey("isSelectingReplacement")) {
                    throw IllegalArgumentException("Required argument \"isSelectingReplacement\" is missing and does not have an android:defaultValue")
                } else {
                    val selectingReplacement = bundle.getBoolean("isSelectingReplacement")
                    return SelectSubItemFragmentArgs(subitemId, replace, selectingReplacement)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectSubItemFragmentArgs {
            val subitemId: String?
            if (savedStateHandle.contains("subitemId")) {
                // A stored null passes contains() but is rejected here, because subitemId is
                // non-nullable.
                subitemId = savedStateHandle["subitemId"]
                if (subitemId == null) {
                    throw IllegalArgumentException("Argument \"subitemId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subitemId\" is missing and does not have an android:defaultValue")
            }

            val replace: Boolean
            if (savedStateHandle.contains("isReplace")) {
                // Booleans can be stored as null in a SavedStateHandle, so null is rejected here
                // even though the key exists.
                replace = savedStateHandle["isReplace"] ?: throw IllegalArgumentException("Argument \"isReplace\" of type boolean does not support null values")
            } else {
                throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
            }

            // The last argument is checked the same way as isReplace, and the instance is built
            // only after all three have passed.
            return if (savedStateHandle.contains("isSelectingReplacement")) {
                val selectingReplacement: Boolean = savedStateHandle["isSelectingReplacement"]
                    ?: throw IllegalArgumentException("Argument \"isSelectingReplacement\" of type boolean does not support null values")
                SelectSubItemFragmentArgs(subitemId, replace, selectingReplacement)
            } else {
                throw IllegalArgumentException("Required argument \"isSelectingReplacement\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
