/*
 * Builds the NavDirections for the actionAdd transition: the factory wraps taskId and taskLocalId,
 * and the arguments getter packs them into a new Bundle each time it is read.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.select

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class ShortcutSelectFolderFragmentDirections private constructor() {
  private data class ActionAdd(
    val taskId: String?,
    val taskLocalId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.actionAdd

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("taskId", this.taskId)
        result.putLong("taskLocalId", this.taskLocalId)
        return result
      }
  }

  companion object {
    fun actionAdd(taskId: String?, taskLocalId: Long): NavDirections = ActionAdd(taskId, taskLocalId)
  }
}
