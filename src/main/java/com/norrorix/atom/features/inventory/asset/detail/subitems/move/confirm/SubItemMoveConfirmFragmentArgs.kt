/*
 * Carries the one required isReplace flag into the confirm screen. It converts the flag to and
 * from a Bundle or a SavedStateHandle, using the same "isReplace" key both ways. Both readers
 * throw IllegalArgumentException when the key is absent, so whatever opens the screen must set it.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.confirm

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubItemMoveConfirmFragmentArgs(
    val isReplace: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isReplace", this.isReplace)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isReplace", this.isReplace)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubItemMoveConfirmFragmentArgs {
            bundle.classLoader = SubItemMoveConfirmFragmentArgs::class.java.classLoader
            val __isReplace : Boolean
            // The key check is needed because Bundle.getBoolean returns false for a missing key,
            // which would make a missing argument look like false.
            if (bundle.containsKey("isReplace")) {
                __isReplace = bundle.getBoolean("isReplace")
            } else {
                throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
            }
            return SubItemMoveConfirmFragmentArgs(__isReplace)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubItemMoveConfirmFragmentArgs {
            val __isReplace : Boolean?
            if (savedStateHandle.contains("isReplace")) {
                // A SavedStateHandle can hold the key with a null value. That is rejected
                // separately from a missing key, because the Boolean field can't be null.
                __isReplace = savedStateHandle["isReplace"]
                if (__isReplace == null) {
                    throw IllegalArgumentException("Argument \"isReplace\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
            }
            // After the null check, __isReplace is smart-cast to a non-null Boolean.
            return SubItemMoveConfirmFragmentArgs(__isReplace)
        }
    }
}
