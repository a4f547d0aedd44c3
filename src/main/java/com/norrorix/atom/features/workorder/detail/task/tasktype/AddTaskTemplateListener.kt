/*
 * Callback through which the add-task-type dialog reports the name it saved.
 */
package com.norrorix.atom.features.workorder.detail.task.tasktype

interface AddTaskTemplateListener {
    fun onTaskTemplateAdded(name: String)
}
