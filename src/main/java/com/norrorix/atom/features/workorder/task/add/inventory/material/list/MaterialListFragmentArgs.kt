/*
 * Carries the material list screen's four navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle. The writers put all four keys, including null values. The readers
 * check each key separately, and a missing key gets the same default as the constructor: false for
 * the flags and null for the others. The only difference between the two paths is how a key that
 * is present but holds null is treated.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MaterialListFragmentArgs(
  val isAddShortcut: Boolean = false,
  val isSearch: Boolean = false,
  val shortcutId: String? = null,
  val groupIdPath: Array<String>? = null
) : NavArgs {
  /**
   * Writes every key, even when the value is null, so fromBundle will find the key and read back
   * null rather than falling to its default.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isAddShortcut", this.isAddShortcut)
    result.putBoolean("isSearch", this.isSearch)
    result.putString("shortcutId", this.shortcutId)
    result.putStringArray("groupIdPath", this.groupIdPath)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isAddShortcut", this.isAddShortcut)
    result.set("isSearch", this.isSearch)
    result.set("shortcutId", this.shortcutId)
    result.set("groupIdPath", this.groupIdPath)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MaterialListFragmentArgs {
      // The class loader is set before any value is read, so unparcelling happens with this
      // class's loader.
      bundle.setClassLoader(MaterialListFragmentArgs::class.java.classLoader)
      val _isAddShortcut : Boolean
      // A missing key yields false; a present key is read with getBoolean.
      if (bundle.containsKey("isAddShortcut")) {
        _isAddShortcut = bundle.getBoolean("isAddShortcut")
      } else {
        _isAddShortcut = false
      }
      val _isSearch : Boolean
      if (bundle.containsKey("isSearch")) {
        _isSearch = bundle.getBoolean("isSearch")
      } else {
        _isSearch = false
      }
      val _shortcutId : String?
      if (bundle.containsKey("shortcutId")) {
        // A present key holding null and an absent key both end up as null here.
        _shortcutId = bundle.getString("shortcutId")
      } else {
        _shortcutId = null
      }
      val _groupIdPath : Array<String>?
      if (bundle.containsKey("groupIdPath")) {
        _groupIdPath = bundle.getStringArray("groupIdPath")
      } else {
        _groupIdPath = null
      }
      return MaterialListFragmentArgs(_isAddShortcut, _isSearch, _shortcutId, _groupIdPath)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MaterialListFragmentArgs {
      // Declared nullable because reading from SavedStateHandle gives a nullable value, which is
      // null-checked right below.
      val _isAddShortcut : Boolean?
      if (savedStateHandle.contains("isAddShortcut")) {
        _isAddShortcut = savedStateHandle["isAddShortcut"]
        // A key stored with an explicit null is rejected instead of defaulted. For example,
        // set("isSearch", null) makes this method throw, while having no "isSearch" key gives
        // false.
        if (_isAddShortcut == null) {
          throw IllegalArgumentException("Argument \"isAddShortcut\" of type boolean does not support null values")
        }
      } else {
        _isAddShortcut = false
      }
      val _isSearch : Boolean?
      if (savedStateHandle.contains("isSearch")) {
        _isSearch = savedStateHandle["isSearch"]
        if (_isSearch == null) {
          throw IllegalArgumentException("Argument \"isSearch\" of type boolean does not support null values")
        }
      } else {
        _isSearch = false
      }
      val _shortcutId : String?
      if (savedStateHandle.contains("shortcutId")) {
        // No null check here or for groupIdPath, because both properties accept null.
        _shortcutId = savedStateHandle["shortcutId"]
      } else {
        _shortcutId = null
      }
      val _groupIdPath : Array<String>?
      if (savedStateHandle.contains("groupIdPath")) {
        _groupIdPath = savedStateHandle["groupIdPath"]
      } else {
        _groupIdPath = null
      }
      return MaterialListFragmentArgs(_isAddShortcut, _isSearch, _shortcutId, _groupIdPath)
    }
  }
}
