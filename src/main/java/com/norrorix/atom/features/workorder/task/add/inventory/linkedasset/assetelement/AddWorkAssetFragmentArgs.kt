/*
 * Carries the two required string arguments, parentId and parentName, for the add-asset screen,
 * and converts them to and from a Bundle or a SavedStateHandle. The writers store both values
 * under fixed keys, and the two readers look up the same keys. Each reader throws
 * IllegalArgumentException when a key is absent or holds null, so a source that lacks either value
 * never yields an instance. The key strings must stay the same here and in the navigation
 * directions, which writes the same bundle.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.assetelement

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddWorkAssetFragmentArgs(
  val parentId: String,
  val parentName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("parentId", this.parentId)
    result.putString("parentName", this.parentName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("parentId", this.parentId)
    result.set("parentName", this.parentName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddWorkAssetFragmentArgs {
      // The class loader is set before any read so the bundle uses this class's loader when it
      // unparcels its values.
      bundle.setClassLoader(AddWorkAssetFragmentArgs::class.java.classLoader)
      val __parentId : String?
      if (bundle.containsKey("parentId")) {
        __parentId = bundle.getString("parentId")
        if (__parentId == null) {
          throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
      }
      val __parentName : String?
      if (bundle.containsKey("parentName")) {
        __parentName = bundle.getString("parentName")
        if (__parentName == null) {
          throw IllegalArgumentException("Argument \"parentName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentName\" is missing and does not have an android:defaultValue")
      }
      // Both values have passed their null checks by this point, so they go into the non-null
      // constructor parameters.
      return AddWorkAssetFragmentArgs(__parentId, __parentName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddWorkAssetFragmentArgs {
      val __parentId : String?
      if (savedStateHandle.contains("parentId")) {
        __parentId = savedStateHandle["parentId"]
        if (__parentId == null) {
          throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
      }
      val __parentName : String?
      if (savedStateHandle.contains("parentName")) {
        __parentName = savedStateHandle["parentName"]
        if (__parentName == null) {
          throw IllegalArgumentException("Argument \"parentName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentName\" is missing and does not have an android:defaultValue")
      }
      return AddWorkAssetFragmentArgs(__parentId, __parentName)
    }
  }
}
