/*
 * Extension functions turn GraphQL query and mutation results into the app's work order, task,
 * asset, favorite and map models. Most fields copy across directly. Timestamps become Date by
 * reading Long values as epoch milliseconds. Enum ids go through safeValueOf or fromValue,
 * sometimes with a fixed fallback. Geometry, custom fields and asset attributes take a Gson JSON
 * round trip, so one Gson instance is passed down from the public converters to every nested
 * helper. Locally stored ids are filled with 0, and nested lists are made mutable.
 */
package com.norrorix.atom.repo.data.mappers

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.UserBasic
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapCluster
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.norrorix.atom.repository.domain.workorder.models.UserMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.graphql.AssetsQuery
import com.norrorix.atom.repository.graphql.FavoriteCreateMutation
import com.norrorix.atom.repository.graphql.FavoritesListTreeQuery
import com.norrorix.atom.repository.graphql.FavoritesQuery
import com.norrorix.atom.repository.graphql.MapQuery
import com.norrorix.atom.repository.graphql.TaskAddMaterialAssetsMutation
import com.norrorix.atom.repository.graphql.TaskCreateMutation
import com.norrorix.atom.repository.graphql.TaskLocationDuplicateMutation
import com.norrorix.atom.repository.graphql.TaskLocationsQuery
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.WorkOrderTemplateSearchQuery
import com.norrorix.atom.repository.graphql.WorkOrderTemplatesQuery
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * A null folderPath becomes an empty list, so a WorkTemplate built here never carries a null path.
 */
fun WorkOrderTemplatesQuery.WorkOrderTemplate.toDaoModel():WorkTemplate = WorkTemplate(
    id = this.id,
    name = this.name,
    schemaId = this.schemaId,
    folderPath = this.folderPath ?: listOf(),
    isParent = this.isParent,
    parentId = this.parentId,
    type = this.type,
    appointmentsEnabled = this.appointmentsEnabled
)

/**
 * Here each folderPath element is an object, and only its id is kept. This gives the same List of
 * ids that the WorkOrderTemplatesQuery converter produces. This folderPath is not null-checked.
 */
fun WorkOrderTemplateSearchQuery.WorkOrderTemplate.toDaoModel():WorkTemplate=WorkTemplate(
    id = this.id,
    name = this.name,
    schemaId = this.schemaId,
    folderPath = this.folderPath.map { it.id },
    isParent = this.isParent,
    parentId = this.parentId,
    type = this.type,
    appointmentsEnabled = this.appointmentsEnabled
)

/**
 * The leading 0L fills the first constructor parameter by position, ahead of the named arguments.
 * An unrecognised statusId falls back to Requested, while priority keeps whatever safeValueOf
 * returns. dueDate is required here, and plannedStartDate stays null when absent.
 */
fun MapQuery.WorkOrder.toAppModel(gson:Gson): WorkOrderMapSearchItem = WorkOrderMapSearchItem(
    0L,
    id = this.id,
    name = this.name,
    priority = WorkOrderPriority.safeValueOf(this.priorityId),
    status = WorkOrderStatus.safeValueOf(this.statusId)?:WorkOrderStatus.Requested,
    location = this.location.toAtomLocation(gson),
    dueDate =Date(this.dueDate),
    plannedStartDate = this.plannedStartDate?.let { Date(it) },
    appointmentsEnabled = this.appointmentsEnabled,
    inventoryAssetName = this.inventoryAssetName,
    assignees = this.assignees?.map {
        // Assignees are sorted by the lowercased "first last" string, so "ann Lee" sorts before
        // "Bob Ray". A null assignee list stays null rather than becoming empty.
        UserBasic(
            id = it.id,
            firstName = it.firstName,
            lastName = it.lastName,
            photoUrl = it.photoUrl,
            email = it.email
        )
    }?.sortedBy { "${it.firstName} ${it.lastName}".lowercase() },
    userGroups = this.userGroups?.map {
        // Groups keep server order, and only id, name and colorId are copied.
        UserGroupInfo(id = it.id, name = it.name, colorId = it.colorId)
    }
).apply { taskCount = this@toAppModel.taskCount }


// Converts any GraphQL geometry object to an AtomLocation through a JSON round trip.
fun Any?.toAtomLocation(gson:Gson): AtomLocation {
    // Values carry over only where the source's property names match AtomLocation's fields. Gson
    // ignores JSON keys that have no matching field and leaves unmatched fields at their defaults.
    val jsonString = gson.toJson(this)
    return gson.fromJson(jsonString,AtomLocation::class.java)
}

