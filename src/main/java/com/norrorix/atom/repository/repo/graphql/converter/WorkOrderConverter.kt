/*
 * Converts the WorkOrderDetail fragment into the app's WorkOrder model. Nested tasks, users, user
 * groups, budgets and materials each have their own mapper. Untyped parts of the response (custom
 * fields, locations, assets, multi-assets and form instances) are written to JSON with Gson and
 * parsed back into the target model type. WorkOrder.toDaoModel uses the Gson instance passed in by
 * the caller for locations, assets and form instances, but custom fields always go through
 * AtomGson.instance. Missing timestamps and preferences stay null, and when the status lookup
 * yields null the status becomes Requested.
 */
package com.norrorix.atom.repository.repo.graphql.converter

import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.CustomField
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
 * Holds no state; it only groups the shared field parser in its companion.
 */
class WorkOrderConverter {

    companion object {

        /**
         * The list arrives as generic JSON-shaped values, usually maps. A round trip through JSON
         * lets Gson match their keys to CustomField's fields by name, so an empty list gives an
         * empty list.
         */
        fun parseFields(list: List<Any>): List<CustomField> {
            // Field parsing always uses this shared instance and its configuration, even when
            // WorkOrder.toDaoModel was handed a different Gson.
            val gson = AtomGson.instance
            // The anonymous TypeToken subclass keeps the element type List<CustomField>, which a
            // plain class literal would lose, so Gson builds CustomField objects instead of maps.
            return gson.fromJson(
                gson.toJson(list),
                object : TypeToken<List<CustomField>>() {}.type
            )

        }

    }

}

/**
 * Role and status are mapped through their raw values, not the generated enum types.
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
    actualCost = this.actualCost,
)

fun WorkOrderDetail.Budget.toDaoModel(): Budget = Budget(
    budgetId = this.budgetId,
    name = this.name,
    rate = this.rate,
    restored = this.restored,
    reopenedWorkOrderIds = this.reopenedWorkOrderIds
)

/**
 * filterNotNull drops null segments from the path, but a missing path stays null.
 */
fun WorkOrderDetail.UserGroup.toDaoModel(): UserGroup = UserGroup(
    id = this.userGroupId,
    name = this.name,
    colorId = this.colorId,
    groupPath = this.groupPath?.filterNotNull(),
    userCount = this.userCount,
    budget = this.budget.toDaoModel(),
    quantity = this.quantity,
    workTime = this.workTime
)

fun WorkOrderDetail.Material.toDaoModel(): MaterialAsset = MaterialAsset(
    schemaId = this.schemaId,
    assetId = this.assetId,
    quantity = this.quantity,
    name = this.name,
    colorId = this.colorId,
    rate = this.rate,
    unit = this.unit,
    isStockBased = this.isStockBased,
    isStartEndReading = this.isStartEndReading,
    isStartEndCalculated = this.isStartEndCalculated,
)

/**
 * The timestamps are turned into Date only when non-null, and every list is copied into a new
 * mutable list. Locations stay null when missing instead of becoming an empty list. Custom fields
 * use WorkOrderConverter.parseFields, and duration is assigned on the built model through its
 * property.
 */
fun WorkOrderDetail.Task.toDaoModel(): WorkTask = WorkTask(
    id = this.id,
    name = this.name,
    originalName = this.originalName,
    description = this.description,
    dueDate = this.dueDate.let { if (it != null) Date(it) else null },
    startTime = this.startTime.let { if (it != null) Date(it) else null },
    estimatedCost = estimatedCost,
    estimatedCostOverridden = isEstimatedCostOverridden,
    actualCost = actualCost,
    completed = isCompleted,
    assetIds = assetIds.toMutableList(),
    formInstanceIds = formInstanceIds.toMutableList(),
    materials = materials.map { it.toDaoModel() }.toMutableList(),
    userGroups = userGroups.map { it.toDaoModel() }.toMutableList(),
    users = users.map { it.toDaoModel() }.toMutableList(),
    fields = WorkOrderConverter.parseFields(fields).toMutableList(),
    inventoryFolderShortcuts = categories.map {
        InventoryFolderShortcut(
            0,
            0,
            id = it.id,
            name = it.name,
            schemaId = it.schemaId
        )
    }.toMutableList(),
    createdBy = createdBy,
    createdDate = createdDate.let { if (it != null) Date(it) else null },
    updatedBy = updatedBy,
    updatedDate = updatedDate.let { if (it != null) Date(it) else null },
    completedBy = completedBy,
    completedByName = completedByName,
    completionDate = completionDate.let { if (it != null) Date(it) else null },
    templateId = taskTemplateId,
    locations = locations?.map { IdName(id = it.id, name = it.name) }?.toMutableList(),
    requireAtLeastOneLocation = requireAtLeastOneLocation,
    multiAssetsEnabled = multiAssetsEnabled,
    allowedMultiAssetSchemaIds = allowedMultiAssetSchemaIds,
    requiredMultiAssetSchemaIds = requiredMultiAssetSchemaIds,
    requireAtLeastOneMultiAsset = requireAtLeastOneMultiAsset,
    locationsEnabled = locationsEnabled
).also { model ->
    model.duration = duration
}

