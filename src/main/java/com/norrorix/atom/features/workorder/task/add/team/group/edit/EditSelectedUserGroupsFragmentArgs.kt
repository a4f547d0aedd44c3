/*
 * Converts the single navigation argument needCallback between a typed object and either a Bundle
 * or a SavedStateHandle, always under the key "needCallback". When the key is absent, both readers
 * fall back to false, matching the constructor default.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.edit

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EditSelectedUserGroupsFragmentArgs(
  val needCallback: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("needCallback", this.needCallback)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("needCallback", this.needCallback)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditSelectedUserGroupsFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(EditSelectedUserGroupsFragmentArgs::class.java.classLoader)
      val __needCallback : Boolean
      // A missing key yields false instead of relying on getBoolean's default.
      if (bundle.containsKey("needCallback")) {
        __needCallback = bundle.getBoolean("needCallback")
      } else {
        __needCallback = false
      }
      return EditSelectedUserGroupsFragmentArgs(__needCallback)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditSelectedUserGroupsFragmentArgs {
      val __needCallback : Boolean?
      if (savedStateHandle.contains("needCallback")) {
        __needCallback = savedStateHandle["needCallback"]
        // A present key holding null is rejected, because the Boolean argument cannot be null.
        if (__needCallback == null) {
          throw IllegalArgumentException("Argument \"needCallback\" of type boolean does not support null values")
        }
      } else {
        __needCallback = false
      }
      return EditSelectedUserGroupsFragmentArgs(__needCallback)
    }
  }
}
