/*
 * Converts a form page's two navigation arguments, a required pageId and a markMissing flag that
 * defaults to false, between a typed value and either a Bundle or a SavedStateHandle. The to-
 * methods write both keys, and the companion's from- methods read them back under the same key
 * strings, so the writer and reader must keep those strings in step. A missing or null pageId
 * throws IllegalArgumentException on both read paths, while an absent markMissing becomes false.
 */
package com.norrorix.atom.features.workorder.form.page

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FormPageFragmentArgs(
  val pageId: String,
  val markMissing: Boolean = false
) : NavArgs {
  /**
   * Writes both keys even when markMissing is false, so fromBundle finds every key present.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("pageId", this.pageId)
    result.putBoolean("markMissing", this.markMissing)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pageId", this.pageId)
    result.set("markMissing", this.markMissing)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FormPageFragmentArgs {
      // Sets the loader before any read so that stored values are unparcelled with this class's
      // loader.
      bundle.classLoader = FormPageFragmentArgs::class.java.classLoader
      val __pageId : String?
      if (bundle.containsKey("pageId")) {
        __pageId = bundle.getString("pageId")
        // A key that is present but holds null is rejected the same way as an absent key.
        if (__pageId == null) {
          throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
      }
      val __markMissing : Boolean
      if (bundle.containsKey("markMissing")) {
        // Bundle.getBoolean cannot return null, so this path needs no null check, unlike
        // fromSavedStateHandle.
        __markMissing = bundle.getBoolean("markMissing")
      } else {
        __markMissing = false
      }
      return FormPageFragmentArgs(__pageId, __markMissing)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FormPageFragmentArgs {
      val __pageId : String?
      if (savedStateHandle.contains("pageId")) {
        __pageId = savedStateHandle["pageId"]
        if (__pageId == null) {
          throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
      }
      val __markMissing : Boolean?
      if (savedStateHandle.contains("markMissing")) {
        // The handle stores boxed values, so a present key can still hold null and is rejected
        // below rather than read as false.
        __markMissing = savedStateHandle["markMissing"]
        if (__markMissing == null) {
          throw IllegalArgumentException("Argument \"markMissing\" of type boolean does not support null values")
        }
      } else {
        __markMissing = false
      }
      return FormPageFragmentArgs(__pageId, __markMissing)
    }
  }
}
