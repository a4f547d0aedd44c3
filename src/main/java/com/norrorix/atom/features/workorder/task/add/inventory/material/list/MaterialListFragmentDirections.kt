/*
 * Builds the navigation actions available from the material list screen. selectedList carries no
 * arguments. materialList opens the list again with the same four arguments that
 * MaterialListFragmentArgs reads back.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.list

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class MaterialListFragmentDirections private constructor() {
  private data class MaterialList(
    val isAddShortcut: Boolean = false,
    val isSearch: Boolean = false,
    val shortcutId: String? = null,
    val groupIdPath: Array<String>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.materialList

    /**
     * A fresh Bundle is built on each access. Its keys must stay identical to those that
     * MaterialListFragmentArgs.fromBundle looks up, or the values will silently fall back to
     * defaults.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isAddShortcut", this.isAddShortcut)
        result.putBoolean("isSearch", this.isSearch)
        result.putString("shortcutId", this.shortcutId)
        result.putStringArray("groupIdPath", this.groupIdPath)
        return result
      }
  }

  companion object {
    fun selectedList(): NavDirections = ActionOnlyNavDirections(R.id.selectedList)

    fun materialList(
      isAddShortcut: Boolean = false,
      isSearch: Boolean = false,
      shortcutId: String? = null,
      groupIdPath: Array<String>? = null
    ): NavDirections = MaterialList(isAddShortcut, isSearch, shortcutId, groupIdPath)
  }
}
