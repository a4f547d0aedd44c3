/*
 * Gathers the compiled descriptor of every named GraphQL type this client knows into one list, and
 * answers which concrete object types can stand in for a given named type. Each imported type
 * exposes its descriptor through a `type` property, and `all` collects these in alphabetical
 * order. `possibleTypes` reads only that list and matches everything by name, never by identity.
 * The object keeps no other state, so calls need no set order and the list never changes after it
 * is built.
 */
package com.norrorix.atom.repository.graphql.schema

import com.apollographql.apollo.api.CompiledNamedType
import com.apollographql.apollo.api.ObjectType
import com.apollographql.apollo.api.UnionType
import com.norrorix.atom.repository.graphql.type.AppointmentConflicts
import com.norrorix.atom.repository.graphql.type.AppointmentConflictsConnection
import com.norrorix.atom.repository.graphql.type.AppointmentsByDay
import com.norrorix.atom.repository.graphql.type.AppointmentsConnection
import com.norrorix.atom.repository.graphql.type.ArcgisLayer
import com.norrorix.atom.repository.graphql.type.Asset
import com.norrorix.atom.repository.graphql.type.AssetAncestor
import com.norrorix.atom.repository.graphql.type.AssetAttributeGroup
import com.norrorix.atom.repository.graphql.type.AssetBudget
import com.norrorix.atom.repository.graphql.type.AssetBudgetType
import com.norrorix.atom.repository.graphql.type.AssetCategory
import com.norrorix.atom.repository.graphql.type.AssetConnectionItem
import com.norrorix.atom.repository.graphql.type.AssetLocation
import com.norrorix.atom.repository.graphql.type.AssetResult
import com.norrorix.atom.repository.graphql.type.AssetResultAncestor
import com.norrorix.atom.repository.graphql.type.AssetRouteAutocomplete
import com.norrorix.atom.repository.graphql.type.AssetRouteDataItem
import com.norrorix.atom.repository.graphql.type.AssetRouteDataType
import com.norrorix.atom.repository.graphql.type.AssetTree
import com.norrorix.atom.repository.graphql.type.AssetTreeAttributeGroup
import com.norrorix.atom.repository.graphql.type.AssetTreeElementGroup
import com.norrorix.atom.repository.graphql.type.AssetsConnection
import com.norrorix.atom.repository.graphql.type.AssetsPolygonDownloadSize
import com.norrorix.atom.repository.graphql.type.AssetsTreeConnection
import com.norrorix.atom.repository.graphql.type.BasicSchema
import com.norrorix.atom.repository.graphql.type.BasicSchemasConnection
import com.norrorix.atom.repository.graphql.type.BasicTask
import com.norrorix.atom.repository.graphql.type.BoundingBox
import com.norrorix.atom.repository.graphql.type.BoundingBoxSubjectType
import com.norrorix.atom.repository.graphql.type.ChangeType
import com.norrorix.atom.repository.graphql.type.ClientType
import com.norrorix.atom.repository.graphql.type.CreationType
import com.norrorix.atom.repository.graphql.type.Favorite
import com.norrorix.atom.repository.graphql.type.FavoriteData
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoritesConnection
import com.norrorix.atom.repository.graphql.type.FavoritesList
import com.norrorix.atom.repository.graphql.type.FavoritesListsTreeConnection
import com.norrorix.atom.repository.graphql.type.FieldViewType
import com.norrorix.atom.repository.graphql.type.Grant
import com.norrorix.atom.repository.graphql.type.GrantType
import com.norrorix.atom.repository.graphql.type.InventoryCategoryTree
import com.norrorix.atom.repository.graphql.type.KmlExtendedData
import com.norrorix.atom.repository.graphql.type.KmlExtendedDataType
import com.norrorix.atom.repository.graphql.type.KmlLayer
import com.norrorix.atom.repository.graphql.type.LocationType
import com.norrorix.atom.repository.graphql.type.MapAsset
import com.norrorix.atom.repository.graphql.type.MapCluster
import com.norrorix.atom.repository.graphql.type.MapData
import com.norrorix.atom.repository.graphql.type.MapUser
import com.norrorix.atom.repository.graphql.type.MapUserGroup
import com.norrorix.atom.repository.graphql.type.MapWorkOrder
import com.norrorix.atom.repository.graphql.type.MapWorkOrderAssignee
import com.norrorix.atom.repository.graphql.type.MaterialEntriesConnection
import com.norrorix.atom.repository.graphql.type.MaterialEntry
import com.norrorix.atom.repository.graphql.type.Media
import com.norrorix.atom.repository.graphql.type.MediaType
import com.norrorix.atom.repository.graphql.type.MonthlyAppointmentsConnection
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.PayPeriod
import com.norrorix.atom.repository.graphql.type.PayPeriods
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.RelatedFieldAutocomplete
import com.norrorix.atom.repository.graphql.type.RelatedFieldDataItem
import com.norrorix.atom.repository.graphql.type.SearchAsset
import com.norrorix.atom.repository.graphql.type.SearchAssetAncestor
import com.norrorix.atom.repository.graphql.type.SearchAssetBudget
import com.norrorix.atom.repository.graphql.type.SearchAssetCategory
import com.norrorix.atom.repository.graphql.type.SearchAssetWithElements
import com.norrorix.atom.repository.graphql.type.SearchAssetsConnection
import com.norrorix.atom.repository.graphql.type.SearchAssetsWithElementsConnection
import com.norrorix.atom.repository.graphql.type.SearchCategoriesConnection
import com.norrorix.atom.repository.graphql.type.SearchCategory
import com.norrorix.atom.repository.graphql.type.SearchResults
import com.norrorix.atom.repository.graphql.type.SearchWorkOrderTemplate
import com.norrorix.atom.repository.graphql.type.SearchWorkOrderTemplatesConnection
import com.norrorix.atom.repository.graphql.type.SubjectType
import com.norrorix.atom.repository.graphql.type.Task
import com.norrorix.atom.repository.graphql.type.TaskCategory
import com.norrorix.atom.repository.graphql.type.TaskConnectionItem
import com.norrorix.atom.repository.graphql.type.TaskField
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskLocation
import com.norrorix.atom.repository.graphql.type.TaskLocationAutocomplete
import com.norrorix.atom.repository.graphql.type.TaskLocationDataItem
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType
import com.norrorix.atom.repository.graphql.type.TaskLocationFind
import com.norrorix.atom.repository.graphql.type.TaskLocationItem
import com.norrorix.atom.repository.graphql.type.TaskLocationsConnection
import com.norrorix.atom.repository.graphql.type.TaskMaterial
import com.norrorix.atom.repository.graphql.type.TaskSubField
import com.norrorix.atom.repository.graphql.type.TaskTemplate
import com.norrorix.atom.repository.graphql.type.TaskTemplatesConnection
import com.norrorix.atom.repository.graphql.type.TaskUser
import com.norrorix.atom.repository.graphql.type.TaskUserGroup
import com.norrorix.atom.repository.graphql.type.TaskUserGroupBudget
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.TeamChatUnreadSummary
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnection
import com.norrorix.atom.repository.graphql.type.TimeEntry
import com.norrorix.atom.repository.graphql.type.TimeEntryApproverItem
import com.norrorix.atom.repository.graphql.type.TimeEntryBudget
import com.norrorix.atom.repository.graphql.type.TimeEntryComputedBudget
import com.norrorix.atom.repository.graphql.type.TimeEntryDailyTotal
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.TimeEntrySummary
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.UserBudget
import com.norrorix.atom.repository.graphql.type.UserGroup
import com.norrorix.atom.repository.graphql.type.UserGroupBudget
import com.norrorix.atom.repository.graphql.type.UserGroupTree
import com.norrorix.atom.repository.graphql.type.UserGroupsConnection
import com.norrorix.atom.repository.graphql.type.UserResult
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.UsersConnection
import com.norrorix.atom.repository.graphql.type.WorkOrder
import com.norrorix.atom.repository.graphql.type.WorkOrderConnectionItem
import com.norrorix.atom.repository.graphql.type.WorkOrderField
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderResult
import com.norrorix.atom.repository.graphql.type.WorkOrderSubField
import com.norrorix.atom.repository.graphql.type.WorkOrderSummary
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplate
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateConnectionItem
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateFolder
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateTask
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplatesConnection
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnection
import com.norrorix.atom.repository.graphql.type.WorkPreferences
import com.norrorix.atom.repository.graphql.type.WorkSummary

