/*
 * Holds one work order, with its tasks, assets, form instances and custom fields, and derives
 * totals and summaries from the task list. Getters such as the user lists, costs, times and
 * completion checks recompute from the current tasks on each access, so changes to those lists
 * show up at once. recalculateWorkOrderStatus writes a new status derived from the tasks.
 * toSearchItem and toWorkOrderSearchQueryModel copy the work order into lighter search models; the
 * second needs server ids on the order and on every task.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.google.gson.annotations.SerializedName

import java.util.Date

import timber.log.Timber

data class WorkOrder(
    var localId: Long = 0,
    var id: String? = null,
    var name: String = "",
    var originalName: String? = null,
    var dueDate: Date? = null,
    var appliedBy: String? = null,
    var appliedByName: String? = null,
    var appliedDate: Date? = null,
    var closedByName: String? = null,
    var closedDate: Date? = null,
    var createdBy: String? = null,
    var createdByName: String? = null,
    var createdDate: Date? = null,
    var updatedDate: Date? = null,
    var completedBy: String? = null,
    var completedByName: String? = null,
    var completionDate: Date? = null,
    var location: AtomLocation? = null,
    var inventoryAssetId: String? = null,
    var inventoryAssetName: String? = null,
    var inventoryAssetSchemaId: String? = null,
    var inventoryAssetLocation: AtomLocation? = null,
    var inventoryAssetAddress: String? = null,
    @SerializedName("inventoryAssetMarkerId")
    var inventoryAssetMarker: AssetMarkerType? = null,
    var inventoryAssetActions: List<Action>? = null,
    var leadAssigneeId: String? = null,
    var leadAssigneeName: String? = null,
    var mainPhotoFileId: String? = null,
    var mainPhotoId: String? = null,
    var mainPhotoLocalId: Long? = null,
    var workTemplateId: String? = null,
    var workTemplateName: String? = null,
    var workTemplateFolderPath: List<IdName>? = null,
    var workTemplateSchemaId: String? = null,
    var reopened: Boolean? = null,
    var type: WorkOrderType? = null,
    @SerializedName("priorityId")
    var priority: WorkOrderPriority = WorkOrderPriority.None,
    @SerializedName("statusId")
    var status: WorkOrderStatus = WorkOrderStatus.Requested,
    var summary: MutableList<Summary>? = null,
    var tasks: MutableList<WorkTask>? = null,
    var assets: MutableMap<String, WorkAssetHeader>? = null,
    var multiAssets: MutableMap<String, TaskAsset>? = null,
    var formInstances: MutableMap<String, FormInstanceHeader>? = null,
    var isLocationBased: Boolean = true,
    var fields: MutableList<CustomField>? = null,
    var plannedStartDate: Date? = null,
    var appointmentsEnabled: Boolean? = null,
) {

    // Declared in the class body, so it is left out of the data class equals, hashCode, toString
    // and copy; both search conversions pass it along.
    var preferences: WorkPreferences? = null

    // Also declared in the class body, so copy does not carry it over and equality ignores it.
    var workTemplateFolderActions: List<Action>? = null

    val isClosed: Boolean
        get() = status == WorkOrderStatus.Closed

    // False when fields is null; otherwise true as soon as any field reports a missing required
    // value.
    val isMissRequiredCustomField: Boolean
        get() = fields?.any { it.isMissingRequiredValue(false) } ?: false

    // Fields whose id is null are dropped, so the list can be shorter than the number of failing
    // fields.
    fun missingRequiredCustomFieldIds(): List<String> =
        fields?.filter { it.isMissingRequiredValue(false) }?.mapNotNull { it.id } ?: listOf()

    fun isEqual(workOrder: WorkOrder): Boolean
        = isEqual(workOrder.id, workOrder.localId)

    // A positive local id that equals the given one is a match on its own; otherwise a non-empty
    // server id must match. Example: localId 0 and id "a" against ("a", 5) gives true; localId 3
    // against (null, 3) also gives true.
    fun isEqual(id: String?, localId: Long?): Boolean {
        if (this.localId <= 0 || localId == null || this.localId != localId) {
            if (this.id.isNullOrEmpty() || this.id != id) {
                return false
            }
        }
        return true
    }

    // Action.All acts as a wildcard for every action; a null action list grants nothing.
    fun hasInventoryAction(action: Action): Boolean = inventoryAssetActions?.let {
        it.contains(Action.All) || it.contains(action)
    } ?: false

    /**
     * Get all user groups followed by all users from tasks
     */
    val allUsersAndGroups get() = allUserGroups + allUsersOnly

    /**
     * Get all distinct users assigned to tasks, sorted by full name
     */
    val allUsersOnly: List<AtomUser> get() = tasks?.let {
        // Users are gathered from every task; tasks with a null user list add nothing.
        val users = arrayListOf<AtomUser>()
        it.forEach { task ->
            task.users?.let { userList ->
                users.addAll(userList)
            }
        }
        // distinctBy keeps the first user seen for each id; sorting uses the lowercased "first
        // last" name, so letter case does not change the order.
        users.distinctBy {
            it.id
        }.sortedBy {
            "${it.firstName} ${it.lastName}".lowercase()
        }
    } ?: emptyList()

    /**
     * Get all user groups from tasks
     */
    val allUserGroups: List<UserGroup> get() = tasks?.let {
        val groups = arrayListOf<UserGroup>()
        it.forEach { task ->
            task.userGroups?.let { userList ->
                groups.addAll(userList)
            }
        }
        // Groups with the same id are merged, keeping the first occurrence.
        groups.distinctBy {
          it.id
        }.sortedBy {
            it.name.lowercase()
        }
    } ?: emptyList()

    /**
     * Return simple form object for work order item. Include task count
     */
    fun toSearchItem() = WorkOrderMapSearchItem(
        localId,
        id,
        name,
        priority,
        status,
        location,
        dueDate,
        inventoryAssetName,
        allUsersOnly.map { UserBasic.from(it) },
        allUserGroups.map { UserGroupInfo(it.id, it.name, it.colorId, it.groupPath, it.budgets) },
        appointmentsEnabled,
        plannedStartDate
    ).apply {
        // taskCount is not a constructor argument, so it is set after construction; it counts
        // every task and is 0 when tasks is null.
        taskCount = tasks?.size ?: 0
        this.preferences = this@WorkOrder.preferences
        Timber.d("onWorkOrderUpdated: task count: $taskCount")
    }

    // Conversion throws a RuntimeException when the work order or any task has no server id, so it
    // suits only work that exists on the server.
    fun toWorkOrderSearchQueryModel() = WorkOrderSearchQuery.WorkOrder(
        id = id ?: throw RuntimeException("can't convert local work"),
        name = name,
        statusId = status.value.toString(),
        priorityId = priority.value,
        dueDate = dueDate?.time,
        plannedStartDate = plannedStartDate?.time,
        location = location,
        inventoryAssetName = inventoryAssetName,
        appointmentsEnabled = appointmentsEnabled,
        preferences = preferences?.run {
            // Only the three task and date flags are carried over; the rest of the preferences are
            // not part of the query model.
            WorkOrderSearchQuery.Preferences(
                disableTaskCreation = disableTaskCreation,
                disableTaskDuplication = disableTaskDuplication,
                dateTimeEnabled = dateTimeEnabled,
            )
        },
        tasks = tasks?.map {
            // Null values from tasks, groups, budgets and users are replaced with empty strings,
            // zero, false or empty lists; a user with no status counts as Assigned.
            WorkOrderSearchQuery.Task(
                id = it.id ?: throw RuntimeException("can't convert local work"),
                name = it.name ?: "",
                userGroups = it.userGroups?.map { group -> WorkOrderSearchQuery.UserGroup(
                    id = group.id,
                    name = group.name,
                    colorId = group.colorId ?: 0,
                    groupPath = group.groupPath ?: emptyList(),
                    budgets = group.budgets?.map { budget -> WorkOrderSearchQuery.Budget(
                        id = budget.budgetId ?: "",
                        name = budget.name ?: "",
                        rate = budget.rate ?: 0.0,
                        restored = budget.restored ?: false,
                    )} ?: emptyList(),
                    userCount = group.userCount
                )} ?: emptyList(),
                users = it.users?.map { user -> WorkOrderSearchQuery.User(
                    id = user.id,
                    status = TaskUserStatus.safeValueOf((user.status ?: UserStatus.Assigned).rawValue),
                    firstName = user.firstName,
                    lastName = user.lastName,
                    photoUrl = user.photoUrl ?: "",
                    email = user.email ?: "",
                )} ?: emptyList(),
            )
        } ?: emptyList()
    )

    // True only when some asset id of the task maps to a work asset flagged with pending changes;
    // ids missing from assets are ignored.
    fun hasTaskWorkAssetPendingChanges(task: WorkTask) = task.assetIds?.any {
        assets?.get(it)?.hasPendingChanges == true
    } ?: false

    // A null task list counts as valid; each task is checked against the work order type and the
    // shared multiAssets map.
    val isValidToComplete: Boolean get() = tasks?.all {
        it.isValidToComplete(type, multiAssets)
    } ?: true

    fun anyTaskHasPendingChanges(): Boolean = tasks?.any {
        hasTaskWorkAssetPendingChanges(it)
    } ?: false

    // Both a null and an empty task list count as all completed.
    val isAllTaskCompleted: Boolean get() = tasks?.all {
        it.completed == true
    } ?: true

    // Earliest start over all tasks; null when no task has a start time.
    val startTime: Date?
        get() = tasks?.mapNotNull {
            it.getEarliestStartTime()
        }?.minOfOrNull { it }

    val duration: Long?
        get() {
            // Without any task start time, or without a completion date, the duration is null.
            val startTime = tasks?.mapNotNull {
                it.getEarliestStartTime()
            }?.minOfOrNull { it } ?: return null

            return completionDate?.let { date ->
                val duration = date.time - startTime.time
                // A completion before the start is clamped to zero. Example: start at 5000 ms and
                // completion at 3000 ms gives 0, not -2000.
                if (duration >= 0) duration else 0
            }
        }

    // Tasks without a work time add 0; the sum is null only when tasks is null.
    val workTime: Long?
        get() = tasks?.fold(0L) { acc, task ->
            acc + (task.getWorkTime() ?: 0)
        }

    val estimatedCost: Double?
        get() = tasks?.fold(0.0) { acc, task ->
            acc + (task.estimatedCost ?: 0.0)
        }

    // Each task's actual cost is computed at access time and summed from 0.0.
    val actualCost: Double?
        get() = tasks?.fold(0.0) { acc, task ->
            acc + task.calculateActualCost()
        }

    // Searches depth-first through the sub-fields of each field and returns the first match; the
    // top-level fields are not compared themselves.
    fun findNestedField(localId: Long): CustomFieldNested? {
        fields?.forEach { field ->
            field.subFields?.forEach { nested ->
                nested.findNestedField(localId)?.let {
                    return it
                }
            }
        }

        return null
    }

    fun hasApprovedTimeEntry() = tasks?.any {
        it.hasApprovedTimeEntry()
    } ?: false

    // A Closed order stays Closed and an order without tasks becomes Requested; otherwise the
    // result comes from the task states below.
    fun recalculateWorkOrderStatus() {
        val newStatus =  if (status == WorkOrderStatus.Closed) WorkOrderStatus.Closed
            else if (tasks?.isNotEmpty() == true) {
            if (tasks?.all { it.completed == true } == true) WorkOrderStatus.Completed
            else {
                // Only individual users count here; tasks that have only user groups still leave
                // the order UnAssigned.
                if (tasks?.flatMap { task -> task.users ?: emptyList() }?.isEmpty() == true) {
                    WorkOrderStatus.UnAssigned
                } else {
                    var newStatus = WorkOrderStatus.Requested
                    // Starting from Requested, each task status replaces the result when it
                    // compares greater, while any Completed task sets InProgress, so one finished
                    // task among open ones marks the order as in progress.
                    tasks?.forEach { task ->
                        task.getStatus().let { currentStatus ->
                            Timber.d("task new status: ${currentStatus.name}")
                            if (currentStatus == WorkOrderStatus.Completed) {
                                newStatus = WorkOrderStatus.InProgress
                            } else if (currentStatus > newStatus) {
                                newStatus = currentStatus
                            }
                        }
                    }
                    newStatus
                }
            }
        } else WorkOrderStatus.Requested

        Timber.d("new status: ${newStatus.name}")
        status = newStatus
    }

    // The asset address is shown only when the work order location equals the inventory asset
    // location; otherwise, or with no location, it is null.
    val addressToDisplay: String?
        get() = location?.let {
            if (it.isEqual(inventoryAssetLocation)) {
                inventoryAssetAddress
            } else {
                null
            }
        }


    // Returns null when no task has the given id or the task has no asset ids; ids missing from
    // multiAssets are dropped. A null taskId matches a task whose id is null.
    fun getTaskMultiAssets(taskId: String?): List<TaskAsset>? {
        tasks?.find { it.id == taskId }?.let { task ->
            return task.assetIds?.mapNotNull {
                multiAssets?.get(it)
            }
        }
        return null
    }
}
