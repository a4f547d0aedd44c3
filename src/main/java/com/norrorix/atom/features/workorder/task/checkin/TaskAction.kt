/*
 * Chooses what the help dialog sends; its ordinal travels in the fragment arguments.
 */
package com.norrorix.atom.features.workorder.task.checkin

enum class TaskAction {
    Reject,
    Help
}
