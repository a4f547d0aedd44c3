/*
 * Carries one showList flag for navigation, stored under the key "showList" in a Bundle or
 * SavedStateHandle, with false as the default when the key is missing.
 */
package com.norrorix.atom.features.dashboard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchContainerFragmentArgs(
  val showList: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showList", this.showList)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showList", this.showList)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchContainerFragmentArgs {
      // Sets this class's class loader on the bundle before it is read.
      bundle.setClassLoader(SearchContainerFragmentArgs::class.java.classLoader)
      val __showList : Boolean
      // A missing key is not an error and gives false.
      if (bundle.containsKey("showList")) {
        __showList = bundle.getBoolean("showList")
      } else {
        __showList = false
      }
      return SearchContainerFragmentArgs(__showList)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SearchContainerFragmentArgs {
      val __showList : Boolean?
      if (savedStateHandle.contains("showList")) {
        __showList = savedStateHandle["showList"]
        // A key that is present but holds null is rejected, because the flag is a non-null
        // Boolean.
        if (__showList == null) {
          throw IllegalArgumentException("Argument \"showList\" of type boolean does not support null values")
        }
      } else {
        __showList = false
      }
      return SearchContainerFragmentArgs(__showList)
    }
  }
}
