/*
 * Converts the GraphQL results for work order templates and task templates into local sync records
 * (SyncWorkTemplate, SyncWorkTaskTemplate, SyncCustomField) and into domain models (WorkTemplate,
 * WorkTask, AtomUser, UserGroup). Raw custom field data always goes through
 * WorkOrderConverter.parseFields first and is then mapped to sync fields where a sync record is
 * built. To build a full template, toWorkTemplateWithDetails creates the sync record, turns it
 * into a WorkTemplate, and then attaches details read again from the same query object. Local ids
 * are set to 0 here throughout.
 */
package com.norrorix.atom.repository.repo.graphql.converter

import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkPreferences
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.sync.SyncCustomField
import com.norrorix.atom.models.sync.SyncCustomFieldNested
import com.norrorix.atom.models.sync.SyncWorkSummary
import com.norrorix.atom.models.sync.SyncWorkTaskTemplate
import com.norrorix.atom.models.sync.SyncWorkTemplate
import com.norrorix.atom.repository.graphql.GetWorkOrderTemplateDetailQuery
import com.norrorix.atom.repository.graphql.TaskTemplatesQuery

import java.util.Date

/**
 * A missing id becomes an empty id, so the result always has a non-null key. The leading 0L
 * and nulls fill the positional constructor slots before the named ones.
 */
fun CustomField.toSyncCustomField(): SyncCustomField {
    return SyncCustomField(
        0L,
        null,
        null,
        null,
        id = this.id ?: "",
        title = this.title,
        dataType = this.dataType,
        fieldValue = this.fieldValue,
        defaultValue = this.defaultValue,
        units = this.units,
        enumeration = this.enumeration,
        subFieldsTruncated = this.subFieldsTruncated,
        subFields = this.subFields?.mapNotNull { customFieldNested ->
            customFieldNested.nestedField?.let {
                // This recursion goes as deep as the subFields nesting. An entry with a null
                // nestedField is dropped by mapNotNull instead of becoming an empty entry, and a
                // null subFields list stays null rather than becoming empty.
                SyncCustomFieldNested(0, 0, customFieldNested.matchValue, it.toSyncCustomField())
            }
        },
        required = this.required,
        requiredOnCreate = this.requiredOnCreate,
        selectAllOnCreateWork = this.selectAllOnCreateWork,
        selectAllOnCompleteWork = this.selectAllOnCompleteWork,
        hyperlink = this.hyperlink,
        viewAs = this.viewAs
    )
}

fun GetWorkOrderTemplateDetailQuery.Material.toSyncMaterialAsset(): SyncWorkTaskTemplate.MaterialAsset {
    return SyncWorkTaskTemplate.MaterialAsset(this.assetId, this.schemaId)
}

/**
 * Unlike toUserGroup, this keeps only the budget's id, so the sync record refers to the budget
 * without copying its name, rate or other data.
 */
fun GetWorkOrderTemplateDetailQuery.UserGroup.toSyncUserGroup(): SyncWorkTaskTemplate.UserGroup {
    return SyncWorkTaskTemplate.UserGroup(
        userGroupId = this.userGroupId,
        budgetId = this.budget.budgetId,
        quantity = this.quantity,
        workTime = this.workTime
    )
}

/**
 * parentTemplateId is stored as parentId and ties the task to its owning template. The dueDate
 * value is converted to a Long and passed to Date(long), which reads it as milliseconds since the
 * epoch, so 1000 gives one second past the epoch. A null dueDate stays null, and null fields give
 * an empty list.
 */
fun GetWorkOrderTemplateDetailQuery.Task.toSyncWorkTaskTemplate(parentTemplateId: String): SyncWorkTaskTemplate {
    return SyncWorkTaskTemplate(
        0L,
        parentId = parentTemplateId,
        id = this.id,
        name = this.name,
        null,
        null,
        dueDate = this.dueDate?.toLong()?.let { Date(it) },
        description = this.description,
        userIds = this.userIds,
        estimatedCost = this.estimatedCost,
        estimatedCostOverridden = this.estimatedCostOverridden,
        materials = this.materials?.map { it.toSyncMaterialAsset() },
        userGroups = this.userGroups?.map { it.toSyncUserGroup() },
        categoryIds = this.categoryIds,
        fields = WorkOrderConverter.parseFields(this.fields ?: emptyList()).map { it.toSyncCustomField() },
        null,
        locationsEnabled = this.locationsEnabled,
        requireAtLeastOneLocation = this.requireAtLeastOneLocation,
        multiAssetsEnabled = this.multiAssets,
        allowedMultiAssetSchemaIds = this.allowedMultiAssetSchemaIds,
        requireAtLeastOneMultiAsset = this.requireAtLeastOneMultiAsset,
        requiredMultiAssetSchemaIds = this.requiredMultiAssetSchemaIds
    )
}

/**
 * The role and status enums are rebuilt from their raw strings through safeValueOf, not passed
 * across directly.
 */
fun GetWorkOrderTemplateDetailQuery.User.toAtomUser(): AtomUser {
    return AtomUser(
        id = this.id,
        firstName = this.firstName,
        lastName = this.lastName,
        role = UserRole.safeValueOf(this.role.rawValue),
        email = this.email,
        photoUrl = this.photoUrl,
        title = this.title,
        status = UserStatus.safeValueOf(this.status.rawValue)
    )
}

/**
 * Keeps the full Budget and drops null entries from groupPath, so a path of ["a", null, "b"]
 * becomes ["a", "b"].
 */
