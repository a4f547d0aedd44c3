/*
 * Collects field values for the GraphQL root Query type and turns them into a QueryMap. Each
 * property is delegated to the inherited __fields map, so assigning a property stores the value
 * under that property's name. build() then hands the whole map to QueryMap. Fields left unassigned
 * are not added to the map, apart from __typename, which is set when the builder is created.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class QueryBuilder(customScalarAdapters: CustomScalarAdapters): ObjectBuilder<QueryMap>(customScalarAdapters) {
  /**
   * Setting __typename at construction means even a builder with no other fields assigned yields a
   * map tagged "Query".
   */
  init {
    __typename = "Query"
  }

  var appointments: AppointmentsConnectionMap? by __fields

  var monthlyAppointments: MonthlyAppointmentsConnectionMap? by __fields

  var appointmentConflicts: AppointmentConflictsConnectionMap? by __fields

  var asset: AssetMap? by __fields

  var assets: AssetsConnectionMap? by __fields

  var assetsSearch: SearchAssetsConnectionMap? by __fields

  var assetsWithElementsSearch: SearchAssetsWithElementsConnectionMap? by __fields

  var assetsWithElements: AssetsTreeConnectionMap? by __fields

  var assetsPolygonDownloadSize: AssetsPolygonDownloadSizeMap? by __fields

  var assetsPolygonDownload: List<Any?>? by __fields

  var inventoryCategoryTree: InventoryCategoryTreeMap? by __fields

  var categoriesSearch: SearchCategoriesConnectionMap? by __fields

  /**
   * Unlike most fields here, this type is non-nullable, so Kotlin rejects assigning null to it;
   * the same holds for the other properties declared without "?".
   */
  var favorites: FavoritesConnectionMap by __fields

  var favoritesListTree: FavoritesListsTreeConnectionMap by __fields

  var kmlLayers: List<KmlLayerMap> by __fields

  var arcgisLayers: List<ArcgisLayerMap> by __fields

  var map: MapDataMap? by __fields

  var mapAssetsSearch: List<MapAssetMap> by __fields

  var taskBoundingBox: BoundingBoxMap? by __fields

  var materialEntries: MaterialEntriesConnectionMap by __fields

  var highestEndReading: Double? by __fields

  var medium: MediaMap? by __fields

  var payPeriods: PayPeriodsMap? by __fields

  var basicSchemas: BasicSchemasConnectionMap? by __fields

  var search: SearchResultsMap? by __fields

  var task: TaskMap? by __fields

  var taskLocations: TaskLocationsConnectionMap by __fields

  var taskTemplates: TaskTemplatesConnectionMap? by __fields

  var teamChatUnreadSummary: TeamChatUnreadSummaryMap? by __fields

  var timeEntries: TimeEntriesConnectionMap by __fields

  var user: UserMap? by __fields

  var users: UsersConnectionMap? by __fields

  var userGroup: UserGroupMap? by __fields

  var userGroups: UserGroupsConnectionMap? by __fields

  var userGroupsTree: UserGroupTreeMap? by __fields

  var workOrders: WorkOrdersConnectionMap? by __fields

  var workOrder: WorkOrderMap? by __fields

  var workOrderTemplate: WorkOrderTemplateMap? by __fields

  var workOrderTemplates: WorkOrderTemplatesConnectionMap? by __fields

  var workOrderTemplateSearch: SearchWorkOrderTemplatesConnectionMap? by __fields

  /**
   * The map is passed straight to QueryMap, so call this after all fields have been assigned.
   */
  override fun build(): QueryMap = QueryMap(__fields)
}
