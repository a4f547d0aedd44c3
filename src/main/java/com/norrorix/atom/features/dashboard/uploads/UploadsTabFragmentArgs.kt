/*
 * Carries the uploads screen's starting tab as a navigation argument and converts it to and from a
 * Bundle or SavedStateHandle under the key "initialTab", falling back to 0 when the key is
 * missing. No range is enforced here; UploadsTabFragment ignores values outside 0..1.
 */
package com.norrorix.atom.features.dashboard.uploads

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UploadsTabFragmentArgs(
    val initialTab: Int = 0
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("initialTab", this.initialTab)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("initialTab", this.initialTab)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UploadsTabFragmentArgs {
            bundle.setClassLoader(UploadsTabFragmentArgs::class.java.classLoader)
            val __initialTab : Int
            // An absent key yields 0, the same as the constructor default.
            if (bundle.containsKey("initialTab")) {
                __initialTab = bundle.getInt("initialTab")
            } else {
                __initialTab = 0
            }
            return UploadsTabFragmentArgs(__initialTab)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                UploadsTabFragmentArgs {
            val __initialTab : Int?
            if (savedStateHandle.contains("initialTab")) {
                __initialTab = savedStateHandle["initialTab"]
                // A key that is present but holds null is rejected with an exception instead of
                // defaulting, because the argument is a non-null Int.
                if (__initialTab == null) {
                    throw IllegalArgumentException("Argument \"initialTab\" of type integer does not support null values")
                }
            } else {
                __initialTab = 0
            }
            return UploadsTabFragmentArgs(__initialTab)
        }
    }
}
