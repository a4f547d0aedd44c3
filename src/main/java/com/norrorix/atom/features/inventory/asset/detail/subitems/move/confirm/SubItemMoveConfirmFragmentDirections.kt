/*
 * Builds the two navigation actions that leave the confirm screen, one for success and one for
 * error. Each puts isReplace in its arguments Bundle under the "isReplace" key that
 * SubItemMoveConfirmFragmentArgs reads back. The constructor and action classes are private, so
 * callers reach them only through the companion functions.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.confirm

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class SubItemMoveConfirmFragmentDirections private constructor() {
  private data class ShowSuccessAction(
    val isReplace: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.showSuccessAction

    /**
     * A fresh Bundle is built on every read of arguments.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isReplace", this.isReplace)
        return result
      }
  }

  private data class ShowErrorAction(
    val isReplace: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.showErrorAction

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isReplace", this.isReplace)
        return result
      }
  }

  companion object {
    fun showSuccessAction(isReplace: Boolean): NavDirections = ShowSuccessAction(isReplace)

    fun showErrorAction(isReplace: Boolean): NavDirections = ShowErrorAction(isReplace)
  }
}