/**
 * The 0L again fills the first parameter by position. The three local photo and update fields
 * start as null, and only mainPhotoFileId comes from the server result.
 */
fun MapQuery.Asset.toAppModel(gson:Gson):AssetMapSearchItem = AssetMapSearchItem(
    0L,
    id = this.id,
    name = this.name,
    location = this.location.toAtomLocation(gson),
    assetType = this.assetType,
    markerType = AssetMarkerType.fromValue(this.markerId),
    updatedDate = Date(this.updatedDate),
    mainPhotoFileId = this.mainPhotoFileId,
    mainPhotoLocalId = null,
    mainPhotoLocalPath = null,
    localUpdatedDate = null
)

/**
 * A role string that safeValueOf does not recognise maps to ReadOnly, the most limited role in the
 * enum's naming.
 */
fun MapQuery.User.toAppModel(gson: Gson): UserMapSearchItem = UserMapSearchItem(
    id = this.id,
    firstName = this.firstName,
    lastName = this.lastName,
    location = this.location.toAtomLocation(gson),
    photoUrl = this.photoUrl,
    role = UserRole.safeValueOf(this.role)?:UserRole.ReadOnly
)

/**
 * Clusters are built inline. Work orders, assets and users reuse the per-item converters above,
 * and their lists are made mutable so callers can edit the response.
 */
fun MapQuery.Map.toAppModel(gson: Gson): MapSearchResponse = MapSearchResponse(
    clusters = this.clusters.map { cluster ->
        MapCluster(
            id = cluster.id,
            location = cluster.location.toAtomLocation(gson),
            count = cluster.count
        )
    },
    workOrders = this.workOrders.map { it.toAppModel(gson) }.toMutableList(),
    assets = this.assets.map { it.toAppModel(gson) }.toMutableList(),
    users = this.users.map { it.toAppModel(gson) }.toMutableList()
)

/**
 * categories is a list with nullable elements, and each element is read with !!. createdDate is
 * required and read as epoch milliseconds.
 */
fun FavoritesQuery.Favorite.toDaoModel(): Favorite = Favorite(
    id = this.id,
    subjectId = this.subjectId,
    subjectType = this.subjectType,
    subjectName = this.subjectName,
    data = Favorite.Data(
        schemaId = this.data.schemaId,
        colorId = this.data.colorId,
        assetType = this.data.assetType,
        categories = this.data.categories?.map { IdName(id = it!!.id, name = it.name) },
        photoUrl = this.data.photoUrl,
        email = this.data.email,
        inactive = this.data.inactive
    ),
    createdDate = Date(this.createdDate)
)

/**
 * Same field mapping as the FavoritesQuery converter, applied to the favorite the create mutation
 * returns, so both produce identical Favorite objects.
 */
fun FavoriteCreateMutation.FavoriteCreate.toDaoModel(): Favorite = Favorite(
    id = this.id,
    subjectId = this.subjectId,
    subjectType = this.subjectType,
    subjectName = this.subjectName,
    data = Favorite.Data(
        schemaId = this.data.schemaId,
        colorId = this.data.colorId,
        assetType = this.data.assetType,
        categories = this.data.categories?.map { IdName(id = it!!.id, name = it.name) },
        photoUrl = this.data.photoUrl,
        email = this.data.email,
        inactive = this.data.inactive
    ),
    createdDate = Date(this.createdDate)
)
/**
 * Each favorite in the list goes through the FavoritesListTreeQuery.Favorite converter below. The
 * folder's list is mutable.
 */
fun FavoritesListTreeQuery.FavoritesList.toDaoModel(subjectType: FavoriteSubjectType): FavoriteFolder = FavoriteFolder(
    id = this.id,
    name = this.name,
    favorites = this.favorites.map { it.toDaoModel() }.toMutableList()
)

/**
 * Same mapping as the other two Favorite converters, for favorites nested inside a list tree.
 */
fun FavoritesListTreeQuery.Favorite.toDaoModel(): Favorite = Favorite(
    id = this.id,
    subjectId = this.subjectId,
    subjectType = this.subjectType,
    subjectName = this.subjectName,
    data = Favorite.Data(
        schemaId = this.data.schemaId,
        colorId = this.data.colorId,
        assetType = this.data.assetType,
        categories = this.data.categories?.map { IdName(id = it!!.id, name = it.name) },
        photoUrl = this.data.photoUrl,
        email = this.data.email,
        inactive = this.data.inactive
    ),
    createdDate = Date(this.createdDate)
)

/**
 * Local ids are 0, and schemaId and inactive are set to null because they are not read from this
 * mutation result.
 */
