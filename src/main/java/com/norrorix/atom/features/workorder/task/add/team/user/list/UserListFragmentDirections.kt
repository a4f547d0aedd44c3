/*
 * Builds the NavDirections for the R.id.userList action, with the same four arguments and defaults
 * as UserListFragmentArgs. It writes the same keys, so the destination's fromBundle reads them
 * back. The constructor and the UserList class are private, so callers can only go through
 * userList().
 */
package com.norrorix.atom.features.workorder.task.add.team.user.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class UserListFragmentDirections private constructor() {
    private data class UserList(
        val showGroup: Boolean = false,
        val isSubGroup: Boolean = true,
        val groupIdPath: Array<String>? = null,
        val isSearch: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.userList

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // The getter builds a new Bundle on each access from the current field values.
                val __result = Bundle()
                __result.putBoolean("showGroup", this.showGroup)
                __result.putBoolean("isSubGroup", this.isSubGroup)
                __result.putStringArray("groupIdPath", this.groupIdPath)
                __result.putBoolean("isSearch", this.isSearch)
                return __result
            }
    }

    companion object {
        fun userList(
            showGroup: Boolean = false,
            isSubGroup: Boolean = true,
            groupIdPath: Array<String>? = null,
            isSearch: Boolean = false
        ): NavDirections = UserList(showGroup, isSubGroup, groupIdPath, isSearch)
    }
}
