package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

/**
 * Builds the map for a Mutation result in Apollo's data-builder DSL. Each property stores its
 * value in the shared field map, keyed by its own name, so renaming a property changes the key it
 * writes.
 */
@DataBuilderDsl
class MutationBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<MutationMap>(customScalarAdapters)  {
  init {
    // Sets the type name up front so every built map carries "Mutation" without callers assigning
    // it.
    set__typename("Mutation")
  }

  /**
   * Reading a field that was never assigned fails, because the map has no key for it; assigning
   * null to a nullable field stores the key.
   */
  var moveElement: Boolean by get__fields()

  var replaceElement: Boolean by get__fields()

  var assetRouteAutocomplete: AssetRouteAutocompleteMap by get__fields()

  var favoriteCreate: FavoriteMap by get__fields()

  var favoriteUpdate: FavoritesListsTreeConnectionMap by get__fields()

  var favoriteDelete: Boolean by get__fields()

  var favoritesListCreate: FavoritesListMap by get__fields()

  var favoritesListUpdate: FavoritesListMap by get__fields()

  var favoritesListDelete: Boolean by get__fields()

  var materialEntryCreate: MaterialEntryMap by get__fields()

  var materialEntryUpdate: MaterialEntryMap by get__fields()

  var materialEntryDelete: Boolean by get__fields()

  var mediaUpdate: MediaMap? by get__fields()

  var taskCreate: TaskMap? by get__fields()

  var taskUpdate: TaskMap? by get__fields()

  var taskDuplicate: BasicTaskMap by get__fields()

  var taskAssetsAdd: List<String> by get__fields()

  var taskAssetRemove: Boolean by get__fields()

  var taskUserGroupsAdd: TaskMap? by get__fields()

  var taskUserGroupUpdate: TaskMap? by get__fields()

  var taskUserGroupRemove: TaskMap? by get__fields()

  var taskUsersAdd: TaskMap? by get__fields()

  var taskUserUpdate: TaskMap? by get__fields()

  var taskUserRemove: TaskMap? by get__fields()

  var taskFieldUpdate: TaskFieldMap? by get__fields()

  var taskMaterialsAdd: List<TaskMaterialMap>? by get__fields()

  var taskUsersStatusUpdate: Boolean by get__fields()

  var relatedFieldDataAutocomplete: RelatedFieldAutocompleteMap by get__fields()

  var taskLocationCreate: TaskLocationMap by get__fields()

  var taskLocationDuplicate: TaskLocationMap by get__fields()

  var taskLocationUpdate: TaskLocationMap by get__fields()

  var taskLocationDelete: Boolean by get__fields()

  var taskLocationDataAutocomplete: TaskLocationAutocompleteMap by get__fields()

  var taskLocationFind: TaskLocationFindMap by get__fields()

  var timeEntryCreate: TimeEntryMap by get__fields()

  var timeEntriesBulkCreate: Boolean by get__fields()

  var timeEntryUpdate: TimeEntryMap by get__fields()

  var timeEntryDelete: Boolean by get__fields()

  var timeEntriesSubmitByUser: Boolean by get__fields()

  var timeEntriesUpdateByApprover: Boolean by get__fields()

  var userUpdate: UserMap? by get__fields()

  var workOrderUpdate: WorkOrderMap? by get__fields()

  var workOrderFullCreate: WorkOrderMap? by get__fields()

  var workOrderDuplicate: String? by get__fields()

  var workOrderFieldCreate: WorkOrderFieldMap? by get__fields()

  var workOrderFieldUpdate: WorkOrderFieldMap? by get__fields()

  var workOrderFieldDelete: Boolean by get__fields()

  /**
   * Passes on only the fields assigned so far, plus the type name.
   */
  override fun build(): MutationMap = MutationMap(
      __fields = get__fields()
  )
}
