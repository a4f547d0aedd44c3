/*
 * Plain data: a map from string keys to Error entries, each of which may carry nullable lists of
 * WorkItem records naming a work order and a task.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.error

data class ValidationError(val elementErrors: Map<String, Error>){
    data class Error(
        val id: String,
        val name: String,
        val hasOtherAssets: List<WorkItem>?,
        val hasFormAssets: List<WorkItem>?,
    )
    data class WorkItem(
        val workOrderId: String,
        val workOrderName: String,
        val taskId: String,
        val taskName: String
    )
}
