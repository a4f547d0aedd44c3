package com.norrorix.atom.repo.domain.models

/**
 * An approver group, along with the permissions assigned for timesheet approval within that group.
 *
 * @property groupId The ID of the group.
 * @property name The name of the group.
 * @property groupPath The path elements we can use to construct the path.
 * @property colorId The group's color ID.
 * @property actions The permissions granted to this approver group.
 */
data class TimesheetApproverGroup(
    val groupId: String,
    val name: String,
    val groupPath: List<String>,
    val colorId: Int,
    val actions: Set<TimeSheetApproveAction>
) {
    /**
     * Holding All grants every action, even ones not listed separately in actions.
     */
    fun hasPermission(action: TimeSheetApproveAction): Boolean =
        this.actions.contains(TimeSheetApproveAction.All) || this.actions.contains(action)

    /**
     * True if any one of the given actions is granted; called with no arguments, it returns false.
     */
    fun hasAnyPermission(vararg permissions: TimeSheetApproveAction): Boolean =
        permissions.any { action -> this.hasPermission(action) }
}
