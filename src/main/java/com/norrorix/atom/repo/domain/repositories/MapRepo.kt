/*
 * Fetches map content over GraphQL with Apollo and reads offline map assets from the inventory
 * DAO. searchMap turns a polygon plus many optional filters into a MapInput and maps the reply to
 * a MapSearchResponse. searchOfflineMapAssets is searchMap with a fixed, asset-only, low-density
 * filter set. getOfflineMapAssetsDownloadSize asks the server how large a polygon's asset download
 * would be. getOfflineMapAssets reads stored assets and groups those that share a location. Each
 * GraphQL call fails its stream when the reply has errors or no data.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.data.mappers.toAppModel
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchResponse
import com.norrorix.atom.repository.graphql.AssetsPolygonDownloadSizeQuery
import com.norrorix.atom.repository.graphql.MapQuery
import com.norrorix.atom.repository.graphql.type.AssetsPolygonDownloadSizeInput
import com.norrorix.atom.repository.graphql.type.MapInput
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.InventoryDao
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.Single

import java.util.Date

/**
 * sessionUser supplies the showAdmin flag on every map search, and gson is handed to toAppModel
 * when converting the map reply.
 */
class MapRepo(
  val apiCalls: NetworkApiCalls,
  val apolloClient: ApolloClient,
  val inventoryDao: InventoryDao,
  val gson: Gson,
  val sessionUser: AtomUser
) {

  /**
   * coordinates is a list of point lists, each point being a list of doubles;
   * searchOfflineMapAssets passes just one. The three include flags are non-null, so they are
   * always present in the input. Status values are sent as strings, priority values are sent as
   * they are, and work templates are reduced to their ids.
   */
  fun searchMap(
    clusterDensity: String?,
    coordinates: List<List<List<Double>>>,
    zoomLevel: Float?,
    includeUsers: Boolean,
    includeWorkOrders: Boolean,
    includeAssets: Boolean,
    dueDateStart: Date?,
    dueDateEnd: Date?,
    createdDateStart: Date?,
    createdDateEnd: Date?,
    userIds: List<String>?,
    userGroupIds: List<String>?,
    createdByIds: List<String>?,
    priorities: List<WorkOrderPriority>?,
    statusList: List<WorkOrderStatus>?,
    schemaIds: List<String>?,
    workTemplates: List<WorkTemplate>?,
    workTemplateFolderIds: List<String>?,
    plannedStartDateStart: Date?,
    plannedStartDateEnd: Date?
  ): Observable<MapSearchResponse> {
    // A null zoom is sent as 0, and a fractional zoom is truncated, so 12.7 becomes 12. Null
    // filters become absent optionals and are left out of the input. Dates go as epoch
    // milliseconds. showAdmin always carries the session user's admin flag.
    return apolloClient.query(
      MapQuery(
        MapInput(
          coordinates = coordinates,
          zoomLevel = zoomLevel?.toInt() ?: 0,
          clusterDensity = Optional.presentIfNotNull(clusterDensity),
          includeWorkOrders = Optional.presentIfNotNull(includeWorkOrders),
          includeAssets = Optional.presentIfNotNull(includeAssets),
          includeUsers = Optional.presentIfNotNull(includeUsers),
          dueDateStart = Optional.presentIfNotNull(dueDateStart?.time),
          dueDateEnd = Optional.presentIfNotNull(dueDateEnd?.time),
          workCreatedDateStart = Optional.presentIfNotNull(createdDateStart?.time),
          workCreatedDateEnd = Optional.presentIfNotNull(createdDateEnd?.time),
          plannedStartDateStart = Optional.presentIfNotNull(plannedStartDateStart?.time),
          plannedStartDateEnd = Optional.presentIfNotNull(plannedStartDateEnd?.time),
          statusIds = Optional.presentIfNotNull(statusList?.map { "${it.value}" }),
          userIds = Optional.presentIfNotNull(userIds),
          priorityIds = Optional.presentIfNotNull(priorities?.map { it.value }),
          workTemplateIds = Optional.presentIfNotNull(workTemplates?.map { it.id }),
          workCreatedByIds = Optional.presentIfNotNull(createdByIds),
          workTemplateFolderIds = Optional.presentIfNotNull(workTemplateFolderIds),
          schemaIds = Optional.presentIfNotNull(schemaIds),
          showAdmin = Optional.presentIfNotNull(sessionUser.isAdmin()),
          userGroupIds = Optional.presentIfNotNull(userGroupIds)
        )
      )
    ).rxSingle().map { response ->
      if (response.hasErrors() || response.data == null) {
        // GraphQL errors and missing data give the same generic Throwable, so callers cannot tell
        // them apart, and any partial data sent with errors is discarded.
        throw Throwable("Network error")
      }
      // Only the map field of the reply is converted, with gson, into the app's MapSearchResponse.
      response.data!!.map!!.toAppModel(gson)
    }.toObservable()
  }

  /**
   * The Triple holds bytes, asset count and sub-item count, in that order. A missing size object
   * or missing field counts as 0. An empty schemas list is still sent as a present, empty list.
   */
  fun getOfflineMapAssetsDownloadSize(schemas: List<String>, coordinates: List<List<List<Double>>>): Observable<Triple<Long, Long, Long>> {
    return apolloClient.query(
      AssetsPolygonDownloadSizeQuery(
        AssetsPolygonDownloadSizeInput(coordinates = coordinates, schemaIds = Optional.presentIfNotNull(schemas))
      )
    ).rxSingle().map { response ->
      if (response.hasErrors() || response.data == null) {
        throw Throwable("Network error")
      }
      Triple(
        (response.data!!.assetsPolygonDownloadSize?.bytes ?: 0L),
        (response.data!!.assetsPolygonDownloadSize?.assetCount ?: 0L),
        (response.data!!.assetsPolygonDownloadSize?.subItemCount ?: 0L)
      )
    }.toObservable()
  }

  fun getOfflineMapAssets(schemaIds: List<String>?): Single<Triple<Int, MutableList<AssetMapSearchItem>, MutableMap<Int, MutableList<AssetMapSearchItem>>>> {
    // A null or empty schemaIds means load everything: the DAO gets null ids and loadAll = 1.
    // Otherwise it gets the list and loadAll = 0. The total of assets and sub-items is read after
    // the assets and paired with them.
    return inventoryDao.getOfflineMapAssets(
      schemaIds = if (schemaIds.isNullOrEmpty()) null else schemaIds,
      loadAll = if (schemaIds.isNullOrEmpty()) 1 else 0
    ).flatMap { assets ->
      inventoryDao.selectOfflineMapAssetAndSubItemsTotalCount().map { total ->
        Pair(total, assets)
      }
    }.map { (total, assets) ->
      val multiAssetsByLocation = assets.groupBy { it.location }.filter { it.value.size > 1 }
      // Keys become the location's hashCode, so callers look up a group by an Int id rather than
      // by the location itself.
      val multiAssetsByLocationId = multiAssetsByLocation.mapKeys { it.key.hashCode() }
      Triple(total, assets.toMutableList(), multiAssetsByLocationId.mapValues { it.value.toMutableList() }.toMutableMap())
    }
  }

  fun searchOfflineMapAssets(zoomLevel: Double, coordinates: List<List<Double>>, schemaIds: List<String>?):
      Observable<MapSearchResponse> {
    // The single point list is wrapped as the only entry of the coordinates list. The zoom is
    // later truncated in searchMap, so 14.9 becomes 14.
    return searchMap(
      clusterDensity = "low",
      coordinates = listOf(coordinates),
      zoomLevel = zoomLevel.toFloat(),
      includeUsers = false,
      includeWorkOrders = false,
      includeAssets = true,
      dueDateStart = null,
      dueDateEnd = null,
      createdDateStart = null,
      createdDateEnd = null,
      userIds = null,
      userGroupIds = null,
      createdByIds = null,
      priorities = null,
      statusList = null,
      schemaIds = schemaIds,
      workTemplates = null,
      workTemplateFolderIds = null,
      plannedStartDateStart = null,
      plannedStartDateEnd = null
    )
  }

}
