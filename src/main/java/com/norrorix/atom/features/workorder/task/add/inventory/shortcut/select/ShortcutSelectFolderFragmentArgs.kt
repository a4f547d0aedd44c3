/*
 * Holds the four arguments of the folder-selection screen and converts them to and from a Bundle
 * or a SavedStateHandle under matching string keys. When reading back, initFolder, taskId and
 * taskLocalId must be present or an IllegalArgumentException is thrown. A missing isAddFolder
 * falls back to false, the same default as the constructor. The key strings in the writers and the
 * readers must stay identical, or a round trip fails.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.select

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * initFolder and taskId may be null, but their keys must still exist when read back; taskLocalId
 * has no default.
 */
data class ShortcutSelectFolderFragmentArgs(
  val initFolder: String?,
  val taskId: String?,
  val taskLocalId: Long,
  val isAddFolder: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("initFolder", this.initFolder)
    result.putString("taskId", this.taskId)
    result.putLong("taskLocalId", this.taskLocalId)
    result.putBoolean("isAddFolder", this.isAddFolder)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("initFolder", this.initFolder)
    result.set("taskId", this.taskId)
    result.set("taskLocalId", this.taskLocalId)
    result.set("isAddFolder", this.isAddFolder)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShortcutSelectFolderFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read, so
      // unparceling uses the app's classes.
      bundle.classLoader = ShortcutSelectFolderFragmentArgs::class.java.classLoader
      // Presence is tested with containsKey rather than by reading null, so a key stored with a
      // null string counts as present: initFolder may be null but not absent.
      val __initFolder : String?
      if (bundle.containsKey("initFolder")) {
        __initFolder = bundle.getString("initFolder")
      } else {
        throw IllegalArgumentException("Required argument \"initFolder\" is missing and does not have an android:defaultValue")
      }
      val __taskId : String?
      if (bundle.containsKey("taskId")) {
        __taskId = bundle.getString("taskId")
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      val __taskLocalId : Long
      if (bundle.containsKey("taskLocalId")) {
        // If the stored value is not a long, getLong yields 0 instead of throwing.
        __taskLocalId = bundle.getLong("taskLocalId")
      } else {
        throw IllegalArgumentException("Required argument \"taskLocalId\" is missing and does not have an android:defaultValue")
      }
      val __isAddFolder : Boolean
      if (bundle.containsKey("isAddFolder")) {
        __isAddFolder = bundle.getBoolean("isAddFolder")
      } else {
        // An absent isAddFolder becomes false, for example when a caller builds the bundle without
        // it.
        __isAddFolder = false
      }
      return ShortcutSelectFolderFragmentArgs(__initFolder, __taskId, __taskLocalId, __isAddFolder)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ShortcutSelectFolderFragmentArgs {
      val __initFolder : String?
      if (savedStateHandle.contains("initFolder")) {
        __initFolder = savedStateHandle["initFolder"]
      } else {
        throw IllegalArgumentException("Required argument \"initFolder\" is missing and does not have an android:defaultValue")
      }
      val __taskId : String?
      if (savedStateHandle.contains("taskId")) {
        __taskId = savedStateHandle["taskId"]
      } else {
        throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because SavedStateHandle lookups can return null. Unlike the Bundle
      // path, a key that is present but holds null is rejected here, since the constructor needs a
      // non-null Long.
      val __taskLocalId : Long?
      if (savedStateHandle.contains("taskLocalId")) {
        __taskLocalId = savedStateHandle["taskLocalId"]
        if (__taskLocalId == null) {
          throw IllegalArgumentException("Argument \"taskLocalId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskLocalId\" is missing and does not have an android:defaultValue")
      }
      val __isAddFolder : Boolean?
      if (savedStateHandle.contains("isAddFolder")) {
        __isAddFolder = savedStateHandle["isAddFolder"]
        // A stored null isAddFolder throws, while a missing key gives false.
        if (__isAddFolder == null) {
          throw IllegalArgumentException("Argument \"isAddFolder\" of type boolean does not support null values")
        }
      } else {
        __isAddFolder = false
      }
      return ShortcutSelectFolderFragmentArgs(__initFolder, __taskId, __taskLocalId, __isAddFolder)
    }
  }
}