fun TaskAddMaterialAssetsMutation.TaskMaterialsAdd.toDaoModel(): MaterialAsset = MaterialAsset(
    localId = 0,
    parentLocalId = 0,
    assetId = this.assetId,
    quantity = this.quantity,
    name = this.name,
    rate = this.rate,
    schemaId = null,
    colorId = this.colorId,
    unit = this.unit,
    isStockBased = this.isStockBased,
    isStartEndReading = this.isStartEndReading,
    isStartEndCalculated = this.isStartEndCalculated,
    inactive = null
)

/**
 * reopenedWorkOrderIds is copied from the result here. The WorkOrderSearchQuery budget mapping at
 * the end sets it to null instead.
 */
private fun TaskCreateMutation.Budget.toBudgetDaoModel(): Budget =
    Budget(
        budgetId = this.budgetId,
        rate = this.rate,
        name = this.name,
        restored = this.restored,
        reopenedWorkOrderIds = this.reopenedWorkOrderIds
    )

/**
 * Arguments are positional: two zeros, then the category id, name and schemaId in constructor
 * order. Reordering the InventoryFolderShortcut constructor would silently shift these values.
 */
private fun TaskCreateMutation.Category.toInventoryFolderShortcut(): InventoryFolderShortcut {
    return InventoryFolderShortcut(
        0,
        0,
        this.id,
        this.name,
        this.schemaId,
    )
}

/**
 * The model's id comes from userGroupId, and the nested budget is converted by toBudgetDaoModel.
 */
private fun TaskCreateMutation.UserGroup.toUserGroupDaoModel(): UserGroup =
    UserGroup(
        localId = 0,
        parentLocalId = 0,
        id = this.userGroupId,
        name = this.name,
        colorId = this.colorId,
        userCount = this.userCount,
        budget = this.budget.toBudgetDaoModel(),
        quantity = this.quantity,
        workTime = this.workTime
    )

/**
 * Same Gson round trip as toAtomLocation. Only properties whose names match CustomField's fields
 * survive.
 */
private fun TaskCreateMutation.Field.toCustomField(gson: Gson): CustomField {
    val data = gson.toJson(this)
    return gson.fromJson(data, CustomField::class.java)
}

/**
 * Unlike the TaskAddMaterialAssetsMutation converter, this one takes schemaId from the result.
 * inactive is still left null.
 */
private fun TaskCreateMutation.Material.toMaterialAssetDaoModel(): MaterialAsset = MaterialAsset(
    localId = 0,
    parentLocalId = 0,
    assetId = this.assetId,
    quantity = this.quantity,
    name = this.name,
    rate = this.rate,
    schemaId = this.schemaId,
    colorId = this.colorId,
    unit = this.unit,
    isStockBased = this.isStockBased,
    isStartEndReading = this.isStartEndReading,
    isStartEndCalculated = this.isStartEndCalculated,
    inactive = null
)

/**
 * Every argument is positional, so their order must follow the AtomUser constructor exactly. Role
 * and status are parsed from the enums' rawValue, and one slot near the end is passed null.
 */
private fun TaskCreateMutation.User.toAtomUserDaoModel(): AtomUser = AtomUser(
    0,
    0,
    this.id,
    this.firstName,
    this.lastName,
    UserRole.safeValueOf(this.role.rawValue),
    this.level,
    this.email,
    this.photoUrl,
    this.title,
    this.isActive,
    this.isVerified,
    this.baseLocation,
    this.department,
    this.employeeId,
    null,
    UserStatus.safeValueOf(this.status.rawValue)

)

/**
 * Every timestamp goes through Date(Long), which reads it as epoch milliseconds. Nullable
 * timestamps stay null. The local id is 0, and the server id is carried in id.
 */
