package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.R
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.isTaskDuplicationDisabled

/**
 * Decides which task menu items to show, using work order state, permissions, user role and
 * preferences.
 */
object TaskMenuHelper {

    private val taskMenus: Set<Int> = setOf(
        R.id.menu_complete,
        R.id.menu_incomplete,
        R.id.menu_rename,
        R.id.menu_duplicate,
        R.id.menu_save_as_task_type,
        R.id.menu_delete,
        R.id.menu_change_task_template,
    )

    /**
     * Determines which task menu items should be available based on task props,
     * parent work-order state, user permissions, and role.
     *
     * @param workOrder      Parent work order (may be null).
     * @param task           The task in question (may be null).
     * @param userSession    Current user session (may be null).
     * @param forDetail      True when the menu is shown on the task detail screen.
     *                       The "Replace Task Template" item is only offered there.
     * @return Set of menu item resource IDs that should be visible/enabled.
     */
    fun getAvailableMenus(
        workOrder: WorkOrder?,
        task: WorkTask?,
        userSession: UserSession?,
        forDetail: Boolean
    ): Set<Int> {
        // If any input is null, no menu items are returned at all.
        val wo = workOrder ?: return emptySet()
        val t  = task ?: return emptySet()
        val session = userSession ?: return emptySet()

        // A positive localId marks a local work order, which can neither be saved as a task type
        // nor offer template replacement.
        val isLocal = wo.localId > 0L
        val menus = taskMenus.toMutableSet()

        // ── WorkOrder.isClosed override ────────────────────────────────────────
        // Only "Save as Task Type" is allowed on a closed work order.
        if (wo.isClosed) {
            // Every later step only removes items, so nothing removed here can come back.
            menus.removeIf { it != R.id.menu_save_as_task_type }
        }

        // ── Permission: EditTaskType + not local + not UDOT ────────────────────
        if (
            !UserPermissionChecker.hasPermission(Permission.EditTaskType) ||
            isLocal ||
            session.isUDOT
        ) {
            menus.remove(R.id.menu_save_as_task_type)
        }

        // ── Permission: DuplicateWorkAndTask + prefs ──────────────────────────
        if (
            !UserPermissionChecker.hasPermission(Permission.DuplicateWorkAndTask) ||
            wo.preferences.isTaskDuplicationDisabled()
        ) {
            menus.remove(R.id.menu_duplicate)
        }

        // ── Permission: EditTask + prefs
        if (
            !UserPermissionChecker.hasPermission(Permission.EditTask) ||
            session.user?.preferences?.workOrders?.taskRenamingDisabled ?: false
        ) {
            // A null user or a missing preference counts as renaming allowed.
            menus.remove(R.id.menu_rename)
        }

        // ── Permission: DeleteTask + own-task + prefs
        checkDeletePermission(session, wo, t, menus)

        // ── Completion mutual exclusion ────────────────────────────────────────
        // Remove the action that makes no sense given current completion state,
        // but ONLY if the user can actually trigger that transition.
        if (!UserPermissionChecker.hasPermission(Permission.TaskComplete)) {
            // Without TaskComplete permission neither completion item appears, whatever the task
            // state.
            menus.remove(R.id.menu_complete)
            menus.remove(R.id.menu_incomplete)
        } else if (t.completed == true) {
            // Already done → hide "Complete", show "Incomplete".
            menus.remove(R.id.menu_complete)
        } else {
            // Not done yet → hide "Incomplete", show "Complete".
            menus.remove(R.id.menu_incomplete)
        }

        // ── TaskTemplateReplace: permission + preference + task state ──────────
        //
        // Shown only when ALL of:
        //   • work order is not local and the menu is for the detail screen
        //   • TaskTemplateReplace permission
        //   • preferences.changeTaskTemplateEnabled
        //   • task is not completed
        if (!isLocal && forDetail&& UserPermissionChecker.hasPermission(Permission.TaskTemplateReplace)) {
            // Here a missing preference counts as disabled, unlike taskRenamingDisabled, where
            // missing means allowed.
            val replaceTaskEnabled = session.user?.preferences?.workOrders?.changeTaskTemplateEnabled ?: false
            // A null completed value counts as not completed, both here and in the completion
            // check above.
            if (!replaceTaskEnabled || t.completed == true)
                menus.remove(R.id.menu_change_task_template)
        }else {
            menus.remove(R.id.menu_change_task_template)
        }

        return menus
    }

    /**
     * Returns the task menu items that should be hidden/disabled
     * instead of returning the available ones.
     */
    fun getUnavailableMenus(
        workOrder: WorkOrder?,
        task: WorkTask?,
        userSession: UserSession?,
        forDetail: Boolean
    ): List<Int> {
        // This is the complement within taskMenus, so with any null input every item is
        // unavailable.
        val available = getAvailableMenus(workOrder, task, userSession, forDetail)
        // setOf keeps insertion order and filterNot keeps it too, so items come back in taskMenus
        // order.
        return taskMenus.filterNot { it in available }
    }

    // ── Delete permission ──────────────────────────────────────────────────────

    /**
     * Removes [R.id.menu_delete] if neither branch allows deletion:
     *
     * Path A – own task shortcut:
     *   `deleteOwnTask == true` AND `isInspectorOrAbove` AND work order is own
     *   AND WO is neither closed nor reopened AND task is not completed
     *
     * Path B – general DeleteTask permission.
     */
    private fun checkDeletePermission(
        userSession: UserSession,
        workOrder: WorkOrder,
        task: WorkTask,
        menus: MutableSet<Int>
    ) {
        // With a null user this is false, so the own-task path stays closed no matter what isOwner
        // holds.
        val deleteOwnTaskForInspector = userSession.user?.preferences?.workOrders?.deleteOwnTask ?: false
        val isOwner = workOrder.createdBy == userSession.user?.id
        val isInspectorOrAbove = userSession.user?.isInspectorOrAbove() == true
        val isClosed = workOrder.isClosed
        val isComplete = task.completed == true
        // A null reopened value counts as not reopened.
        val isClosedOrReopened = isClosed || workOrder.reopened == true
        val canDeleteOwnTask =
            deleteOwnTaskForInspector &&
            isInspectorOrAbove &&
            isOwner &&
            !isClosedOrReopened &&
            !isComplete

        val canDelete =
            canDeleteOwnTask ||
            UserPermissionChecker.hasPermission(Permission.DeleteTask)

        // This only removes items, so on a closed work order delete is already gone and DeleteTask
        // permission cannot bring it back.
        if (!canDelete) menus.remove(R.id.menu_delete)
    }
}
