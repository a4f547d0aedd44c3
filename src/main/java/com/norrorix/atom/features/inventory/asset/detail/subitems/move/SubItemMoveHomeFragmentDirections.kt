/*
 * Builds the three NavDirections this screen can navigate with. The companion factories wrap their
 * values in private data classes: actionId names the navigation action, and the arguments getter
 * packs the values into a Bundle. The select-sub-item action passes the sub-item id, the replace
 * flag and whether a replacement is being chosen. The confirm and error actions pass only the
 * replace flag.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class SubItemMoveHomeFragmentDirections private constructor() {

    private data class ShowConfirmAction(
        val isReplace: Boolean
    ) : NavDirections {

        @get:IdRes
        override val actionId: Int get() = R.id.showConfirmAction

        @Suppress("DEPRECATION")
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isReplace", this@ShowConfirmAction.isReplace)
        }
    }

    private data class SelectSubItemAction(
        val subitemId: String,
        val isReplace: Boolean,
        val isSelectingReplacement: Boolean
    ) : NavDirections {

        @get:IdRes
        override val actionId: Int get() = R.id.selectSubItemAction

        @Suppress("DEPRECATION")
        override val arguments: Bundle get() = Bundle().apply {
            // The "subitemId" and "isReplace" keys match the ones SubItemMoveHomeFragmentArgs
            // reads back.
            putString("subitemId", this@SelectSubItemAction.subitemId)
            putBoolean("isReplace", this@SelectSubItemAction.isReplace)
            putBoolean("isSelectingReplacement", this@SelectSubItemAction.isSelectingReplacement)
        }
    }

    private data class ShowErrorAction(
        val isReplace: Boolean
    ) : NavDirections {

        @get:IdRes
        override val actionId: Int get() = R.id.showErrorAction

        @Suppress("DEPRECATION")
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isReplace", this@ShowErrorAction.isReplace)
        }
    }

    companion object {
        fun selectSubItemAction(
            subitemId: String,
            isReplace: Boolean,
            isSelectingReplacement: Boolean
        ): NavDirections =
            SelectSubItemAction(subitemId, isReplace, isSelectingReplacement)

        fun showConfirmAction(isReplace: Boolean): NavDirections =
            ShowConfirmAction(isReplace)

        fun showErrorAction(isReplace: Boolean): NavDirections =
            ShowErrorAction(isReplace)
    }
}
