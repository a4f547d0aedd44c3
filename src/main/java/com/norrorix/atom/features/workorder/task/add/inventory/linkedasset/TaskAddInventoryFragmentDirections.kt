/*
 * Builds the navigation directions used by the linked-asset screen. Two actions carry only an id,
 * and one also carries the chosen asset's id and name in a Bundle under the keys parentId and
 * parentName.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrorix.atom.R

class TaskAddInventoryFragmentDirections private constructor() {
    companion object {

        fun actionNavigateToChild(): NavDirections = ActionOnlyNavDirections(R.id.actionNavigateToChild)

        fun actionAddWorkAsset(parentId: String, parentName: String): NavDirections = ActionAddWorkAsset(parentId, parentName)

        fun actionConfirmAdd(): NavDirections = ActionOnlyNavDirections(R.id.actionConfirmAdd)

        /**
         * As a data class, two instances are equal when both the id and the name match.
         */
        private data class ActionAddWorkAsset(val parentId: String, val parentName: String) : NavDirections {
            // A new Bundle is built on every read.
            override val arguments: Bundle get() {
                return Bundle().apply {
                    putString("parentId", parentId)
                    putString("parentName", parentName)
                }
            }

            override val actionId: Int get() = R.id.actionAddWorkAsset
        }
    }
}
