/*
 * Holds the dialog's editable work-order fields as mutable state. It also builds a default name
 * from the chosen template and a month stamp unless the user typed one.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder

import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import java.util.Date

data class CreateWorkOrderInput(
  var name: String?,
  var plannedStartDate: Date?,
  var dueDate: Date?,
  var inventory: InventoryTreeAsset?,
  var workTemplate: WorkTemplate?,
  var location: AtomLocation?,
  var isNameInputManually: Boolean = false,
  var workTemplateFolder: WorkTemplateFolder?,
  var addedSummary: MutableList<Summary> = mutableListOf(),
  var fields: MutableList<CustomField> = mutableListOf(),
  var templateTasks: List<WorkTask> = emptyList(),
  var addedTasks: MutableList<WorkTask> = mutableListOf()
) {
  /**
   * Returns whether the name was rewritten. With hidesDueDate, the current time replaces dueDate
   * for the month stamp.
   */
  fun populateNameIfNeed(hidesDueDate: Boolean = false): Boolean {
    if (isNameInputManually) {
      return false
    }

    // Null parts are dropped before joining. A template name with a date gives "<template> -
    // yyyyMM", and no template gives only the month stamp.
    name = sequenceOf(
      workTemplate?.name,
      (if (hidesDueDate) Date() else dueDate)?.format(null, "yyyyMM")
    ).filterNotNull()
      .joinToString(separator = " - ")
    return true
  }
}
