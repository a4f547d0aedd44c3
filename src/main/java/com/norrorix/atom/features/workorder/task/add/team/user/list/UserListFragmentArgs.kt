/*
 * Carries the four navigation arguments of the user list screen and turns them into a Bundle or a
 * SavedStateHandle and back again, all under the same string keys. The constructor defaults and
 * the fallbacks used when a key is missing are the same in every path: showGroup false, isSubGroup
 * true, groupIdPath null, isSearch false. The Bundle reader and the handle reader differ only in
 * how they treat a stored null.
 */
package com.norrorix.atom.features.workorder.task.add.team.user.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Because this is a data class, equals and hashCode compare groupIdPath by array identity, not by
 * its contents.
 */
data class UserListFragmentArgs(
    val showGroup: Boolean = false,
    val isSubGroup: Boolean = true,
    val groupIdPath: Array<String>? = null,
    val isSearch: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("showGroup", this.showGroup)
        __result.putBoolean("isSubGroup", this.isSubGroup)
        // A null groupIdPath is still written under its key, so fromBundle finds the key, gets
        // null back, and the round trip keeps null.
        __result.putStringArray("groupIdPath", this.groupIdPath)
        __result.putBoolean("isSearch", this.isSearch)
        return __result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Holds the same four keys as toBundle, so fromSavedStateHandle can read this handle back.
        val __result = SavedStateHandle()
        __result["showGroup"] = this.showGroup
        __result["isSubGroup"] = this.isSubGroup
        __result["groupIdPath"] = this.groupIdPath
        __result["isSearch"] = this.isSearch
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserListFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = UserListFragmentArgs::class.java.classLoader
            val __showGroup : Boolean
            // Each missing key falls back to the constructor default, so an empty Bundle yields
            // (false, true, null, false).
            if (bundle.containsKey("showGroup")) {
                __showGroup = bundle.getBoolean("showGroup")
            } else {
                __showGroup = false
            }
            val __isSubGroup : Boolean
            if (bundle.containsKey("isSubGroup")) {
                __isSubGroup = bundle.getBoolean("isSubGroup")
            } else {
                __isSubGroup = true
            }
            val __groupIdPath : Array<String>?
            if (bundle.containsKey("groupIdPath")) {
                __groupIdPath = bundle.getStringArray("groupIdPath")
            } else {
                __groupIdPath = null
            }
            val __isSearch : Boolean
            if (bundle.containsKey("isSearch")) {
                __isSearch = bundle.getBoolean("isSearch")
            } else {
                __isSearch = false
            }
            return UserListFragmentArgs(__showGroup, __isSubGroup, __groupIdPath, __isSearch)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserListFragmentArgs {
            val __showGroup : Boolean?
            if (savedStateHandle.contains("showGroup")) {
                // If the key is present but holds null, the read throws instead of falling back to
                // the default. For example, "isSubGroup" stored as null fails rather than becoming
                // true.
                __showGroup = savedStateHandle["showGroup"]
                if (__showGroup == null) {
                    throw IllegalArgumentException("Argument \"showGroup\" of type boolean does not support null values")
                }
            } else {
                __showGroup = false
            }
            val __isSubGroup : Boolean?
            if (savedStateHandle.contains("isSubGroup")) {
                __isSubGroup = savedStateHandle["isSubGroup"]
                if (__isSubGroup == null) {
                    throw IllegalArgumentException("Argument \"isSubGroup\" of type boolean does not support null values")
                }
            } else {
                __isSubGroup = true
            }
            val __groupIdPath : Array<String>?
            if (savedStateHandle.contains("groupIdPath")) {
                // There is no null check here, since groupIdPath is nullable and a stored null is
                // kept.
                __groupIdPath = savedStateHandle["groupIdPath"]
            } else {
                __groupIdPath = null
            }
            val __isSearch : Boolean?
            if (savedStateHandle.contains("isSearch")) {
                __isSearch = savedStateHandle["isSearch"]
                if (__isSearch == null) {
                    throw IllegalArgumentException("Argument \"isSearch\" of type boolean does not support null values")
                }
            } else {
                __isSearch = false
            }
            return UserListFragmentArgs(__showGroup, __isSubGroup, __groupIdPath, __isSearch)
        }
    }
}
