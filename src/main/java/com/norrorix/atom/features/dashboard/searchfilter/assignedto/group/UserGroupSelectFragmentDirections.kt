/*
 * Supplies the NavDirections for three navigation actions. userGroupSubList puts parentGroupId in
 * its arguments under the key that UserGroupSelectFragmentArgs reads, while search and selected
 * carry no arguments.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.group

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrorix.atom.R

class UserGroupSelectFragmentDirections private constructor() {
    private data class UserGroupSubList(
        val parentGroupId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.userGroupSubList

        /**
         * A new Bundle is built on every access, so later changes to a returned bundle don't
         * affect this object.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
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
