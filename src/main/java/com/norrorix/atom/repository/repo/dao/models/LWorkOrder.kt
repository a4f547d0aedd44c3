/*
 * Gathers a work order with its related summary, asset, task, task asset, form instance and custom
 * field lists. toWorkOrder copies these lists onto that work order and converts each nested task
 * and field.
 */
package com.norrorix.atom.repository.repo.dao.models

import com.norrorix.atom.models.FormInstanceHeader
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder

data class LWorkOrder(
    val workOrder: WorkOrder,
    val summary: List<Summary>,
    val assets: List<WorkAsset>,
    val tasks: List<LWorkTask>,
    val taskAssets: List<TaskAsset>,
    val formInstances: List<FormInstanceHeader>,
    val fields: List<LCustomField>

) {

    /**
     * Mutates and returns the wrapped workOrder instance rather than a new copy, so repeated calls
     * overwrite that same object's collections.
     */
    fun toWorkOrder(): WorkOrder {
        workOrder.summary = summary.toMutableList()
        // associateBy keeps the last header for a repeated id, so two assets sharing an id
        // collapse into one map entry.
        workOrder.assets = assets.map { it.toWorkAssetHeader() }.associateBy { it.id }.toMutableMap()
        workOrder.multiAssets = taskAssets.associateBy { it.id }.toMutableMap()
        workOrder.tasks = tasks.map { it.toWorkTask() }.toMutableList()
        workOrder.formInstances = formInstances.associateBy { it.id }.toMutableMap()
        workOrder.fields = fields.map { it.toCustomField() }.toMutableList()
        return workOrder
    }
}
