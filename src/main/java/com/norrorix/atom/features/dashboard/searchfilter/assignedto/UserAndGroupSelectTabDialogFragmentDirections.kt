/*
 * Builds the navigation actions out of the tab screen: a sub-list action that carries an optional
 * parent group id, and search and selected actions that carry no arguments.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class UserAndGroupSelectTabDialogFragmentDirections private constructor() {
    private data class UserGroupSubList(val parentGroupId: String? = null) :
    NavDirections {
        override val actionId: Int = R.id.userGroupSubList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key is written even when the id is null, so the destination always receives
                // a parentGroupId entry.
                result.putString("parentGroupId", this.parentGroupId)
                return result
            }
    }

    companion object {
        fun userGroupSubList(parentGroupId: String? = null): NavDirections = UserGroupSubList(parentGroupId)

        fun search(): NavDirections = ActionOnlyNavDirections(R.id.search)

        fun selected(): NavDirections = ActionOnlyNavDirections(R.id.selected)
    }
}
