/*
 * Declares the callback that receives the task template a user picks.
 */
package com.norrorix.atom.features.workorder.task.add.task.tasktype

import com.norrorix.atom.models.WorkTaskType

interface OnTaskTemplateSelectListener {
    fun onTaskTemplateSelected(type: WorkTaskType)
}
