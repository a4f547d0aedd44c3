package com.norrorix.atom.repository.repo.graphql.converter

import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.FormInstanceHeader
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkPreferences
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * The model's budget holds the user's actualCost. Role and status are mapped through their raw
 * values, not the generated enum types.
 */
fun WorkOrderDetail.User.toDaoModel(): AtomUser = AtomUser(
    id = this.id,
    firstName = this.firstName,
    lastName = this.lastName,
    role = UserRole.safeValueOf(this.role.rawValue),
    email = this.email,
    photoUrl = this.photoUrl,
    title = this.title,
    status = UserStatus.safeValueOf(this.status.rawValue),
    workTime = this.workTime,
    budget = this.actualCost,
)

fun WorkOrderDetail.Budget.toDaoModel(): Budget = Budget(
    budgetId = this.budgetId,
    name = this.name,
    rate = this.rate,
    restored = this.restored,
    reopenedWorkOrderIds = this.reopenedWorkOrderIds
)

/**
 * filterNotNull drops null segments from the path, but a missing path stays null. The model's
 * workOrderCost is read from quantity.
 */
fun WorkOrderDetail.UserGroup.toDaoModel(): UserGroup = UserGroup(
    groupId = this.userGroupId,
    name = this.name,
    colorId = this.colorId,
    groupPath = this.groupPath?.filterNotNull(),
    userCount = this.userCount,
    budget = this.budget.toDaoModel(),
    workOrderCost = this.quantity,
    workTime = this.workTime
)

/**
 * Material entries are never filled from this fragment, so the result always carries null
 * materialEntries.
 */
fun WorkOrderDetail.Material.toDaoModel(): MaterialAsset = MaterialAsset(
    schemaId = this.schemaId,
    materialAssetId = this.assetId,
    quantity = this.quantity,
    name = this.name,
    colorId = this.colorId,
    rate = this.rate,
    unit = this.unit,
    isStockBased = this.isStockBased,
    isStartEndReading = this.isStartEndReading,
    isStartEndCalculated = this.isStartEndCalculated,
    materialEntries = null,
)

/**
 * Nullable timestamps map to null Dates instead of Date(0). toMutableList builds new lists, so
 * editing the task's id lists never writes into the query result.
 */
fun WorkOrderDetail.Task.toDaoModel(): WorkTask = WorkTask(
    id = this.id,
    name = this.name,
    originalName = this.originalName,
    description = this.description,
    dueDate = this.dueDate.let { if (it != null) Date(it) else null },
    startTime = this.startTime.let { if (it != null) Date(it) else null },
    estimatedCost = estimatedCost,
    isEstimatedCostOverride = isEstimatedCostOverridden,
    actualCost = actualCost,
    completed = isCompleted,
    assetIds = assetIds.toMutableList(),
    formInstanceIds = formInstanceIds.toMutableList(),
    materials = materials.map { it.toDaoModel() },
    userGroups = userGroups.map { it.toDaoModel() },
    users = users.map { it.toDaoModel() },
    fields = WorkOrderConverter.parseFields(fields),
    categories = categories.map {
        // The category's id becomes the shortcut token, and both leading arguments are always 0
        // here.
        InventoryFolderShortcut(
            0,
            0,
            token = it.id,
            name = it.name,
            schemaId = it.schemaId
        )
    },
    createdBy = createdBy,
    createdDate = createdDate.let { if (it != null) Date(it) else null },
    updatedBy = updatedBy,
    updatedDate = updatedDate.let { if (it != null) Date(it) else null },
    completedBy = completedBy,
    completedByName = completedByName,
    completedDate = completionDate.let { if (it != null) Date(it) else null },
    templateId = taskTemplateId,
    locations = locations?.map { IdName(id = it.id, fullPath = it.name) }?.toMutableList(),
    requireAtLeastOneLocation = requireAtLeastOneLocation,
    multiAssetsEnabled = multiAssetsEnabled,
    allowedMultiAssetSchemaIds = allowedMultiAssetSchemaIds,
    requiredMultiAssetSchemaIds = requiredMultiAssetSchemaIds,
    requireAtLeastOneMultiAsset = requireAtLeastOneMultiAsset,
    locationsEnabled = locationsEnabled
)

/**
 * The model's createdDate is taken from appliedDate, while the server's createdDate goes to
 * created. Timestamps are treated as epoch milliseconds, since Date(Long) takes milliseconds.
 */
