/*
 * Builds the navigation actions that lead away from the add-asset screen. The child action takes a
 * parent id and name and writes them under the same keys that the screen's argument class reads
 * back. The confirm action carries no arguments.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.assetelement

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class AddWorkAssetFragmentDirections private constructor() {
  companion object {
    fun actionNavigateToChild(parentId: String, parentName: String): NavDirections =
        ActionNavigateToChild(parentId, parentName)

    fun actionConfirmAdd(): NavDirections = ActionOnlyNavDirections(R.id.actionConfirmAdd)
  }

  private data class ActionNavigateToChild(
    val parentId: String,
    val parentName: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionNavigateToChild

    /**
     * Builds a new Bundle each time it is read, so changes made to a returned bundle never reach
     * the action.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parentId", this.parentId)
      result.putString("parentName", this.parentName)
      return result
    }
  }
}
