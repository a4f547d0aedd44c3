package com.norrorix.atom.features.workorder.task.add.task

import com.norrorix.atom.models.WorkTask

/**
 * The parent fragment receives this after the dialog is dismissed.
 */
interface AddTaskListener {
    /**
     * Called when [task] has been created.
     *
     * @param task
     */
    fun onTaskCreated(task: WorkTask)
}