fun GetWorkOrderTemplateDetailQuery.UserGroup.toUserGroup(): UserGroup {
    return UserGroup(
        id = this.userGroupId,
        name = this.name,
        colorId = this.colorId,
        groupPath = this.groupPath?.filterNotNull(),
        userCount = this.userCount,
        budget = Budget(
            budgetId = this.budget.budgetId,
            name = this.budget.name,
            rate = this.budget.rate,
            restored = this.budget.restored,
            reopenedWorkOrderIds = this.budget.reopenedWorkOrderIds
        ),
        quantity = this.quantity,
        workTime = this.workTime
    )
}

/**
 * This mirrors the GetWorkOrderTemplateDetailQuery version because each generated query has its
 * own User type, so each one needs its own extension.
 */
fun TaskTemplatesQuery.User.toAtomUser(): AtomUser {
    return AtomUser(
        id = this.id,
        firstName = this.firstName,
        lastName = this.lastName,
        role = UserRole.safeValueOf(this.role.rawValue),
        email = this.email,
        photoUrl = this.photoUrl,
        title = this.title,
        status = UserStatus.safeValueOf(this.status.rawValue)
    )
}

/**
 * This is the same mapping as the detail query's toUserGroup, written again for the distinct
 * TaskTemplatesQuery.UserGroup type.
 */
fun TaskTemplatesQuery.UserGroup.toUserGroup(): UserGroup {
    return UserGroup(
        id = this.userGroupId,
        name = this.name,
        colorId = this.colorId,
        groupPath = this.groupPath?.filterNotNull(),
        userCount = this.userCount,
        budget = Budget(
            budgetId = this.budget.budgetId,
            name = this.budget.name,
            rate = this.budget.rate,
            restored = this.budget.restored,
            reopenedWorkOrderIds = this.budget.reopenedWorkOrderIds
        ),
        quantity = this.quantity,
        workTime = this.workTime
    )
}

/**
 * originalName starts out equal to name, which keeps the template's name even after name is
 * edited. users is read without a null check while userGroups may stay null. The lists are made
 * mutable so that callers can edit the task in place.
 */
fun GetWorkOrderTemplateDetailQuery.Task.toWorkTask(): WorkTask {
    return WorkTask(
        localId = 0L,
        parentLocalId = 0L,
        templateId = this.id,
        name = this.name,
        originalName = this.name,
        description = this.description,
        dueDate = this.dueDate?.toLong()?.let { Date(it) },
        estimatedCost = this.estimatedCost,
        estimatedCostOverridden = this.estimatedCostOverridden,
        userGroups = this.userGroups?.map { it.toUserGroup() }?.toMutableList(),
        users = this.users.map { it.toAtomUser() }.toMutableList(),
        fields = WorkOrderConverter.parseFields(this.fields ?: emptyList()).toMutableList(),
        locationsEnabled = this.locationsEnabled,
        requireAtLeastOneLocation = this.requireAtLeastOneLocation,
        multiAssetsEnabled = this.multiAssets,
        requireAtLeastOneMultiAsset = this.requireAtLeastOneMultiAsset,
        allowedMultiAssetSchemaIds = this.allowedMultiAssetSchemaIds,
        requiredMultiAssetSchemaIds = this.requiredMultiAssetSchemaIds
    )
}

/**
 * The sync record is built first, and toWorkTemplate gives the base WorkTemplate from it. details
 * is then set from this query object, since the sync form does not hold domain tasks or
 * preferences. A null tasks list becomes an empty list here, unlike in the sync record.
 */
fun GetWorkOrderTemplateDetailQuery.WorkOrderTemplate.toWorkTemplateWithDetails(): WorkTemplate {
    val syncWorkTemplate = this.toSyncWorkTemplate()
    val template = syncWorkTemplate.toWorkTemplate()

    template.details = WorkTemplate.Details(
        fields = WorkOrderConverter.parseFields(this.fields ?: emptyList()),
        tasks = this.tasks?.map { it.toWorkTask() } ?: emptyList(),
        leadAssigneeId = this.leadAssigneeId,
        preferences = this.preferences?.let {
            WorkPreferences(
                disableTaskCreation = it.disableTaskCreation,
                disableTaskDuplication = it.disableTaskDuplication,
                dateTimeEnabled = it.dateTimeEnabled,
            )
        }
    )

    return template
}

/**
 * A null folderPath is treated as the root. parentFolderId is the last path element, so ["A",
 * "B"] gives "B", and an empty path gives "".
 */
fun GetWorkOrderTemplateDetailQuery.WorkOrderTemplate.toSyncWorkTemplate(): SyncWorkTemplate {
    val folderPath = this.folderPath ?: emptyList()
    return SyncWorkTemplate(
        id = this.id,
        name = this.name,
        schemaId = this.schemaId,
        leadAssigneeId = this.leadAssigneeId,
        parentFolderId = folderPath.lastOrNull() ?: "",
        folderPath = folderPath,
        parent = this.isParent,
        parentId = this.parentId,
        summary = this.summary?.map {
            // Each summary is linked to this template through parentId = this.id, and its leading
            // 0L local id is the same placeholder used for the other sync records.
            SyncWorkSummary(
                0L,
                parentId = this.id,
                title = it.title,
                contents = it.contents
            )
        },
        tasks = this.tasks?.map { it.toSyncWorkTaskTemplate(this.id) },
        fields = WorkOrderConverter.parseFields(this.fields ?: emptyList()).map { it.toSyncCustomField() },
        type = this.type,
        appointmentsEnabled = this.appointmentsEnabled
    )
}