fun TaskCreateMutation.TaskCreate.toWorkTask(gson: Gson): WorkTask {
    // name = name reads the receiver's name implicitly. Every nested list goes through a private
    // helper above and is made mutable. The server's categories become inventoryFolderShortcuts,
    // and taskTemplateId becomes templateId.
    return WorkTask(
        localId = 0,
        id = this.id,
        name = name,
        originalName = this.originalName,
        description = this.description,
        dueDate = this.dueDate?.let { Date(it) },
        startTime = this.startTime?.let { Date(it) },
        estimatedCost = this.estimatedCost,
        estimatedCostOverridden = this.isEstimatedCostOverridden,
        actualCost = this.actualCost,
        completed = this.isCompleted,
        assetIds = this.assetIds.toMutableList(),
        formInstanceIds = this.formInstanceIds.toMutableList(),
        materials = this.materials.map { it.toMaterialAssetDaoModel() }.toMutableList(),
        userGroups = this.userGroups.map { it.toUserGroupDaoModel() }.toMutableList(),
        users = this.users.map { it.toAtomUserDaoModel() }.toMutableList(),
        fields = this.fields.map { it.toCustomField(gson) }.toMutableList(),
        inventoryFolderShortcuts = this.categories.map { it.toInventoryFolderShortcut() }.toMutableList(),
        createdBy = this.createdBy,
        createdDate = this.createdDate?.let { Date(it) },
        updatedBy = this.updatedBy,
        updatedDate = this.updatedDate?.let { Date(it) },
        completedBy = this.completedBy,
        completedByName = this.completedByName,
        completionDate = this.completionDate?.let { Date(it) },
        templateId = this.taskTemplateId
    )
}

/**
 * Titles are parsed with safeValueOf, and entries that resolve to UnKnown are dropped. associateBy
 * keeps the last entry for each title, so if two entries share a title, the later one wins. A null
 * data list gives a null map, not an empty one.
 */
fun TaskLocationsQuery.TaskLocation.toDaoModel(gson: Gson) = WorkTaskLocation(
    id = this.id,
    name = this.name,
    geometry = this.geometry.toAtomLocation(gson),
    data = data?.map {
        WorkTaskLocation.Data(
            title = WorkTaskLocation.Title.safeValueOf(it.title),
            dataType = it.dataType,
            enumeration = it.enumeration,
            value = it.value
        )
    }
        ?.filter { it.title != WorkTaskLocation.Title.UnKnown }
        ?.associateBy { it.title }
        ?.toMutableMap()
)
/**
 * Same as the TaskLocationsQuery converter, except null elements are removed from enumeration
 * before copying.
 */
fun TaskLocationDuplicateMutation.TaskLocationDuplicate.toDaoModel(gson: Gson) = WorkTaskLocation(
    id = this.id,
    name = this.name,
    geometry = this.geometry.toAtomLocation(gson),
    data = data?.map {
        WorkTaskLocation.Data(
            title = WorkTaskLocation.Title.safeValueOf(it.title),
            dataType = it.dataType,
            enumeration = it.enumeration?.filterNotNull(),
            value = it.value
        )
    }
        ?.filter { it.title != WorkTaskLocation.Title.UnKnown }
        ?.associateBy { it.title }
        ?.toMutableMap()
)

fun AssetsQuery.Asset.toTaskAssetDaoModel(gson: Gson): TaskAsset {

    // TaskAsset is built empty and filled by property assignment rather than through constructor
    // arguments.
    val tAsset  = TaskAsset()
    // Gson turns the attributes into a map through a JSON round trip. The anonymous TypeToken
    // subclass keeps the generic Map<String, AssetAttribute> type, which a plain class literal
    // would lose to erasure. If attributes is null, the JSON is "null" and attributeMap comes back null,
    // so the map stays nullable.
    val attributeMap:Map<String, AssetAttribute>? = gson.fromJson(gson.toJson(this.attributes),object : TypeToken<Map<String, AssetAttribute>>() {}.type)
    tAsset.id = this.id
    tAsset.name = this.name
    tAsset.schemaId = this.schemaId
    tAsset.attributes = attributeMap?.toMutableMap()
    // location is null-checked here, so an asset without geometry keeps a null location instead of
    // going through the round trip.
    tAsset.location = this.location?.toAtomLocation(gson)
    tAsset.colorId = this.colorId
    tAsset.marker = AssetMarkerType.fromValue(this.markerId)
    tAsset.mainPhotoFileId = this.mainPhotoFileId
    return tAsset
}




/**
 * Direct copy of the five basic user fields.
 */
fun WorkOrderSearchQuery.User.toUserBasic(): UserBasic = UserBasic(
    id = this.id,
    firstName = this.firstName,
    lastName = this.lastName,
    photoUrl = this.photoUrl,
    email = this.email
)

/**
 * Each budget's id becomes budgetId. reopenedWorkOrderIds is set to null because it is not read
 * from this search result.
 */
fun WorkOrderSearchQuery.UserGroup.toUserGroupInfo(): UserGroupInfo = UserGroupInfo(
    id = this.id,
    name = this.name,
    colorId = this.colorId,
    groupPath = this.groupPath,
    budgets = this.budgets.map { budget ->
        Budget(
            budgetId = budget.id,
            rate = budget.rate,
            name = budget.name,
            restored = budget.restored,
            reopenedWorkOrderIds = null
        )
    }
)
