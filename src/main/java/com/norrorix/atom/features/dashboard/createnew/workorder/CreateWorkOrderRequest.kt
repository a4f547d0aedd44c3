/*
 * Holds a new work order's input: a required name, with optional asset id, due date, template id
 * and location.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder

import com.norrorix.atom.models.AtomLocation
import java.util.Date

data class CreateWorkOrderRequest(
    val name: String,
    val inventoryAssetId: String?,
    val dueDate: Date?,
    val workTemplateId: String?,
    val location: AtomLocation?
)
