/*
 * Bundles a work task with its users, user groups, materials, custom fields and folder shortcuts.
 * toWorkTask writes these lists back onto the task and converts each custom field.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.WorkTask

data class LWorkTask(
    val task: WorkTask,
    val users: List<AtomUser>,
    val userGroups: List<UserGroup>,
    val materials: List<MaterialAsset>,
    val fields: List<LCustomField>,
    val inventoryFolderShortcuts: List<InventoryFolderShortcut>,
) {

    /**
     * Budgets are cleared on the UserGroup objects themselves, so the items in userGroups change
     * too, before the list is copied onto the task.
     */
    fun toWorkTask(): WorkTask {
        task.users = users.toMutableList()
        userGroups.forEach {
            // A budget with a null or empty name and a rate of exactly 0.0 is dropped; when budget
            // is already null, the rate comparison is false, so nothing changes.
            if (it.budget?.name.isNullOrEmpty() && it.budget?.rate == 0.0) {
                it.budget = null
            }
        }
        task.userGroups = userGroups.toMutableList()
        task.materials = materials.toMutableList()
        task.fields = fields.map { it.toCustomField() }.toMutableList()
        task.inventoryFolderShortcuts = inventoryFolderShortcuts.toMutableList()
        return task
    }

}
