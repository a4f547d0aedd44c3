/*
 * Builds the navigation action from the choose step to the edit step, carrying only the
 * needCallback flag in its arguments.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.choose

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class ChooseUserGroupFragmentDirections private constructor() {

    companion object {
        fun actionEditSelectedUserGroups(
            needCallback: Boolean = false
        ): NavDirections = ActionEditSelectedUserGroups(needCallback)

    }

    private data class ActionEditSelectedUserGroups(val needCallback: Boolean = false)
        : NavDirections {
        /**
         * The key must equal the argument name the edit step reads as args.needCallback. A new
         * Bundle is built on each read.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("needCallback", needCallback)
        }

        override val actionId: Int get() = R.id.actionEditSelectedUserGroups
    }
}
