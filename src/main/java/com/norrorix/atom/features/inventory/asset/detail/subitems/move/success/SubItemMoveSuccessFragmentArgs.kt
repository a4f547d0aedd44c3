/*
 * Carries the one required argument, isReplace, to the success screen and back out of a Bundle or
 * SavedStateHandle, always under the key "isReplace". Writing goes through toBundle or
 * toSavedStateHandle, and reading goes through fromBundle or fromSavedStateHandle. The key has no
 * default, so both readers throw IllegalArgumentException when it is absent, and the handle reader
 * also throws when it is stored as null.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.success

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubItemMoveSuccessFragmentArgs(
  val isReplace: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isReplace", this.isReplace)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["isReplace"] = this.isReplace
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SubItemMoveSuccessFragmentArgs {
      // Sets the bundle's class loader to this class's before the key is read.
      bundle.setClassLoader(SubItemMoveSuccessFragmentArgs::class.java.classLoader)
      val __isReplace : Boolean
      if (bundle.containsKey("isReplace")) {
        __isReplace = bundle.getBoolean("isReplace")
      } else {
        throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
      }
      return SubItemMoveSuccessFragmentArgs(__isReplace)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SubItemMoveSuccessFragmentArgs {
      val __isReplace : Boolean?
      if (savedStateHandle.contains("isReplace")) {
        // The handle holds untyped values, so a key stored with null must be rejected here.
        __isReplace = savedStateHandle["isReplace"]
        if (__isReplace == null) {
          throw IllegalArgumentException("Argument \"isReplace\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
      }
      return SubItemMoveSuccessFragmentArgs(__isReplace)
    }
  }
}
