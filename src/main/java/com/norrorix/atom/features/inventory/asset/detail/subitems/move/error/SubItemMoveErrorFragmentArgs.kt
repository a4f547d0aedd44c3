/*
 * Carries the one required isReplace flag for the sub-item move error screen between its
 * navigation arguments and a Bundle or SavedStateHandle. toBundle and toSavedStateHandle write the
 * flag under the key "isReplace", and the two companion factories read it back under that same
 * key. Both factories throw IllegalArgumentException when the key is absent.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.error

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubItemMoveErrorFragmentArgs (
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
		fun fromBundle(bundle: Bundle): SubItemMoveErrorFragmentArgs {
			// Sets this class's loader on the bundle before any value is read from it.
			bundle.classLoader = SubItemMoveErrorFragmentArgs::class.java.classLoader
			val __isReplace : Boolean
			if (bundle.containsKey("isReplace")) {
				__isReplace = bundle.getBoolean("isReplace")
			} else {
				throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
			}
			return SubItemMoveErrorFragmentArgs(__isReplace)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
				SubItemMoveErrorFragmentArgs {
			val __isReplace : Boolean?
			if (savedStateHandle.contains("isReplace")) {
				__isReplace = savedStateHandle["isReplace"]
				// A SavedStateHandle can hold null under a present key, so null is rejected here
				// instead of reaching the non-null Boolean parameter.
				if (__isReplace == null) {
					throw IllegalArgumentException("Argument \"isReplace\" of type boolean does not support null values")
				}
			} else {
				throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
			}
			return SubItemMoveErrorFragmentArgs(__isReplace)
		}
	}
}