fun WorkOrderDetail.toDaoModel(gson: Gson): WorkOrder = WorkOrder(
    id = id,
    name = name,
    originalName = originalName,
    dueDate = if (dueDate != null) Date(dueDate) else null,
    appliedByUserId = appliedBy,
    appliedByUser = appliedByName,
    createdDate = appliedDate?.let { Date(it) },
    closedByUser = closedByName,
    closedDate = closedDate?.let { Date(it) },
    createdByUserId = createdBy,
    createdByUser = createdByName,
    created = this.createdDate?.let { Date(it) },
    updated = this.updatedDate?.let { Date(it) },
    completedByUserId = completedBy,
    completedByName = completedByName,
    completedDate = this.completionDate?.let { Date(it) },
    location = parseLocation(gson, this.location),

    //asset
    inventoryAssetId = inventoryAssetId,
    inventoryAssetName = inventoryAssetName,
    inventoryAssetSchemaId = inventoryAssetSchemaId,
    inventoryAssetLocation = parseLocation(gson, this.inventoryAssetLocation),
    inventoryAssetAddress = inventoryAssetAddress,
    inventoryAssetMarkerType = AssetMarkerType.fromValue(inventoryAssetMarkerId),
    inventoryAssetAction = inventoryAssetActions.mapNotNull { Action.safeValueOf(it.rawValue) },

    // Lead assignee info
    leadAssetId = leadAssigneeId,
    leadAssetName = leadAssigneeName,

    // work order cover photo
    mainPhotoId = mainPhotoFileId,
    mainPhotoFileId = mainPhotoId,

    // work order type related info
    workTemplateName = workTemplateName,
    workTemplateId = workTemplateId,
    workTemplateFolderPath = this.workTemplateFolderPath.map { IdName(id = it.id, fullPath = it.name) },
    schemaId = this.workTemplate?.schemaId,

    // Other info
    reopened = reopened,
    status = WorkOrderStatus.safeValueOf(statusId.toIntOrNull()) ?: WorkOrderStatus.Requested,
    priority = WorkOrderPriority.safeValueOf(this.priorityId),
    summary = summary.map {
        Summary(
            title = it.title,
            contents = it.contents
        )
    }.toMutableList(),
    tasks = tasks.map {
        it.toDaoModel()
    },
    assets = parseAssets(gson, assets),
    multiAssets = parseMultiAssets(gson, multiAssets),
    formInstances = parseFormInstances(gson, formInstances),
    isLocationBased = locationBased,
    fields = WorkOrderConverter.parseFields(fields),
    type = type,
    appointmentsEnabled = appointmentsEnabled,
    plannedStartDate = this.plannedStartDate?.let { Date(it) },
).also { model ->
    model.workTemplateFolderActions = workTemplateFolderActions.mapNotNull { Action.safeValueOf(it.rawValue) }
    // These preferences are set after construction instead of being passed to the constructor. A
    // null preferences block leaves the model's preferences null rather than defaulted.
    model.preferences = preferences.let {
        if (it != null) {
            WorkPreferences(
                disableTaskCreation = it.disableTaskCreation,
                disableTaskDuplication = it.disableTaskDuplication,
                dateTimeEnabled = it.dateTimeEnabled
            )
        } else null
    }
}

/**
 * The GraphQL value arrives untyped, so it is written back to JSON and re-read as a typed map. The
 * anonymous TypeToken subclass keeps the Map<String, WorkAssetHeader> type argument, which erasure
 * would otherwise lose. A null input returns null without touching Gson.
 */
private fun parseAssets(gson: Gson, assets: Any?): Map<String, WorkAssetHeader>? {
    return assets?.let {
        gson.fromJson(
            gson.toJson(it),
            object : TypeToken<Map<String, WorkAssetHeader>>() {}.type
        )
    }
}

/**
 * This uses the same JSON round-trip as parseAssets. Field names in the untyped value must match
 * AtomLocation's property names, or those properties are left unset.
 */
private fun parseLocation(gson: Gson, location: Any?): AtomLocation? {
    return location?.let {
        gson.fromJson(gson.toJson(it), AtomLocation::class.java)
    }
}

/**
 * Form instances go through the same JSON round-trip, yielding a map keyed by the instance key.
 */
private fun parseFormInstances(gson: Gson, formInstances: Any?): Map<String, FormInstanceHeader>? {
    return formInstances?.let {
        gson.fromJson(
            gson.toJson(it),
            object : TypeToken<Map<String, FormInstanceHeader>>() {}.type
        )
    }
}

/**
 * Multi-assets are read into TaskAsset values, not WorkAssetHeader as in parseAssets.
 */
private fun parseMultiAssets(gson: Gson, assets: Any?): Map<String, TaskAsset>? {
    return assets?.let {
        gson.fromJson(
            gson.toJson(it),
            object : TypeToken<Map<String, TaskAsset>>() {}.type
        )
    }
}