/**
 * Timestamps are treated as epoch milliseconds, since Date(Long) takes milliseconds.
 */
fun WorkOrderDetail.toDaoModel(gson: Gson): WorkOrder = WorkOrder(
    id = id,
    name = name,
    originalName = originalName,
    dueDate = if (dueDate != null) Date(dueDate) else null,
    appliedBy = appliedBy,
    appliedByName = appliedByName,
    appliedDate = appliedDate?.let { Date(it) },
    closedByName = closedByName,
    closedDate = closedDate?.let { Date(it) },
    createdBy = createdBy,
    createdByName = createdByName,
    createdDate = this.createdDate?.let { Date(it) },
    updatedDate = this.updatedDate?.let { Date(it) },
    completedBy = completedBy,
    completedByName = completedByName,
    completionDate = this.completionDate?.let { Date(it) },
    location = parseLocation(gson, this.location),

    //asset
    inventoryAssetId = inventoryAssetId,
    inventoryAssetName = inventoryAssetName,
    inventoryAssetSchemaId = inventoryAssetSchemaId,
    inventoryAssetLocation = parseLocation(gson, this.inventoryAssetLocation),
    inventoryAssetAddress = inventoryAssetAddress,
    inventoryAssetMarker = AssetMarkerType.fromValue(inventoryAssetMarkerId),
    inventoryAssetActions = inventoryAssetActions.mapNotNull { Action.safeValueOf(it.rawValue) },

    // Lead assignee info
    leadAssigneeId = leadAssigneeId,
    leadAssigneeName = leadAssigneeName,

    // work order cover photo
    mainPhotoId = mainPhotoId,
    mainPhotoFileId = mainPhotoFileId,

    // work order type related info
    workTemplateName = workTemplateName,
    workTemplateId = workTemplateId,
    workTemplateFolderPath = this.workTemplateFolderPath.map { IdName(id = it.id, name = it.name) },
    workTemplateSchemaId = this.workTemplate?.schemaId,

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
        // Each task goes through WorkOrderDetail.Task.toDaoModel, whose fields are parsed with
        // AtomGson.instance, not the gson argument of this function.
        it.toDaoModel()
    }.toMutableList(),
    assets = parseAssets(gson, assets),
    multiAssets = parseMultiAssets(gson, multiAssets),
    formInstances = parseFormInstances(gson, formInstances),
    isLocationBased = isLocationBased,
    fields = WorkOrderConverter.parseFields(fields).toMutableList(),
    type = type,
    appointmentsEnabled = appointmentsEnabled,
    plannedStartDate = this.plannedStartDate?.let { Date(it) },
).also { model ->
    model.workTemplateFolderActions = workTemplateFolderActions.mapNotNull { Action.safeValueOf(it.rawValue) }
    // Folder actions whose raw value safeValueOf cannot map to an Action are dropped by
    // mapNotNull, and preferences are copied only when the fragment has them.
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
 * Null input gives a null map, not an empty one. Otherwise a JSON object such as {"a1": {...}}
 * becomes a map with key "a1" and a WorkAssetHeader value, built by Gson from matching field
 * names.
 */
private fun parseAssets(gson: Gson, assets: Any?): MutableMap<String, WorkAssetHeader>? {
    return assets?.let {
        gson.fromJson(
            gson.toJson(it),
            object : TypeToken<MutableMap<String, WorkAssetHeader>>() {}.type
        )
    }
}

/**
 * Unlike toAtomLocation, which reads "type" and "coordinates" by hand, this lets Gson fill
 * AtomLocation by reflection from the serialized object; null input gives null.
 */
private fun parseLocation(gson: Gson, location: Any?): AtomLocation? {
    return location?.let {
        gson.fromJson(gson.toJson(it), AtomLocation::class.java)
    }
}

/**
 * Same round trip as parseAssets, producing FormInstanceHeader values keyed by string.
 */
private fun parseFormInstances(gson: Gson, formInstances: Any?): MutableMap<String, FormInstanceHeader>? {
    return formInstances?.let {
        gson.fromJson(
            gson.toJson(it),
            object : TypeToken<MutableMap<String, FormInstanceHeader>>() {}.type
        )
    }
}

/**
 * Same round trip as parseAssets, producing TaskAsset values keyed by string; null stays null.
 */
private fun parseMultiAssets(gson: Gson, assets: Any?): MutableMap<String, TaskAsset>? {
    return assets?.let {
        gson.fromJson(
            gson.toJson(it),
            object : TypeToken<MutableMap<String, TaskAsset>>() {}.type
        )
    }
}
