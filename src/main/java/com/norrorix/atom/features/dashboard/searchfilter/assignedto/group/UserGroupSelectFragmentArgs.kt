/*
 * Holds the optional parentGroupId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "parentGroupId". A null value means no parent group id
 * was passed.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.group

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UserGroupSelectFragmentArgs(
    val parentGroupId: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("parentGroupId", this.parentGroupId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["parentGroupId"] = this.parentGroupId
        return result
    }

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserGroupSelectFragmentArgs {
            var parentGroupId: String? = null
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(UserGroupSelectFragmentArgs::class.java.classLoader)
            // A missing key leaves parentGroupId null, and a key stored with a null value also
            // gives null.
            if (bundle.containsKey("parentGroupId")) {
                parentGroupId = bundle.getString("parentGroupId")
            }
            return UserGroupSelectFragmentArgs(parentGroupId)
        }

        @Suppress("unused")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                UserGroupSelectFragmentArgs {
            var parentGroupId: String? = null
            // This reads the same key as fromBundle, so a handle built by toSavedStateHandle
            // round-trips to an equal object.
            if (savedStateHandle.contains("parentGroupId")) {
                parentGroupId = savedStateHandle["parentGroupId"]
            }
            return UserGroupSelectFragmentArgs(parentGroupId)
        }
    }
}
