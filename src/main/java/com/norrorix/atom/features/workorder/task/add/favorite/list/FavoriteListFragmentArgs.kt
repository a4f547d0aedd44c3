/*
 * Holds the favorite list screen's single required argument, folderId, and converts it to and from
 * a Bundle or a SavedStateHandle under the key "folderId". Both readers throw
 * IllegalArgumentException when the key is missing and when it is present with a null value. As a
 * result, every instance built from them has a non-null folderId.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FavoriteListFragmentArgs(
  val folderId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("folderId", this.folderId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("folderId", this.folderId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FavoriteListFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = FavoriteListFragmentArgs::class.java.classLoader
      val __folderId : String?
      if (bundle.containsKey("folderId")) {
        __folderId = bundle.getString("folderId")
        if (__folderId == null) {
          throw IllegalArgumentException("Argument \"folderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"folderId\" is missing and does not have an android:defaultValue")
      }
      return FavoriteListFragmentArgs(__folderId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FavoriteListFragmentArgs {
      val __folderId : String?
      if (savedStateHandle.contains("folderId")) {
        // The value is read as String?; the null check below is what makes it usable as the
        // non-null folderId.
        __folderId = savedStateHandle["folderId"]
        if (__folderId == null) {
          throw IllegalArgumentException("Argument \"folderId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"folderId\" is missing and does not have an android:defaultValue")
      }
      return FavoriteListFragmentArgs(__folderId)
    }
  }
}
