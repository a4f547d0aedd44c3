/*
 * One change to a work order search result: the position, whether it was removed, and an optional
 * item.
 */
package com.norrorix.atom.features.dashboard

import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

data class WorkOrderSearchItemUpdate(
    val isRemoved: Boolean,
    val position: Int,
    val item: WorkOrderMapSearchItem?
)
