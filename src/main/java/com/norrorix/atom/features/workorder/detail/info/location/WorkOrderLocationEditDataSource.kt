/*
 * Lets a caller fetch the current work order, which may be null.
 */
package com.norrorix.atom.features.workorder.detail.info.location

import com.norrorix.atom.models.WorkOrder

interface WorkOrderLocationEditDataSource {
    fun onGetWorkOrder(): WorkOrder?
}
