/*
 * Builds the navigation targets used from the material picker: one for a favourite folder, one for
 * the material list and one for the selected list. Each target carries its destination id and puts
 * its fields into a Bundle under fixed keys. Only the companion factories can create them because
 * the classes are private.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class SelectMaterialTabDialogFragmentDirections private constructor() {
    private data class FavoriteList(val folderId: String) : NavDirections {
        override val actionId: Int get() = R.id.favoriteList

        /**
         * A new Bundle is built on each read of arguments.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("folderId", this@FavoriteList.folderId)
        }
    }

    /**
     * Being a data class, equality compares groupIdPath by array reference, not by its contents.
     */
    private data class MaterialList(
        val isAddShortcut: Boolean = false,
        val isSearch: Boolean = false,
        val shortcutId: String? = null,
        val groupIdPath: Array<String>? = null
    ) : NavDirections {
        override val actionId: Int get() = R.id.materialList

        /**
         * Null shortcutId or groupIdPath values are still written, as keys holding null.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isAddShortcut", this@MaterialList.isAddShortcut)
            putBoolean("isSearch", this@MaterialList.isSearch)
            putString("shortcutId", this@MaterialList.shortcutId)
            putStringArray("groupIdPath", this@MaterialList.groupIdPath)
        }
    }

    companion object {
        fun favoriteList(folderId: String): NavDirections = FavoriteList(folderId)

        fun materialList(
            isAddShortcut: Boolean = false,
            isSearch: Boolean = false,
            shortcutId: String? = null,
            groupIdPath: Array<String>? = null
        ): NavDirections = MaterialList(isAddShortcut, isSearch, shortcutId, groupIdPath)

        /**
         * Has no arguments, only the destination id.
         */
        fun selectedList(): NavDirections = ActionOnlyNavDirections(R.id.selectedList)
    }
}
