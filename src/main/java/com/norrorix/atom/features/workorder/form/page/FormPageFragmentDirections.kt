/*
 * Builds the navigation actions that leave the form page, each pairing an action id from R with a
 * Bundle of its arguments. Callers get them only through the companion factories, typed as
 * NavDirections, since the classes are private and the outer constructor cannot be called. The
 * keys "pageId" and "markMissing" are the same ones FormPageFragmentArgs reads.
 */
package com.norrorix.atom.features.workorder.form.page

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class FormPageFragmentDirections private constructor() {
  private data class ActionNavigateToPage(
    val pageId: String,
    val markMissing: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.actionNavigateToPage

    /**
     * Builds a new Bundle on every read, so changing a returned Bundle does not change the action.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        result.putBoolean("markMissing", this.markMissing)
        return result
      }
  }

  private data class ActionEditAsset(
    val pageId: String,
    val fieldId: String,
    val assetId: String,
    val markMissing: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.actionEditAsset

    /**
     * Adds fieldId and assetId to the page arguments, and only this action carries them.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        result.putString("fieldId", this.fieldId)
        result.putString("assetId", this.assetId)
        result.putBoolean("markMissing", this.markMissing)
        return result
      }
  }

  companion object {
    /**
     * markMissing must be passed here, while actionEditAsset defaults it to false.
     */
    fun actionNavigateToPage(pageId: String, markMissing: Boolean): NavDirections =
        ActionNavigateToPage(pageId, markMissing)

    fun actionEditAsset(
      pageId: String,
      fieldId: String,
      assetId: String,
      markMissing: Boolean = false
    ): NavDirections = ActionEditAsset(pageId, fieldId, assetId, markMissing)
  }
}
