/*
 * Builds the Mutation root type's data through Apollo's data-builder DSL. Each property reads and
 * writes the inherited __fields map under the property's own name. build() then wraps that map in
 * a MutationMap. Callers set only the fields they need and call build() last.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

/**
 * The DSL marker stops lambdas nested inside this builder from implicitly calling members of an
 * outer builder's receiver.
 */
@DataBuilderDsl
class MutationBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<MutationMap>(customScalarAdapters)  {
  /**
   * Setting __typename here puts the "Mutation" entry in the map before any field is assigned, so
   * even an empty build carries its type name.
   */
  init {
    __typename = "Mutation"
  }

  /**
   * Map delegation means reading a field that was never assigned throws NoSuchElementException
   * instead of returning a default.
   */
  var moveElement: Boolean by __fields

  var replaceElement: Boolean by __fields

  var assetRouteAutocomplete: AssetRouteAutocompleteMap by __fields

  var favoriteCreate: FavoriteMap by __fields

  var favoriteUpdate: FavoritesListsTreeConnectionMap by __fields

  var favoriteDelete: Boolean by __fields

  var favoritesListCreate: FavoritesListMap by __fields

  var favoritesListUpdate: FavoritesListMap by __fields

  var favoritesListDelete: Boolean by __fields

  var materialEntryCreate: MaterialEntryMap by __fields

  var materialEntryUpdate: MaterialEntryMap by __fields

  var materialEntryDelete: Boolean by __fields

  /**
   * On nullable fields such as this one, assigning null stores an explicit null entry, which is
   * not the same as leaving the key absent.
   */
  var mediaUpdate: MediaMap? by __fields

  var taskCreate: TaskMap? by __fields

  var taskUpdate: TaskMap? by __fields

  var taskDuplicate: BasicTaskMap by __fields

  var taskAssetsAdd: List<String> by __fields

  var taskAssetRemove: Boolean by __fields

  var taskUserGroupsAdd: TaskMap? by __fields

  var taskUserGroupUpdate: TaskMap? by __fields

  var taskUserGroupRemove: TaskMap? by __fields

  var taskUsersAdd: TaskMap? by __fields

  var taskUserUpdate: TaskMap? by __fields

  var taskUserRemove: TaskMap? by __fields

  var taskFieldUpdate: TaskFieldMap? by __fields

  var taskMaterialsAdd: List<TaskMaterialMap>? by __fields

  var taskUsersStatusUpdate: Boolean by __fields

  var relatedFieldDataAutocomplete: RelatedFieldAutocompleteMap by __fields

  var taskLocationCreate: TaskLocationMap by __fields

  var taskLocationDuplicate: TaskLocationMap by __fields

  var taskLocationUpdate: TaskLocationMap by __fields

  var taskLocationDelete: Boolean by __fields

  var taskLocationDataAutocomplete: TaskLocationAutocompleteMap by __fields

  var taskLocationFind: TaskLocationFindMap by __fields

  var timeEntryCreate: TimeEntryMap by __fields

  var timeEntriesBulkCreate: Boolean by __fields

  var timeEntryUpdate: TimeEntryMap by __fields

  var timeEntryDelete: Boolean by __fields

  var timeEntriesSubmitByUser: Boolean by __fields

  var timeEntriesUpdateByApprover: Boolean by __fields

  var userUpdate: UserMap? by __fields

  var workOrderUpdate: WorkOrderMap? by __fields

  var workOrderFullCreate: WorkOrderMap? by __fields

  var workOrderDuplicate: String? by __fields

  var workOrderFieldCreate: WorkOrderFieldMap? by __fields

  var workOrderFieldUpdate: WorkOrderFieldMap? by __fields

  var workOrderFieldDelete: Boolean by __fields

  /**
   * The result holds __typename plus only the fields assigned so far. Unassigned fields have no
   * entry at all.
   */
  override fun build(): MutationMap = MutationMap(
      __fields = __fields
  )
}
