/*
 * Carries the navigation arguments of the asset edit screen: three required string ids and a
 * markMissing flag that defaults to false. toBundle and toSavedStateHandle write each value under
 * its property name. fromBundle and fromSavedStateHandle read the same keys back, so the key
 * strings must stay identical on both sides. Both readers throw IllegalArgumentException when a
 * required id is absent or stored as null. An absent markMissing falls back to false.
 */
package com.norrorix.atom.features.workorder.form.page.asset

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FormAssetEditFragmentArgs(
  val pageId: String,
  val fieldId: String,
  val assetId: String,
  val markMissing: Boolean = false
) : NavArgs {
  /**
   * Writes every field, including markMissing when false, so fromBundle never needs its default
   * after a round trip.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("pageId", this.pageId)
    result.putString("fieldId", this.fieldId)
    result.putString("assetId", this.assetId)
    result.putBoolean("markMissing", this.markMissing)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pageId", this.pageId)
    result.set("fieldId", this.fieldId)
    result.set("assetId", this.assetId)
    result.set("markMissing", this.markMissing)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FormAssetEditFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.setClassLoader(FormAssetEditFragmentArgs::class.java.classLoader)
      val __pageId : String?
      if (bundle.containsKey("pageId")) {
        __pageId = bundle.getString("pageId")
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
      val __assetId : String?
      if (bundle.containsKey("assetId")) {
        __assetId = bundle.getString("assetId")
        if (__assetId == null) {
          throw IllegalArgumentException("Argument \"assetId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"assetId\" is missing and does not have an android:defaultValue")
      }
      val __markMissing : Boolean
      // Bundle.getBoolean returns false for a key that maps to null, so this path never rejects a
      // null flag.
      if (bundle.containsKey("markMissing")) {
        __markMissing = bundle.getBoolean("markMissing")
      } else {
        __markMissing = false
      }
      // All three ids were checked above, so each is non-null here.
      return FormAssetEditFragmentArgs(__pageId, __fieldId, __assetId, __markMissing)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FormAssetEditFragmentArgs {
      val __pageId : String?
      if (savedStateHandle.contains("pageId")) {
        __pageId = savedStateHandle["pageId"]
        if (__pageId == null) {
          throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
      }
      val __fieldId : String?
      if (savedStateHandle.contains("fieldId")) {
        __fieldId = savedStateHandle["fieldId"]
        if (__fieldId == null) {
          throw IllegalArgumentException("Argument \"fieldId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fieldId\" is missing and does not have an android:defaultValue")
      }
      val __assetId : String?
      if (savedStateHandle.contains("assetId")) {
        __assetId = savedStateHandle["assetId"]
        if (__assetId == null) {
          throw IllegalArgumentException("Argument \"assetId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"assetId\" is missing and does not have an android:defaultValue")
      }
      // Nullable so that a stored null can be detected and rejected, unlike in fromBundle.
      val __markMissing : Boolean?
      if (savedStateHandle.contains("markMissing")) {
        __markMissing = savedStateHandle["markMissing"]
        if (__markMissing == null) {
          throw IllegalArgumentException("Argument \"markMissing\" of type boolean does not support null values")
        }
      } else {
        // An absent key uses the same false default as the constructor.
        __markMissing = false
      }
      return FormAssetEditFragmentArgs(__pageId, __fieldId, __assetId, __markMissing)
    }
  }
}
