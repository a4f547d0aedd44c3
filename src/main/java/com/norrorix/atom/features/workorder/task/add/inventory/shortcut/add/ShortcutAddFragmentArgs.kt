/*
 * Carries the task's nullable remote id and its local id to the shortcut-add screen. Both values
 * travel under the keys "taskId" and "taskLocalId", in either a Bundle or a SavedStateHandle. The
 * write and read pairs use the same keys, so a round trip gives back equal args. Both keys are
 * required when reading: a missing key throws IllegalArgumentException. A taskId stored as null is
 * accepted, but a null taskLocalId in a SavedStateHandle is rejected.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.add

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ShortcutAddFragmentArgs(
        val taskId: String?,
        val taskLocalId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("taskId", this.taskId)
        result.putLong("taskLocalId", this.taskLocalId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("taskId", this.taskId)
        result.set("taskLocalId", this.taskLocalId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShortcutAddFragmentArgs {
            // Sets the class loader before any read, so the Bundle unparcels its values with this
            // app's classes.
            bundle.classLoader = ShortcutAddFragmentArgs::class.java.classLoader
            val __taskId : String?
            if (bundle.containsKey("taskId")) {
                // If the key is present but holds null, taskId becomes null, which the nullable
                // field permits.
                __taskId = bundle.getString("taskId")
            } else {
                throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
            }
            val __taskLocalId : Long
            if (bundle.containsKey("taskLocalId")) {
                // The key check comes first because getLong returns 0 for an absent key, which
                // would hide a missing argument.
                __taskLocalId = bundle.getLong("taskLocalId")
            } else {
                throw IllegalArgumentException("Required argument \"taskLocalId\" is missing and does not have an android:defaultValue")
            }
            return ShortcutAddFragmentArgs(__taskId, __taskLocalId)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ShortcutAddFragmentArgs {
            val __taskId : String?
            if (savedStateHandle.contains("taskId")) {
                __taskId = savedStateHandle["taskId"]
            } else {
                throw IllegalArgumentException("Required argument \"taskId\" is missing and does not have an android:defaultValue")
            }
            // Declared as Long? because a SavedStateHandle can store null. The check below rejects
            // that case before the value reaches the non-null constructor parameter.
            val __taskLocalId : Long?
            if (savedStateHandle.contains("taskLocalId")) {
                __taskLocalId = savedStateHandle["taskLocalId"]
                if (__taskLocalId == null) {
                    throw IllegalArgumentException("Argument \"taskLocalId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"taskLocalId\" is missing and does not have an android:defaultValue")
            }
            // The null check above smart-casts taskLocalId to Long here.
            return ShortcutAddFragmentArgs(__taskId, __taskLocalId)
        }
    }
}
