/*
 * Pairs a work order with a mutable list of its media.
 */
package com.norrorix.atom.features.workorder.detail

import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.WorkOrder

data class WorkOrderDetailResponse(var workOrder: WorkOrder, var medias: MutableList<AtomMedia>)
