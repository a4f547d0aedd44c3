/*
 * Holds one task of a work order as a Gson-mapped data class, and derives status, costs, times and
 * completion checks from its mutable lists. Assigned users, the time entries keyed by user id, and
 * materials feed the cost and work-time sums. onCheckIn and updateCompletion change user statuses,
 * which getStatus then reads. isValidToComplete chains the custom-field, location, asset and
 * work-asset checks and returns false at the first one that reports something missing.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.google.gson.annotations.SerializedName
import java.util.Date

data class WorkTask(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var id: String? = null,
    var name: String? = null,
    var originalName: String? = null,
    var description: String? = null,
    @Deprecated("need to be removed")
    var accomplishments: String? = null,
    var dueDate: Date? = null,
    var startTime: Date? = null,

    var estimatedCost: Double? = null,
    @SerializedName("isEstimatedCostOverridden")
    var estimatedCostOverridden: Boolean? = null,

    var actualCost: Double? = null,
    @SerializedName("isCompleted")
    var completed: Boolean? = null,

    var assetIds: MutableList<String>?= null,
    var formInstanceIds: MutableList<String>?= null,

    var materials: MutableList<MaterialAsset>?= null,
    var userGroups: MutableList<UserGroup>?= null,
    var users: MutableList<AtomUser>?= null,
    var fields: MutableList<CustomField>?= null,
    var timeEntries: MutableMap<String,MutableList<TimeEntry>>?= null,
    @SerializedName("categories")
    var inventoryFolderShortcuts: MutableList<InventoryFolderShortcut>?= null,

    var createdBy: String? = null,
    var createdDate: Date? = null,
    var updatedBy: String? = null,
    var updatedDate: Date? = null,

    var completedBy: String? = null,
    var completedByName: String? = null,
    var completionDate: Date? = null,
    @SerializedName(value = "templateId", alternate = ["taskTemplateId"])
    var templateId: String? = null,

    var locations: List<IdName>? = null,
    var locationsEnabled: Boolean? = null,
    var requireAtLeastOneLocation: Boolean? = null,
    var multiAssetsEnabled: Boolean? = null,
    var requireAtLeastOneMultiAsset: Boolean? = null,

    var allowedMultiAssetSchemaIds: List<String>? = null,
    var requiredMultiAssetSchemaIds: List<String>? = null,
) {
    // Total the server reports for the task (milliseconds); read by the task detail screen.
    var duration: Long? = null

    // Marks the user as in progress on check in
    fun onCheckIn(user: AtomUser) {
        // An already-assigned user is found by id and changed in place; the early return keeps the
        // passed object from being added a second time. Completion is cleared on either path, so
        // any check-in reopens a completed task.
        users?.find { it.id == user.id }?.let {
            it.status = UserStatus.InProgress
            updateCompletion(false, false, null, null, null)
            return
        }

        // not assigned yet, add the user
        user.status = UserStatus.InProgress
        if (users != null) {
            users?.add(user)
        } else {
            users = mutableListOf(user)
        }

        updateCompletion(false, false, null, null, null)
    }

    fun updateCompletion(
        completed: Boolean,
        updateAllUsers: Boolean,
        completedBy: String?,
        completedByName: String?,
        completionDate: Date?
    ) {
        // The completer fields are kept only when completed is true; otherwise all three are
        // nulled, so values passed with completed=false are discarded.
        this.completed = completed

        if (this.completed == true) {
            this.completedBy = completedBy
            this.completedByName = completedByName
            this.completionDate = completionDate
        } else {
            this.completedBy = null
            this.completedByName = null
            this.completionDate = null
        }

        // With updateAllUsers, every assigned user becomes Completed or InProgress to match the
        // task; no user is set to any other status here.
        if (updateAllUsers) {
            users?.forEach { atomUser ->
                atomUser.status = when (this.completed){
                    true -> UserStatus.Completed
                    else -> UserStatus.InProgress
                }
            }
        }
    }

    // Groups come first, sorted by name, then users sorted by fullName, all in one list of Any, so
    // callers must check each entry's type. The list is empty when both are null.
    fun getAllTeamMembers(): List<Any> {
        val teamMember = mutableListOf<Any>()
        userGroups?.sortedBy { it.name }?.let { teamMember.addAll(it) }
        users?.sortedBy { it.fullName }?.let { teamMember.addAll(it) }
        return teamMember
    }

    // Order matters: a missing or empty user list wins over completed, so a completed task with no
    // users reports UnAssigned. One user who is InProgress or Completed is enough for InProgress.
    fun getStatus(): WorkOrderStatus {
        if (users.isNullOrEmpty()) return WorkOrderStatus.UnAssigned
        if (completed == true) return WorkOrderStatus.Completed
        if (users?.any { user -> user.status == UserStatus.InProgress || user.status == UserStatus.Completed } == true) {
            return WorkOrderStatus.InProgress
        }
        return WorkOrderStatus.Assigned
    }

    fun isEqual(workTask: WorkTask?): Boolean {
        // A null task gives false; otherwise the comparison uses the other task's id and localId.
        return workTask?.let { isEqual(it.id, it.localId) } ?: false
    }

    // Matches by a saved local id first, then by a non-empty server id
    fun isEqual(id: String?, localId: Long?): Boolean {
        // Two unsaved tasks with localId 0 and no server id never match, since both guards fail.
        return (this.localId > 0 && this.localId == localId) || ((!this.id.isNullOrEmpty() && this.id == id))
    }

    fun calculateActualCost(): Double {
        // For each user, a set actualCost replaces that user's time-entry total; otherwise entries
        // with a date and positive duration add their cost(). Materials are added on top and the
        // sum is stored. Example: user A overrides 50, user B has valid entries costing 10 and 15,
        // materials cost 5, giving 80.
        val actualCost = (users?.sumOf {
            val costOverride = it.actualCost
            if (costOverride != null) {
                return@sumOf costOverride
            }

            return@sumOf timeEntries?.get(it.id)?.filter { timeEntry -> timeEntry.date != null && timeEntry.duration > 0 }
                ?.sumOf { timeEntry ->
                    return@sumOf timeEntry.cost()
                } ?: 0.0
        } ?: 0.0) + (materials?.sumOf { it.cost } ?: 0.0)
        this.actualCost = actualCost
        return actualCost
    }

    fun calculateEstimatedCost(): Double {
        // Only materials count; user time is not part of the estimate.
        return (materials?.sumOf { it.cost } ?: 0.0)
    }

    // Follows the same per-user rule as calculateActualCost but sums durations. It returns null
    // only when users is null and 0 for an empty list.
    fun getWorkTime(): Long? {
        return users?.sumOf {
            val workTime = it.workTime
            if (workTime != null) {
                return@sumOf workTime
            }

            return@sumOf timeEntries?.get(it.id)?.filter { timeEntry -> timeEntry.date != null && timeEntry.duration > 0 }
                ?.sumOf { timeEntry ->
                    return@sumOf timeEntry.duration
                } ?: 0L
        }
    }

    // Merges into the per-user map: an entry matching an existing one via isEqual overwrites it
    // through copyValue, otherwise it is appended, and a user without a list gets a new one. Null
    // input only ensures the map exists.
    fun onTimeEntryChanged(timeEntries: List<TimeEntry>?) {
        if (this.timeEntries == null) {
            this.timeEntries = mutableMapOf()
        }

        timeEntries?.forEach {
            this.timeEntries!![it.userId]?.let { userEntries ->
                val matchingEntry = userEntries.find { clientTimeEntry -> clientTimeEntry.isEqual(it) }
                if (matchingEntry != null) {
                    matchingEntry.copyValue(it)
                } else {
                    userEntries.add(it)
                }
            } ?: run {
                this.timeEntries!![it.userId] = mutableListOf(it)
            }
        }
    }

    fun hasApprovedTimeEntry(): Boolean {
        return timeEntries?.values?.any { userEntries ->
            userEntries.any { it.status == TimeEntry.Status.Approved }
        } == true
    }

    // A user with any Approved entry can't be removed; a user with no entry list can.
    fun canRemoveUser(userId: String): Boolean {
        timeEntries?.get(userId)?.let {
            return it.none { TimeEntry.Status.Approved == it.status }
        }
        return true
    }

    fun getEarliestStartDateOfTimeEntry(): Date? {
        // Entries without a date are skipped; the result is null when none remain.
        return timeEntries?.values?.flatMap { it }?.mapNotNull { it.date }?.minOrNull()
    }

    fun getEarliestStartTime(): Date? {
        val earliestStartDateOfTimeEntry = getEarliestStartDateOfTimeEntry()
        // Picks whichever is earlier: startTime 10:00 and a first entry at 9:30 give 9:30. If
        // either is missing, the other is used.
        return startTime?.let {
            if (earliestStartDateOfTimeEntry == null) return startTime
            if (it <= earliestStartDateOfTimeEntry) return startTime
            return earliestStartDateOfTimeEntry
        } ?: earliestStartDateOfTimeEntry
    }

    fun getDuration(): Long {
        // Gives 0 when the start or completionDate is missing, and clamps to 0 when completion
        // precedes the start.
        return getEarliestStartTime()?.let { start ->
            completionDate?.let { end ->
                if (end.time - start.time < 0) return 0
                return end.time - start.time
            }
        } ?: run { 0 }
    }

    // Searches only inside each top-level field's subFields, leaving deeper recursion to each
    // subfield's findNestedField. The first hit wins.
    fun findNestedField(localId: Long): CustomFieldNested? {
        fields?.forEach { field ->
            field.subFields?.forEach {
                val nestedField = it.findNestedField(localId)
                if (nestedField != null) return nestedField
            }
        }

        return null
    }

    fun isValidToComplete(workType: WorkOrderType?, allMultiAssetsOnWork: Map<String, TaskAsset>?): Boolean {
        if(isMissRequiredCustomField())  return false
        if(isMissLocation(workType)) return false
        if(isMissTaskAsset(workType, allMultiAssetsOnWork))  return false
        if(isMissRequiredAttributesOnWorkAsset())  return false

        return true
    }

    fun isMissRequiredCustomField(): Boolean {
        fields?.forEach {
            if(it.isMissingRequiredValue(forCreate = false)){
                return true
            }
        }
        return false
    }

    fun isMissLocation(workType: WorkOrderType?): Boolean {
        // Reports missing only when the type is TASK_ASSETS_AND_LOCATIONS, both flags are true and
        // there are no locations; a null flag counts as off.
        if(workType != WorkOrderType.TASK_ASSETS_AND_LOCATIONS) return false

        if(locationsEnabled != true) return false
        if(requireAtLeastOneLocation != true) return false

        if(locations.isNullOrEmpty()) return true

        return false
    }

    private fun hasAssetsRequiredAssetSchema(map: Map<String, TaskAsset>?, task: WorkTask): Boolean {
        // Only assets whose id is in task.assetIds count. A null map gives an empty list, which
        // fails any non-empty required schema list.
        val assignedAssets = map?.values?.filter {
            task.assetIds?.contains(it.id) == true
        }.orEmpty()

        val schemaIds = assignedAssets.map { it.schemaId }

        task.requiredMultiAssetSchemaIds?.let { requiredSchemaIds ->
            if (requiredSchemaIds.isNotEmpty()) {
                // Every required schema id must appear among the assigned assets' schemas.
                // Required [s1, s2] with assets of s1 only gives false; a null or empty
                // requirement passes.
                return requiredSchemaIds.all { it in schemaIds }
            }
        }

        return true
    }

    fun isMissTaskAsset(workType: WorkOrderType?, allMultiAssetsOnWork: Map<String, TaskAsset>?): Boolean {
        // The at-least-one-asset rule applies only to this work type with both flags true, but the
        // schema check below runs for every work type.
        if (workType == WorkOrderType.TASK_ASSETS_AND_LOCATIONS
            && multiAssetsEnabled == true
            && requireAtLeastOneMultiAsset == true
        ) {
            if(assetIds.isNullOrEmpty()) return true
        }

        return !hasAssetsRequiredAssetSchema(allMultiAssetsOnWork, this)
    }

    fun isMissRequiredAttributesOnWorkAsset(): Boolean {
        // Throws for a task with localId 0, so isValidToComplete must be called only on saved
        // tasks; otherwise nothing is reported missing.
        if(localId == 0L) throw java.lang.RuntimeException("can't check work asset required attributes if not downloaded")

        return false
    }

    fun checkAllUsersCompleted(excludeUserIds: List<String>): Boolean {
        // Null users gives false and excluded users are ignored. If every user is excluded, all()
        // on the empty list returns true.
        val otherUsers = users?.filter { it.id !in excludeUserIds } ?: return false

        return otherUsers.all { it.status == UserStatus.Completed }
    }

    fun isTaskAssetRequired(): Boolean {
        // An asset is required by the flag or by any required schema id, regardless of work type
        // or multiAssetsEnabled.
        if(requireAtLeastOneMultiAsset == true) return true

        requiredMultiAssetSchemaIds?.let { ids ->
            if(ids.isNotEmpty()) return true
        }

        return false
    }

}
