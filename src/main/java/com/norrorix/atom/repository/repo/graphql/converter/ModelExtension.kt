/*
 * Maps GraphQL query results for users, time entries, KML layers, work tasks and map search work
 * orders into the app's model objects, one extension function per source type, each reading only
 * its receiver. Nullable Long timestamps become Date through Date(Long), and absent ones stay
 * null. Status and role values pass through their raw values into model lookups. The work order
 * mapper merges users and groups from all tasks into one list each and passes the raw location map
 * to toAtomLocation.
 */
package com.norrorix.atom.repository.repo.graphql.converter

import com.norrorix.atom.R
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkPreferences
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.data.mappers.toUserBasic
import com.norrorix.atom.repo.data.mappers.toUserGroupInfo
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.GetUserQuery
import com.norrorix.atom.repository.graphql.GetWorkTasksQuery
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import java.util.Date

/**
 * First and last name are joined by one space, so "Ana" and "Lee" give "Ana Lee".
 */
fun GetUserQuery.User.getFullName() = "${this.firstName} ${this.lastName}"

/**
 * The role is looked up with valueOf on the exact raw value, unlike the safeValueOf lookups the
 * other mappers use.
 */
fun GetUserQuery.User.getRoleName() =  UserRole.valueOf(role.rawValue).displayName()

fun GetUserQuery.UserGroup.toDaoModel() = com.norrorix.atom.models.UserGroup(
    id = id,
    name = name,
    groupPath = groupPath,
    budgets = budgets.map { it.toDaoModel() }
)

fun GetTimeEntriesQuery.UserGroup.toDaoModel() = com.norrorix.atom.models.TimeEntryUserGroup(
    id = id,
    name = name,
    groupPath = groupPath
)

fun GetTimeEntriesQuery.WorkTemplate.getIconRes() = WorkTemplate.getIconRes(
    isParent = isParent,
    parentId = parentId
)

/**
 * A missing duration becomes 0 rather than null, while date, budget, type and user group stay null
 * when absent; computed budgets go through their own toDaoModel.
 */
fun GetTimeEntriesQuery.TimeEntry.toDaoModel(): com.norrorix.atom.models.TimeEntry {
    return com.norrorix.atom.models.TimeEntry(
        0,
        id = this.id,
        userId = this.userId,
        taskId = this.taskId,
        date = this.date?.let { Date(it) },
        duration = this.duration ?: 0L,
        status = TimeEntry.Status.safeValueOf(this.status.rawValue),
        budget = this.budget?.toDaoModel(),
        type = this.type?.rawValue,
        userGroup = this.userGroup?.toDaoModel(),
        computedBudgets = this.computedBudgets.map { it.toDaoModel() }
    )
}

/**
 * Ids 0 to 7 pick the drawable with the same number; any other id, for example 9 or -1, falls back
 * to kml_marker_4, the same drawable as id 4.
 */
fun GetKmlLayerQuery.KmlLayer.getMarkerResource(): Int {
    return when (this.markerId) {
        0 -> R.drawable.kml_marker_0
        1 -> R.drawable.kml_marker_1
        2 -> R.drawable.kml_marker_2
        3 -> R.drawable.kml_marker_3
        4 -> R.drawable.kml_marker_4
        5 -> R.drawable.kml_marker_5
        6 -> R.drawable.kml_marker_6
        7 -> R.drawable.kml_marker_7
        else -> R.drawable.kml_marker_4
    }
}

/**
 * Users and groups go through the GetWorkTasksQuery mappers below and are copied into mutable
 * lists.
 */
fun GetWorkTasksQuery.Task.toDaoModel(): WorkTask {
    return WorkTask(
        id = id,
        name = name,
        originalName = originalName,
        completed = isCompleted,
        completedBy = completedBy,
        completedByName = completedByName,
        completionDate = completionDate?.let { Date(it) },
        dueDate = dueDate?.let { Date(it) },
        users = users.map { it.toDaoModel() }.toMutableList(),
        userGroups = userGroups.map { it.toDaoModel() }.toMutableList()
    )
}

fun GetWorkTasksQuery.User.toDaoModel(): AtomUser {
    return AtomUser(
        id = id,
        firstName = firstName,
        lastName = lastName,
        photoUrl = photoUrl,
        status = UserStatus.safeValueOf(status.rawValue)
    )
}

fun GetWorkTasksQuery.UserGroup.toDaoModel(): com.norrorix.atom.models.UserGroup {
    return com.norrorix.atom.models.UserGroup(
        id = userGroupId,
        name = name,
        colorId = colorId
    )
}

/**
 * The suppression covers the unchecked map cast; as? makes a location that is not a map come out
 * as null. Assignees from all tasks are deduplicated by id and sorted by lowercased full name, so
 * users "Bo Ek" and "ana Li" on task A and "ana Li" again on task B give [ana Li, Bo Ek]. A status
 * id that is not a number reaches safeValueOf as null, and a null lookup result falls back to
 * Requested.
 */
@Suppress("UNCHECKED_CAST")
fun WorkOrderSearchQuery.WorkOrder.toDaoModel() = WorkOrderMapSearchItem(
    0,
    id = id,
    name = name,
    priority = WorkOrderPriority.safeValueOf(priorityId),
    status = WorkOrderStatus.safeValueOf(statusId.toIntOrNull()) ?: WorkOrderStatus.Requested,
    location = (location as? Map<String, Any>)?.toAtomLocation(),
    dueDate = dueDate?.let { Date(it) },
    inventoryAssetName = inventoryAssetName,
    assignees = tasks.flatMap { task -> task.users.map { it.toUserBasic() } }.distinctBy { it.id }.sortedBy { "${it.firstName} ${it.lastName}".lowercase() },
    userGroups = tasks.flatMap { task -> task.userGroups.map { it.toUserGroupInfo() } }.distinctBy { it.id }.sortedBy { it.name.lowercase() },
    appointmentsEnabled = appointmentsEnabled,
    plannedStartDate = plannedStartDate?.let { Date(it) }
).apply {
    // The count is read from the query result before the item's own tasks property is cleared on
    // the next line, so only the number is kept.
    taskCount = this@toDaoModel.tasks.size
    tasks = null
    // Preferences are copied only when present; otherwise the item gets null.
    this.preferences = this@toDaoModel.preferences?.run {
        WorkPreferences(
            disableTaskCreation = disableTaskCreation,
            disableTaskDuplication = disableTaskDuplication,
            dateTimeEnabled = dateTimeEnabled
        )
    }

}

/**
 * Both "type" and "coordinates" must be present, or the result is null.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.toAtomLocation(): AtomLocation? {
    return if (containsKey("type") && containsKey("coordinates")) {
        // The type value is cast with as, so a value that is not a String throws instead of
        // returning null.
        val type = LocationType.from(get("type") as String)
        val coordinates = get("coordinates")
        AtomLocation(
            type = type,
            coordinates = when (type) {
                // A point is a flat list such as [12.5, 55.7] wrapped in a one-element list,
                // giving it the same list-of-lists shape as a line string; anything that is not an
                // ArrayList gives an empty list.
                LocationType.Point -> listOfNotNull((coordinates as? ArrayList<Double>)?.toList())
                // A line string's list of coordinate pairs is kept as is, or becomes empty when
                // the cast fails.
                LocationType.LineString -> (coordinates as? ArrayList<List<Double>>)?.toList() ?: emptyList()
            }
        )
    } else {
        null
    }
}