/**
 * As a Kotlin object, this is a single instance created on first access. Creating it evaluates the
 * `type` property of every listed class once, and the JVM's class initialization guards that step
 * across threads. Nothing here can be changed afterwards, so a caller that reads `all` or calls
 * `possibleTypes` from any thread sees the same list.
 */
object __Schema {
  /**
   * Holds object, interface, union and other named types side by side, so code that scans this
   * list must filter by kind, as `possibleTypes` does. The list is kept in alphabetical order, and
   * that order carries through to the order of any `possibleTypes` result. A type whose descriptor
   * is left out of this list can never be returned by `possibleTypes`, even if another type names
   * it as an interface or union member. For example, with 135 entries, a type missing here makes
   * every lookup that should reach it come back one short, without any error.
   */
  val all: List<CompiledNamedType> = listOf(AppointmentConflicts.type, AppointmentConflictsConnection.type, AppointmentsByDay.type, AppointmentsConnection.type, ArcgisLayer.type, Asset.type, AssetAncestor.type, AssetAttributeGroup.type, AssetBudget.type, AssetBudgetType.type, AssetCategory.type, AssetConnectionItem.type, AssetLocation.type, AssetResult.type, AssetResultAncestor.type, AssetRouteAutocomplete.type, AssetRouteDataItem.type, AssetRouteDataType.type, AssetTree.type, AssetTreeAttributeGroup.type, AssetTreeElementGroup.type, AssetsConnection.type, AssetsPolygonDownloadSize.type, AssetsTreeConnection.type, BasicSchema.type, BasicSchemasConnection.type, BasicTask.type, BoundingBox.type, BoundingBoxSubjectType.type, ChangeType.type, ClientType.type, CreationType.type, Favorite.type, FavoriteData.type, FavoriteSubjectType.type, FavoritesConnection.type, FavoritesList.type, FavoritesListsTreeConnection.type, FieldViewType.type, Grant.type, GrantType.type, InventoryCategoryTree.type, KmlExtendedData.type, KmlExtendedDataType.type, KmlLayer.type, LocationType.type, MapAsset.type, MapCluster.type, MapData.type, MapUser.type, MapUserGroup.type, MapWorkOrder.type, MapWorkOrderAssignee.type, MaterialEntriesConnection.type, MaterialEntry.type, Media.type, MediaType.type, MonthlyAppointmentsConnection.type, Mutation.type, PayPeriod.type, PayPeriods.type, PolicyAction.type, Query.type, RelatedFieldAutocomplete.type, RelatedFieldDataItem.type, SearchAsset.type, SearchAssetAncestor.type, SearchAssetBudget.type, SearchAssetCategory.type, SearchAssetWithElements.type, SearchAssetsConnection.type, SearchAssetsWithElementsConnection.type, SearchCategoriesConnection.type, SearchCategory.type, SearchResults.type, SearchWorkOrderTemplate.type, SearchWorkOrderTemplatesConnection.type, SubjectType.type, Task.type, TaskCategory.type, TaskConnectionItem.type, TaskField.type, TaskFieldDataType.type, TaskLocation.type, TaskLocationAutocomplete.type, TaskLocationDataItem.type, TaskLocationDataType.type, TaskLocationFind.type, TaskLocationItem.type, TaskLocationsConnection.type, TaskMaterial.type, TaskSubField.type, TaskTemplate.type, TaskTemplatesConnection.type, TaskUser.type, TaskUserGroup.type, TaskUserGroupBudget.type, TaskUserStatus.type, TeamChatUnreadSummary.type, TimeEntriesConnection.type, TimeEntry.type, TimeEntryApproverItem.type, TimeEntryBudget.type, TimeEntryComputedBudget.type, TimeEntryDailyTotal.type, TimeEntryStatus.type, TimeEntrySummary.type, TimeEntryType.type, User.type, UserBudget.type, UserGroup.type, UserGroupBudget.type, UserGroupTree.type, UserGroupsConnection.type, UserResult.type, UserRole.type, UsersConnection.type, WorkOrder.type, WorkOrderConnectionItem.type, WorkOrderField.type, WorkOrderFieldType.type, WorkOrderResult.type, WorkOrderSubField.type, WorkOrderSummary.type, WorkOrderTemplate.type, WorkOrderTemplateConnectionItem.type, WorkOrderTemplateFolder.type, WorkOrderTemplateTask.type, WorkOrderTemplatesConnection.type, WorkOrderType.type, WorkOrdersConnection.type, WorkPreferences.type, WorkSummary.type)

  fun possibleTypes(type: CompiledNamedType): List<ObjectType> = all.filterIsInstance<ObjectType>().filter { o ->
    o.name == type.name || o.implements.any { it.name == type.name } ||
        (type is UnionType && type.members.any { it.name == o.name })
  }
}
