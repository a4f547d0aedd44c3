/*
 * Lists the kinds of item that a DeleteFlag can refer to.
 */
package com.norrorix.atom.models

enum class DeleteFlagType {
    WorkOrder,
    WorkTask,
    TimeEntry,
    WorkAssetElement,
    MaterialAssetEntry
}
