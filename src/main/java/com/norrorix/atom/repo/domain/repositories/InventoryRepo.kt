/*
 * Serves inventory assets, folders, schemas and elements from three sources: REST calls through
 * NetworkApiCalls and NetworkApiProvider, GraphQL queries and mutations through the Apollo client,
 * and local storage through InventoryDao, WorkAssetDao and SyncRepository. Many operations come as
 * an online and offline pair returning the same RxJava shape. In the Triple results the first
 * value is true on the offline paths and false on the online ones. Paged reads yield Pair(total,
 * items), with the total taken from the x-atom-total header or a GraphQL totalCount and falling
 * back to 0. Several offline writes chain DAO Completables and then refresh the touched asset's
 * local update date.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.common.InventoryFolderTreeHelper
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.mapResponse
import com.norrorix.atom.foundation.extension.mapResponse2
import com.norrorix.atom.foundation.extension.mapVoidResponse
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.InventoryAssetSearchResponseItem
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.PagingResponse2
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.models.inventory.UsageOfWork
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.data.mappers.toAtomLocation
import com.norrorix.atom.repo.data.mappers.toTaskAssetDaoModel
import com.norrorix.atom.repo.domain.models.AssetRouteAutocompleteResult
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElement
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElementsRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.ApproveAllAssetChangesRequest
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.LocationUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.domain.workorder.models.UpdateAssetRequest
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest
import com.norrorix.atom.repository.graphql.AssetRouteAutocompleteMutation
import com.norrorix.atom.repository.graphql.AssetsQuery
import com.norrorix.atom.repository.graphql.AssetsSearchQuery
import com.norrorix.atom.repository.graphql.AssetsWithElementsQuery
import com.norrorix.atom.repository.graphql.AssetsWithElementsSearchQuery
import com.norrorix.atom.repository.graphql.BasicSchemasQuery
import com.norrorix.atom.repository.graphql.HighestEndReadingQuery
import com.norrorix.atom.repository.graphql.MoveElementMutation
import com.norrorix.atom.repository.graphql.ReplaceElementMutation
import com.norrorix.atom.repository.graphql.SearchQuery
import com.norrorix.atom.repository.graphql.fragment.BaseSearchResults
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInput
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInputItem
import com.norrorix.atom.repository.graphql.type.AssetsConnectionInput
import com.norrorix.atom.repository.graphql.type.AssetsWithElementsInput
import com.norrorix.atom.repository.graphql.type.BasicSchemasInputConnectionInput
import com.norrorix.atom.repository.graphql.type.MaterialEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.MoveElementInput
import com.norrorix.atom.repository.graphql.type.ReplaceElementInput
import com.norrorix.atom.repository.graphql.type.SearchAssetsConnectionInput
import com.norrorix.atom.repository.graphql.type.SearchAssetsWithElementsConnectionInput
import com.norrorix.atom.repository.graphql.type.SearchInput
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.InventoryDao
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import com.norrorix.atom.repository.repo.dao.models.InventoryAssetAttributeEntity
import com.norrorix.atom.repository.repo.sync.SyncRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Keeps no mutable state of its own. Every field is a constructor-injected collaborator, so each
 * call's result depends only on its arguments and on what these clients and DAOs return. apiCalls
 * and apolloClient are public; the others are private.
 */
class InventoryRepo(
    val apiCalls: NetworkApiCalls,
    val apolloClient: ApolloClient,
    private val gson: Gson,
    private val inventoryDao: InventoryDao,
    private val syncRepo: SyncRepository,
    private val workDao: WorkAssetDao,
) {

    /**
     * Fetches one page of the REST asset listing for a folder. A response that is not successful
     * becomes a ResponseException and fails the Single, and a null body becomes an empty list.
     */
    fun getInventoryAssets(
        folderId: String,
        page: Int,
        pageSize: Int,
        materialOnly: Boolean?,
        includeInactive: Boolean?,
        includeArchived: Boolean?
    ): Single<Pair<Int, List<InventoryTreeAsset>>> {
        // singleOrError at the end needs the REST Observable to emit exactly one response; none,
        // or more than one, turns into an error.
        return apiCalls.getInventoryAssets(
            folderId,
            page,
            pageSize,
            materialOnly,
            includeInactive,
            includeArchived
        ).map {
            if (!it.isSuccessful) throw ResponseException(it)
            // A missing header yields 0. A header value that is not an integer makes toInt throw,
            // which fails the Single.
            val total = it.headers().get("x-atom-total")?.toInt() ?: 0
            Pair(total, it.body() ?: emptyList())
        }.singleOrError()
    }

    /**
     * Loads several assets by server id with one GraphQL AssetsQuery and converts each one to the
     * task asset model using the shared Gson instance. A non-null ids list is always sent as a
     * present value.
     */
    fun getTaskAssetDetailOnline(ids: List<String>): Single<List<TaskAsset>> {
        return apolloClient.query(
            AssetsQuery(
                AssetsConnectionInput(Optional.presentIfNotNull(ids))
            )
        ).rxSingle()
            .map {
                // GraphQL errors and a missing data block both become a generic Network error. A
                // null assets field that gets past this check fails with a NullPointerException
                // from the !! operator.
                if (it.hasErrors() || it.data == null)
                    throw Throwable("Network error")
                it.data!!.assets!!.assets
                    .map { asset ->
                        asset.toTaskAssetDaoModel(gson)
                    }
            }

    }

    /**
     * Reads every offline inventory asset row through the DAO without paging; the paginated
     * variant below adds the total count and an offset.
     */
    fun getInventoryAssetListOffline(): Single<List<InventoryAsset>> {
        return inventoryDao.selectInventoryAssets()
    }


    /**
     * Return total count of this type of assets and also a list of assets based on the page and page size.
     */
    fun getInventoryAssetListOfflinePaginated(
        page: Int,
        pageSize: Int
    ): Single<Pair<Int, List<InventoryAsset>>> {
        // Pages are 1-based: page 3 with pageSize 20 gives offset 40, so rows 41 to 60 are read.
        // Page 0 would produce a negative offset.
        val offset = (page - 1) * pageSize

        // The total is counted first and the page is loaded afterwards. The pair therefore carries
        // the DAO's count of all offline assets, not the size of the returned page.
        return inventoryDao.selectInventoryAssetsTotalCount()
            .flatMap { total ->
                inventoryDao.selectInventoryAssetsPaginated(pageSize, offset)
                    .map { list ->
                        return@map Pair(total, list)
                    }
            }
    }

    fun getOfflineRootAssetsIdMap(): Single<Map<String, Long>> {
        return inventoryDao.selectOfflineRootAssetIdMap()
    }

    /**
     * Uses the same DAO count query as getInventoryAssetListOfflinePaginated, so both report the
     * same total.
     */
    fun getOfflineRootAssetCount(): Single<Int> {
        return inventoryDao.selectInventoryAssetsTotalCount()
    }

    fun getOfflineAssetLocalUpdatedDateMap(): Single<Map<String, Date>> {
        return inventoryDao.selectOfflineAssetLocalUpdatedDateMap()
    }

    fun getOfflineAssetAndSubItemIdMap(): Single<Map<String, Long>> {
        return inventoryDao.selectOfflineAssetAndSubItemIdMap()
    }

    fun getOfflineAssetAndSubItemCount(): Single<Int> {
        return inventoryDao.selectAssetsAndSubItemsTotalCount()
    }

    fun getElementLocalIdMap(): Single<Map<String, Long>> {
        return inventoryDao.selectElementLocalIdMap()
    }

    /**
     * Builds the full offline detail of one asset. The stored row is converted, material budgets
     * are adjusted, and then each element's attribute list is filled from two batched DAO queries.
     * An absent row gives an empty Maybe, and none of the later steps run.
     */
    fun getInventoryAssetDetailOfflineObservable(localId: Long): Maybe<InventoryAsset> {
        return inventoryDao.selectInventoryAsset(localId)
            .map {
                val asset = it.toInventoryAsset()

                // in offline mode, we use quantity remaining as quantity on hand
                if (asset.isMaterial == true) {
                    // For material assets quantityOnHand is overwritten with quantityRemaining. A
                    // budget with remaining 12.0 and on-hand 30.0 is therefore shown with on-hand
                    // 12.0. A null budget leaves nothing to change.
                    asset.budget?.quantityOnHand = asset.budget?.quantityRemaining
                }

                return@map asset
            }
            .flatMap { asset ->
                // select element attributes
                val elementLocalIdList: List<Long> =
                    asset.elementGroups?.flatMap { it.elements ?: emptyList() }?.map {
                        it.assetLocalIdOfThis
                    } ?: emptyList()

                // Both queries are awaited with blockingGet inside the operator. They run on the
                // thread that executes this flatMap and hold it until each query returns.
                val elementAttributeGroups =
                    inventoryDao.selectInventoryAssetAttributeGroups(elementLocalIdList).blockingGet()

                val elementAttributes =
                    inventoryDao.selectInventoryAssetAttributes(elementLocalIdList).blockingGet()

                // For each element, attribute ids are taken from every attribute group whose
                // parentLocalId is that element's asset local id. Each id is then resolved to the
                // first stored attribute with the same attributeId. Ids with no stored row, or
                // whose entity holds a null attribute, are dropped: ids [a, b] with only b stored
                // give a list with one attribute.
                asset.elementGroups?.flatMap { it.elements ?: emptyList() }
                    ?.forEach { element ->
                        val attributeIds =
                            elementAttributeGroups.filter { it.parentLocalId == element.assetLocalIdOfThis }
                                .flatMap { it.attributes ?: emptyList() }
                        val attributes = attributeIds.mapNotNull {
                            val entity = elementAttributes.firstOrNull { attr ->
                                attr.attributeId == it
                            }
                            return@mapNotNull entity?.attribute
                        }
                        // The element's attribute list is replaced, not merged, so attributes
                        // already on the element are discarded.
                        element.attributes = attributes.toMutableList()
                    }

                // Returns the same asset object that was mutated above, wrapped in a Maybe that
                // always emits it.
                return@flatMap Maybe.just(asset)
            }

    }

    /**
     * Fetches one asset over REST. A successful response emits its body, asserted non-null; any
     * other status is emitted as a ResponseException error.
     */
    fun getInventoryAssetDetailOnlineObservable(id: String): Observable<InventoryAsset> {
        return apiCalls.getInventoryDetail(id).flatMap {
            if (it.isSuccessful) return@flatMap Observable.just(it.body()!!)
            else return@flatMap Observable.error(ResponseException(it))
        }
    }

    /**
     * Sends a new asset to the server after dropping the attributes that only carry their default
     * value.
     */
    fun createInventoryAssetOnlineObservable(request: AddAssetRequest): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        // filterValues keeps an entry unless hasDefaultValue() returns true, so null attribute
        // values are kept and sent.
        val newAttributes =
            request.attributes?.filterValues { it?.hasDefaultValue() != true }

        // The request is copied with the filtered map rather than altered, which leaves the
        // caller's request object unchanged.
        val newRequest = request.copy(attributes = newAttributes)

        return apiCalls.addAsset(newRequest).map {
            // HTTP failures are not Rx errors here. They arrive as a normal item with a
            // ResponseException built from the status code and a null asset, so subscribers must
            // check the second value.
            if (it.isSuccessful) Triple(false, null, it.body())
            else Triple(
                false,
                ResponseException(true, it.code(), Throwable("Server error")),
                null
            )
        }
    }

    /**
     * Creates an asset only in local storage; nothing is sent to the server here. The folder path
     * is first resolved into IdName categories. An InventoryAsset is then assembled from the
     * request and the schema and saved through the DAO.
     */
    fun createInventoryAssetOfflineObservable(
        request: AddAssetRequest,
        schema: Schema,
        folderPath: String,
    ): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        // folderPath is a comma-separated list of folder ids, and the resulting categories keep
        // the order of those ids.
        return getFolderPathByIdString(folderPath).map { folders ->
            folders.map {
                IdName(it.id, it.name)
            }
        }.flatMap { path ->
            val inventoryAsset = InventoryAsset().apply {
                // A null request name fails the stream with a NullPointerException before anything
                // is saved.
                name = request.name!!
                externalId = request.externalId
                schemaId = request.schemaId
                assetType = schema.assetType
                categoryId = request.categoryId
                location = request.location
                isMaterial = request.isMaterial
                budget = request.budget
                createdBy = request.createdBy
                marker = schema.marker
                // The UTC zone does not change the resulting Date, which is an instant. Each of
                // the three timestamps reads the clock separately, so they can differ by a few
                // milliseconds.
                createdDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                updatedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                localUpdatedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                elementGroups = ArrayList()
                // Each schema attribute is copied, so the value writes below go to the asset's own
                // attributes and not to the schema's objects. The map keeps the schema's keys.
                attributes = schema.attributes?.map {
                    Pair(it.key, it.value.copy())
                }?.toMap()?.toMutableMap()

                attributeGroups = schema.attributeGroups?.map {
                    InventoryAssetAttributeGroup.from(it)
                }?.toMutableList()

                actions = listOf(Action.All)

                categories = path

                // saving the value of attributes
                if (request.attributes != null) {
                    // Request values are matched into the schema-derived map by each attribute's
                    // id, not by the request map's key. Ids the schema lacks and null entries are
                    // skipped, so only schema-defined attributes end up with values.
                    request.attributes!!.values.forEach { item ->
                        item?.let { attributes?.get(it.id)?.value = it.value }
                    }
                }
            }

            // The save runs inside fromCallable, so it happens on subscription and on the
            // subscribing thread; a save failure becomes an Rx error.
            return@flatMap Observable.fromCallable {
                inventoryDao.saveInventoryAsset(inventoryAsset)
                return@fromCallable Triple<Boolean, ResponseException?, InventoryAsset?>(true, null, inventoryAsset)
            }
        }
    }

    fun updateInventoryName(localId: Long, name: String): Completable {
        return inventoryDao.renameInventoryAsset(localId, name)
    }

    /**
     * Propagates a newly assigned server id from an asset's local row to every place that
     * references it. It updates the asset row, its attribute rows, media whose subject is this
     * asset, and media whose parent subject is found through this root local id, and then runs the
     * recursive ancestor update. The steps run strictly in order through andThen, and an error in
     * one stops the steps after it.
     */
    fun updateInventoryAssetIdAll(localId: Long, id: String): Completable {
        return inventoryDao.updateInventoryAssetId(localId, id)
            .andThen(
                inventoryDao.updateInventoryAssetIdOnAttributes(
                    localId,
                    id
                )
            ).andThen(
                inventoryDao.updateMediaSubjectId(localId, id, MediaSubjectType.inventoryAsset)
            ).andThen(
                inventoryDao.updateMediaParentSubjectIdByRootLocalId(
                    localId,
                    id,
                    MediaSubjectType.inventoryAsset
                )
            ).andThen(Completable.fromCallable {
                // Wrapped in fromCallable so it runs only when the chain reaches this last step,
                // after all earlier updates have completed.
                inventoryDao.updateAncestorsAssetIdRecursively(localId, id)
            })
    }

    /**
     * An element has its own row and also its own asset row. The element row gets the id first.
     * The whole asset cascade above then runs for the asset the element points to through
     * assetLocalIdOfThis.
     */
    fun updateElementId(inventoryAssetElement: InventoryAssetElement, id: String): Completable {
        return inventoryDao.updateInventoryAssetElementId(id, inventoryAssetElement.localId)
            .andThen(
                updateInventoryAssetIdAll(
                    inventoryAssetElement.assetLocalIdOfThis, id
                )
            )
    }

    @Deprecated("use updateInventoryAssetOnline2 instead")
    fun updateInventoryAssetOnline(
        assetId: String,
        name: String?,
        budget: AssetBudget?
    ): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        // Goes through NetworkApiProvider.instance.api rather than the injected apiCalls. A
        // successful body is asserted non-null; failures come back as an item with a
        // ResponseException and no asset.
        return NetworkApiProvider.instance.api.updateAsset2(assetId, UpdateAssetRequest(name, budget)).map {
            if (it.isSuccessful) Triple(false, null, it.body()!!)
            else Triple(false, ResponseException(it), null)
        }
    }

    fun updateInventoryAssetOnline2(
        assetId: String,
        name: String?,
        budget: AssetBudget?
    ): Observable<Pair<Boolean, InventoryAsset>> {
        // Same request as above. The conversion of the response into the Pair is left to the
        // mapResponse extension.
        return NetworkApiProvider.instance.api.updateAsset2(assetId, UpdateAssetRequest(name, budget)).map {
            it.mapResponse()
        }
    }

    fun renameByIdOffline(id: String, name: String): Completable {
        return inventoryDao.renameInventoryAssetById(id, name)
    }

    /**
     * Applies a rename and/or a budget change to local storage and then refreshes the asset's
     * local update date. Each DAO call is awaited with blockingAwait inside fromCallable. All of
     * them therefore run on the subscribing thread, and an error from any of them fails the
     * Observable.
     */
    fun updateInventoryAssetOffline(
        asset: InventoryAsset,
        name: String?,
        budget: AssetBudget?
    ): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        // The emitted asset is the passed object unchanged; this method does not set the new name
        // or budget on it. The local update date is refreshed in doOnComplete even when both name
        // and budget are null.
        return Observable.fromCallable {
            // A rename touches both the asset row and the element row that points to this asset,
            // so the name in the parent's element list stays in step.
            if (name != null) {
                inventoryDao.renameInventoryAsset(asset.localId, name)
                    .andThen(inventoryDao.renameInventoryAssetElementByItsAssetLocalId(asset.localId, name))
                    .blockingAwait()
            }
            // Six budget fields are written from the passed budget, so it replaces the stored
            // values rather than merging with them.
            if (budget != null) {
                inventoryDao.updateInventoryBudget(
                    asset.localId,
                    budget.rate,
                    budget.unit,
                    budget.isStockBased,
                    budget.quantityOnHand,
                    budget.quantityRemaining,
                    budget.budgetType
                ).blockingAwait()
            }
        }.map { Triple<Boolean, ResponseException?, InventoryAsset?>(true, null, asset) }
            .doOnComplete {
                // update last modified date
                inventoryDao.updateInventoryLocalUpdateDate(asset.localId).ignoreElement().blockingAwait()
            }
    }

    /**
     * On success the deleted id is echoed back as the third value; failures carry a
     * ResponseException and a null id.
     */
    fun deleteInventoryAssetOnline(id: String): Observable<Triple<Boolean, ResponseException?, String?>> {
        return apiCalls.deleteAsset(id).map {
            if (it.isSuccessful) Triple(false, null, id)
            else Triple(false, ResponseException(it), null)
        }
    }

    /**
     * Deletes an asset and its sub-element assets from local storage, then removes its cached
     * media folder and emits the asset's server id. If no row exists for localId, the Maybe is
     * empty: nothing is deleted, and the Observable completes without an item.
     */
    fun deleteInventoryAssetOffline(
        localId: Long,
        userId: String
    ): Observable<Triple<Boolean, ResponseException?, String>> {
        // The server id is taken from the row loaded before the delete.
        return inventoryDao.selectInventoryAsset(localId).flatMapSingle {
            Completable.fromCallable {
                inventoryDao.deleteAssetAndSubElementAssets(localId)
            }.andThen(
                Single.just(it.asset.id)
            )
        }.flatMapObservable {
            // The media cache path is cacheDir/media/inventory/<userId>/<localId>. For user u1 and
            // local id 42 it is media/inventory/u1/42 under the app cache.
            val folder =
                File(
                    AtomApplication.context().cacheDir,
                    "media/inventory/$userId/$localId"
                )
            // A folder that does not exist is skipped.
            if (folder.exists()) folder.deleteRecursively()
            return@flatMapObservable Observable.just(Triple(true, null, it))
        }
    }

    /**
     * Sends the new location together with the user id; a successful body is asserted non-null.
     */
    fun updateInventoryAssetLocationOnline(
        asset: InventoryAsset,
        location: AtomLocation,
        userId: String
    ): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        return apiCalls.updateAssetLocation(
            asset.id,
            LocationUpdateRequest(location, userId)
        ).map {
            if (it.isSuccessful) Triple(false, null, it.body()!!)
            else Triple(false, ResponseException(it), null)
        }
    }

    /**
     * Writes the new location locally and emits the asset with that location. The local update
     * date is refreshed once the Observable completes.
     */
    fun updateInventoryAssetLocationOffline(
        asset: InventoryAsset,
        location: AtomLocation
    ): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        // The apply inside Observable.just runs when this method builds the chain, before the DAO
        // write is subscribed. The passed asset therefore already holds the new location when this
        // method returns.
        return inventoryDao.updateInventoryAssetLocation(asset.localId, location)
            .andThen(
                Observable.just(Triple<Boolean, ResponseException?, InventoryAsset?>(true, null, asset.apply { this.location = location }))
            ).doOnComplete {
                // update last modified date
                updateInventoryLocalUpdateDate(asset.localId).ignoreElement().blockingAwait()
            }
    }

    @Deprecated("use updateInventoryAssetAttributeOnline2 instead")
    fun updateInventoryAssetAttributeOnline(
        assetId: String,
        attributes: Map<String, AssetAttribute>
    ): Observable<Triple<Boolean, ResponseException?, Map<String, AssetAttribute>?>> {
        val request = UpdateAttributesRequest(assetId, attributes)

        // Sends the whole attribute map with the asset id. The emitted map is the attributes field
        // of the returned body, which is asserted non-null.
        return apiCalls.updateAssetAttribute(assetId, request).map {
            if (it.isSuccessful) Triple(false, null, it.body()!!.attributes)
            else Triple(false, ResponseException(it), null)
        }
    }

    fun updateInventoryAssetAttributeOnline2(
        assetId: String,
        attributes: Map<String, AssetAttribute>
    ): Observable<Map<String, AssetAttribute>> {
        val request = UpdateAttributesRequest(assetId, attributes)

        return apiCalls.updateAssetAttribute(assetId, request).map {
            // The response is converted by mapResponse2, and only the attributes of its result are
            // emitted.
            it.mapResponse2()
        }.map {
            it.attributes
        }
    }

    /**
     * Writes each attribute in the map to local storage along with its hash, refreshing the
     * asset's local update date after each write. The emitted map is the input map, not values
     * read back from the DAO.
     */
    fun updateInventoryAssetAttributeOffline(
        assetLocalId: Long,
        attributes: Map<String, AssetAttribute>
    ): Observable<Triple<Boolean, ResponseException?, Map<String, AssetAttribute>?>> {
        // One chain is built per entry. Each chain updates the attribute keyed by the map key,
        // bumps the date and then yields the attribute.
        val singleList = attributes.map {
            inventoryDao.updateInventoryAssetAttribute(
                assetLocalId,
                it.key,
                it.value.getAttributeHash(),
                it.value
            ).andThen(
                inventoryDao.updateInventoryLocalUpdateDate(assetLocalId).ignoreElement()
            ).andThen(
                Single.just(it.value)
            )
        }

        // flatMapSingle subscribes to each chain as it arrives without waiting for the previous
        // one, so completion order is not tied to map order; toList waits for all of them. An
        // empty map still emits a Triple, and any failing write fails the whole Observable.
        return Observable.fromIterable(singleList).flatMapSingle { it }.toList().map {
            return@map Triple<Boolean, ResponseException?, Map<String, AssetAttribute>?>(true, null, attributes)
        }.toObservable()
    }

    /**
     * The same per-attribute write, but keyed by the asset's server id instead of its local id,
     * and without touching the local update date.
     */
    fun updateInventoryAssetAttributeWithIdOffline(
        assetId: String,
        attributes: Map<String, AssetAttribute>
    ): Observable<Map<String, AssetAttribute>> {
        val singleList = attributes.map {
            inventoryDao.updateInventoryAssetAttributeWithId(
                assetId,
                it.key,
                it.value.getAttributeHash(),
                it.value
            ).andThen(Single.just(it.value))
        }

        return Observable.fromIterable(singleList).flatMapSingle { it }.toList().map {
            return@map attributes
        }.toObservable()
    }

    fun getInventoryAssetAttributesOffline(
        assetLocalId: Long,
        attributeIds: List<String>
    ): Single<List<InventoryAssetAttributeEntity>> {
        return inventoryDao.selectInventoryAssetAttribute(assetLocalId, attributeIds)
    }

    /**
     * Sets the main photo through the general asset update, leaving name and budget null.
     */
    fun updateMainPhotoOnline(assetId: String, mainPhotoFileId: String): Observable<Boolean> {
        return apiCalls
            .updateAsset2(assetId, UpdateAssetRequest(null, null, mainPhotoFileId)).map {
                it.mapVoidResponse()
            }
    }

    /**
     * Stores the main photo's local id with the third DAO argument null. It then emits true and
     * refreshes the asset's local update date on completion. A null mainPhotoLocalId is passed
     * through as is.
     */
    fun updateMainPhotoOffline(assetLocalId: Long, mainPhotoLocalId: Long?): Observable<Boolean> {
        return inventoryDao.updateInventoryAssetMainPhoto(
            assetLocalId, mainPhotoLocalId, null
        ).andThen(
            Observable.just(true)
        ).doOnComplete {
            updateInventoryLocalUpdateDate(assetLocalId).ignoreElement().blockingAwait()
        }
    }

    /**
     * Attaches one existing element to a parent asset over REST, sending only the element id;
     * mapResponse turns the response into the Pair.
     */
    fun addSubElementOnline(
        parentAssetId: String,
        element: Element
    ): Observable<Pair<Boolean, InventoryAsset>> {
        return apiCalls.addAssetElement(
            parentAssetId,
            AddAssetElement(element.id)
        ).map {
            it.mapResponse()
        }
    }

    /**
     * Adds several elements to an asset in one REST call. Every result, success or failure, has a
     * null third value. The element and local-id pairs in the declared type are only produced by
     * the offline variant.
     */
    fun addSubElementsOnline(
        asset: InventoryAsset,
        list: List<Element>,
        userId: String
    ): Observable<Triple<Boolean, ResponseException?, List<Pair<Element, Long>>?>> {
        val request = AddAssetElementsRequest(
            asset.id, asset.schemaId, userId
        )

        list.forEach {
            // Each element is sent with its id, its name and a fixed third argument of 1.
            val element = AddAssetElement(it.id, it.name, 1)
            request.elements.add(element)
        }

        return apiCalls.addAssetElements(asset.id, request).map {
            if (it.isSuccessful) Triple(false, null, null)
            else Triple(false, ResponseException(it), null)
        }
    }

    /**
     * Creates local sub-assets for a list of schema elements under a parent asset and links them
     * into the parent's element groups. Stage one builds one child InventoryAsset per element from
     * its schema, and stage two saves all the children in one DAO call. Stage three finds or
     * creates the matching element group and inserts an element row per child. It emits each
     * Element paired with the local id of its new element row.
     */
    fun addSubElementsOffline(
        schemaManager: SchemaPresenter,
        parentAsset: InventoryAsset,
        list: List<Element>
    ): Observable<Triple<Boolean, ResponseException?, List<Pair<Element, Long>>?>> {
        return Observable.just(list)
            .map {
                it.map {
                    // Each element's id must be a schema id known to schemaManager; a missing
                    // schema fails the stream before anything is saved.
                    val schema = schemaManager[it.id]!!
                    // The child's ancestors are the parent's ancestors plus the parent itself: a
                    // parent P under ancestors [A, B] gives the child [A, B, P]. The list is a
                    // copy, so the parent's own ancestors are not changed.
                    val newCategorySet =
                        parentAsset.ancestors?.toMutableList() ?: ArrayList()
                    newCategorySet.add(
                        CategoryPath(parentAsset.localId, parentAsset.id, parentAsset.name)
                    )

                    val asset = InventoryAsset().apply {
                        parentLocalId = parentAsset.localId
                        ancestors = newCategorySet
                        name = schema.name
                        schemaId = schema.id
                        colorId = schema.colorId
                        assetType = schema.assetType
                        isMaterial = schema.isMaterial
                        attributeGroups =
                            schema.attributeGroups?.map {
                                InventoryAssetAttributeGroup(
                                    name = it.name,
                                    attributes = it.attributes?.toMutableList()
                                )
                            }?.toMutableList()
                        // toMutableMap makes a new map, but the attribute objects in it are the
                        // schema's own. This differs from the per-attribute copy made when a
                        // top-level asset is created.
                        attributes = schema.attributes?.toMutableMap()
                        // The child is given the same categories list object as the parent.
                        categories = parentAsset.categories
                        actions = listOf(Action.All)
                    }

                    return@map Pair(it, asset)
                }
            }.flatMap {
                Observable.fromCallable {
                    // The second argument is true only when the parent is flagged as an offline
                    // map asset; a null flag counts as false. The next stage reads localId from
                    // these same asset objects after this call returns.
                    inventoryDao.saveInventoryAssetsSubItems(
                        it.map { it.second },
                        parentAsset.offlineMapAsset == true
                    )
                    return@fromCallable it
                }
            }.map {
                val schema = schemaManager[parentAsset.schemaId] ?: return@map null

                // Elements are linked one at a time with blocking DAO calls, on the thread running
                // this map.
                val elements = it.map { pair ->
                    val element = pair.first
                    val asset = pair.second
                    val inventoryAssetElement = InventoryAssetElement.from(element)
                    // The element must belong to one of the parent schema's element groups.
                    // Otherwise the !! fails the stream, after the child assets have already been
                    // saved.
                    val group = schema.findElementGroup(element.id)!!
                    // Groups are matched by name. When none matches, a group row is inserted and
                    // appended to parentAsset.elementGroups, so a later element of the same group
                    // in this batch finds it. Two elements of a group named Wheels therefore
                    // create one group row, not two.
                    var elementGroup =
                        parentAsset.elementGroups?.find { it.name == group.name }
                    if (elementGroup == null) {
                        elementGroup = InventoryAssetElementGroup.from(group)
                        elementGroup.parentLocalId = parentAsset.localId
                        elementGroup.localId =
                            inventoryDao.insertInventoryAssetElementGroup(elementGroup)
                                .blockingGet()
                        // A new ArrayList is assigned instead of adding to the existing list, so
                        // the parent gets a list even when it had none.
                        parentAsset.elementGroups =
                            ArrayList(parentAsset.elementGroups.orEmpty() + elementGroup)
                    }

                    // The element row points to the child asset through assetLocalIdOfThis and to
                    // its group through parentLocalId.
                    inventoryAssetElement.assetLocalIdOfThis = asset.localId
                    inventoryAssetElement.parentLocalId = elementGroup.localId
                    // The DAO inserts a one-item list and returns the generated ids; the first of
                    // them becomes the element's localId.
                    inventoryAssetElement.let { element ->
                        element.localId =
                            inventoryDao.insertInventoryAssetElement(
                                listOf(
                                    element
                                )
                            ).blockingGet().first()
                    }
                    // This return@map leaves the inner list map, so each element maps to a Pair of
                    // the original Element and its new element row id.
                    return@map Pair(element, inventoryAssetElement.localId)
                }
                return@map Triple(true, null, elements)
            }
    }

    fun getInventoryAssetElement(localId: Long): Maybe<InventoryAssetElement> {
        return inventoryDao.selectInventoryAssetElement(localId)
    }

    /**
     * Renames an element on the server by updating the asset that the element id refers to; the
     * map only rebuilds the same Triple.
     */
    fun renameInventoryAssetElementOnline(
        element: InventoryAssetElement,
        name: String
    ): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        return updateInventoryAssetOnline(
            element.id,
            name, null
        ).map { Triple(it.first, it.second, it.third) }
    }

    /**
     * Renames an element locally in both its element row and its own asset row, and refreshes the
     * parent asset's local update date. It then reloads the element's asset and emits it. If that
     * asset row no longer exists, the Maybe is empty and the Observable completes without an item.
     */
    fun renameInventoryAssetElementOffline(
        parentAssetLocalId: Long,
        element: InventoryAssetElement,
        name: String
    ): Observable<Triple<Boolean, ResponseException?, InventoryAsset?>> {
        return inventoryDao.updateInventoryAssetElementName(element.localId, name)
            .andThen(inventoryDao.renameInventoryAsset(element.assetLocalIdOfThis, name))
            .andThen(inventoryDao.updateInventoryLocalUpdateDate(parentAssetLocalId).ignoreElement())
            .andThen(
                inventoryDao.selectInventoryAsset(element.assetLocalIdOfThis)
            ).map {
                Triple<Boolean, ResponseException?, InventoryAsset?>(true, null, it.toInventoryAsset())
            }.toObservable()
    }

    fun removeInventoryAssetElementOnline(elementId: String): Observable<Triple<Boolean, ResponseException?, InventoryAssetElement?>> {
        return apiCalls.deleteAsset(elementId).map {
            if (it.isSuccessful) Triple(false, null, null)
            else Triple(false, ResponseException(it), null)
        }
    }

    /**
     * Removes an element locally. The element row is deleted and the parent's local update date is
     * refreshed. The element's own asset and its media folder are then deleted through
     * deleteInventoryAssetOffline. The emitted element is the one read before deletion. If the
     * element row or its asset row is missing, nothing is emitted.
     */
    fun removeInventoryAssetElementOffline(
        parentAssetLocalId: Long,
        element: InventoryAssetElement,
        sessionUserId: String
    ): Observable<Triple<Boolean, ResponseException?, InventoryAssetElement?>> {
        return inventoryDao.selectInventoryAssetElement(element.localId).flatMapObservable { localElement ->
            return@flatMapObservable inventoryDao.deleteInventoryAssetElement(element.localId)
                .andThen(inventoryDao.updateInventoryLocalUpdateDate(parentAssetLocalId).ignoreElement())
                .andThen(deleteInventoryAssetOffline(element.assetLocalIdOfThis, sessionUserId)).map {
                    Triple(true, null, localElement)
                }
        }
    }

    /**
     * Loads the usage summary and then the list of works for a material asset, one request after
     * the other. A failed status in either call is thrown as a ResponseException, and both bodies
     * are asserted non-null.
     */
    fun getMaterialAssetUsageSummaryOnline(id: String): Observable<Triple<Boolean, UsageSummary, List<UsageOfWork>>> {
        return apiCalls.getMaterialAssetUsageSummary(id).flatMap { resp ->
            if (!resp.isSuccessful) throw ResponseException(resp)
            apiCalls.getMaterialAssetUsageWorkList(id).map {
                if (!it.isSuccessful) throw ResponseException(it)
                return@map Triple(
                    false,
                    resp.body()!!,
                    it.body()!!.toMutableList()
                )
            }
        }
    }

    /**
     * Builds the summary without any storage or network access. Five summary values are 0.0, the
     * last two come from the asset's budget (null when there is no budget), and the work list is
     * empty.
     */
    fun getMaterialAssetUsageSummaryOffline(asset: InventoryAsset): Observable<Triple<Boolean, UsageSummary, List<UsageOfWork>>> {
        return Observable.just(
            Triple(
                true,
                UsageSummary(
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    asset.budget?.quantityRemaining,
                    asset.budget?.quantityOnHand
                ),
                ArrayList()
            )
        )
    }

    fun getAssetTypesOnline(name: String?): Observable<Pair<Boolean, List<Schema>>> {
        return apiCalls.getSchemas(true, name).map {
            it.mapResponse()
        }
    }

    fun getAssetTypesWithBasicInfoOnline(rootOnly: Boolean, page: Int, limit: Int, name: String?): Observable<Pair<Int, List<BasicSchemasQuery.BasicSchema>>> {
        // Sorted by name. The name filter is absent when name is null.
        val input = BasicSchemasInputConnectionInput(
            name = Optional.presentIfNotNull(name),
            rootSchemas = Optional.presentIfNotNull(rootOnly),
            page = Optional.presentIfNotNull(page),
            limit = Optional.presentIfNotNull(limit),
            sortBy = Optional.presentIfNotNull("name"),
        )

        // GraphQL errors or missing data become a Graphql error. A missing basicSchemas block
        // yields a total of 0 and an empty list rather than an error.
        return apolloClient.query(BasicSchemasQuery(input)).rxSingle()
            .flatMapObservable {
                if (!it.hasErrors() && it.data != null) {
                    Observable.just(
                        Pair(
                            it.data?.basicSchemas?.totalCount ?: 0,
                            it.data?.basicSchemas?.basicSchemas ?: emptyList()
                        )
                    )
                } else {
                    Observable.error(
                        RuntimeException("Graphql error")
                    )
                }
            }

    }

    fun getSchemaDetail(id: String): Observable<Schema> {
        return apiCalls.getSchema(id).map {
            it.mapResponse2()
        }
    }

    /**
     * Resolves a comma-separated id string such as f1,f2,f3 into folders in the same order.
     * SyncRepository looks up all the ids in one call, and the result is reordered to follow the
     * ids. If any id has no matching folder, first throws NoSuchElementException and the stream
     * fails. A repeated id yields the same folder twice.
     */
    fun getFolderPathByIdString(path: String): Observable<List<InventoryTreeFolder>> {
        return Observable.just(path)
            .map { it.split(",") }
            .flatMap { ids ->
                syncRepo.getInventoryCategories(ids).map { folders ->
                    ids.map { id -> folders.first { it.id == id } }
                }.toObservable()
            }
    }

    fun renameInventoryFolder(
        item: InventoryFolderSearchResponseItem,
        newName: String,
        userId: String
    ): Observable<Pair<Boolean, InventoryFolderSearchResponseItem>> {
        return apiCalls.renameInventoryFolder(item.id, RenameRequest(newName, userId)).map {
            it.mapResponse()
        }
    }

    /**
     * Approves all pending changes of an asset for a date. The category id sent is the id of the
     * first entry in ancestors, or the asset's own id when it has no ancestors; an asset under
     * ancestors [root, sub] sends root's id.
     */
    fun approveAllAssetChanges(
        asset: InventoryAsset,
        date: Date
    ): Observable<Boolean> {
        val categoryId = asset.ancestors?.firstOrNull()?.id ?: asset.id
        return apiCalls.approveAllAssetChanges(
            asset.id,
            ApproveAllAssetChangesRequest(categoryId, date)
        ).map {
            it.mapVoidResponse()
        }
    }

    /**
     * Lists one page of child folders, sending the literal id inventory when the parent is null.
     * The total comes from the x-atom-total header (0 when absent), and the body is asserted
     * non-null.
     */
    fun folderList(
        parentFolderId: String?,
        page: Int,
        pageSize: Int
    ): Observable<Pair<Int, List<InventoryFolderSearchResponseItem>>> {
        return apiCalls.getInventoryCategories(parentFolderId ?: "inventory", page, pageSize).map {
            if (!it.isSuccessful) throw ResponseException(it)
            val total = it.headers().get("x-atom-total")?.toInt() ?: 0
            Pair(total, it.body()!!)
        }
    }

    /**
     * get paginated list of assets directly under the parent folder
     */
    fun getAssetsInFolder(
        parentFolderId: String,
        page: Int,
        pageSize: Int,
        materialOnly: Boolean?,
        includeInactive: Boolean?,
        includeArchived: Boolean?
    ): Observable<Pair<Int, List<InventoryAssetSearchResponseItem>>> {
        // Same status and header handling as folderList, with the body asserted non-null.
        return apiCalls.getInventoryFolderAssets(
            parentFolderId,
            page,
            pageSize,
            materialOnly,
            includeInactive,
            includeArchived
        ).map {
            if (!it.isSuccessful) throw ResponseException(it)
            return@map Pair(
                it.headers().get("x-atom-total")?.toInt() ?: 0,
                it.body()!!
            )
        }
    }

    /**
     * Load inventory folder tree, first try to load from server and then use offline data as fall back if an error occurred
     */
    fun getInventoryFolderTree(
        offline: Boolean,
        materialOnly: Boolean?,
        locationBasedOnly: Boolean?,
        schemaId: String?,
        onlyPublished: Boolean?,
        hideEmptyCategories: Boolean = false
    ): Single<InventoryTreeFolder> {
        // Validation runs in this order. Asking for material and location-based folders together
        // is rejected, and offline loading is allowed only when materialOnly is true.
        if (materialOnly == true && locationBasedOnly == true) {
            return Single.error(Throwable("Should choose material or location"))
        }

        if (offline && materialOnly != true) {
            return Single.error(Throwable("Only material folders can be loaded offline"))
        }

        // Offline requests never touch the network. Online requests fall back to SyncRepository's
        // stored tree on any error, including a non-successful status thrown below.
        return if (offline) {
            getMaterialInventoryTreeOffline(hideEmptyCategories)
        } else {
            // The fallback receives only materialOnly and schemaId, so it is not filtered by
            // locationBasedOnly, onlyPublished or hideEmptyCategories. Its argument is evaluated
            // when this chain is built, but it is subscribed only if the online call fails.
            apiCalls.getInventoryCategoriesTree(
                materials = materialOnly,
                locationBased = locationBasedOnly,
                schemaId = schemaId,
                onlyPublished = onlyPublished,
                hideEmptyCategories = hideEmptyCategories
            )
                .map {
                    // singleElement takes the one response. If the REST Observable completes with
                    // nothing, the fallback is not used and toSingle fails with
                    // NoSuchElementException.
                    if (!it.isSuccessful) throw ResponseException(it)
                    else it.body()!!
                }
                .singleElement()
                .onErrorResumeNext(syncRepo.getInventoryCategoryTree(materialOnly, schemaId))
                .toSingle()
        }
    }

    /**
     * Online-only variant of the tree load, with the same request and status check. It has no
     * offline fallback, so any failure reaches the subscriber.
     */
    fun getInventoryFolderTreeOnline(
        materialOnly: Boolean?,
        locationBasedOnly: Boolean?,
        schemaId: String?,
        onlyPublished: Boolean?,
        hideEmptyCategories: Boolean = false
    ): Single<InventoryTreeFolder> {
        return apiCalls.getInventoryCategoriesTree(
            materials = materialOnly,
            locationBased = locationBasedOnly,
            schemaId = schemaId,
            onlyPublished = onlyPublished,
            hideEmptyCategories = hideEmptyCategories
        )
            .map {
                if (!it.isSuccessful) throw ResponseException(it)
                else it.body()!!
            }
            .singleElement()
            .toSingle()
    }


    /**
     * Builds the material folder tree from the local folder rows. When requested, it also prunes
     * folders that hold no assets, either directly or through their descendants. A null tree from
     * InventoryFolderTreeHelper becomes an error.
     */
    private fun getMaterialInventoryTreeOffline(hideEmptyCategories: Boolean = false): Single<InventoryTreeFolder> {
        return workDao.selectMaterialAssetTreeFolder()
            .flatMapSingle {
                val rootFolder = InventoryFolderTreeHelper.buildTree(it)
                if (rootFolder != null)
                    return@flatMapSingle Single.just(rootFolder!!)
                else
                    return@flatMapSingle Single.error(Throwable("Can't load inventory tree offline"))
            }
            .flatMap { tree ->
                // get asset count grouped by folder
                if (hideEmptyCategories) {
                    // The counts are read synchronously on the thread running this flatMap and
                    // keyed by each folder's local id.
                    val assetFolderCountList = workDao.selectAssetCountByFolder()
                    val folderCountMap: Map<Long, Int> = assetFolderCountList.associate {
                        it.parentLocalId to it.count
                    }

                    // filter tree
                    filterFolder(tree, folderCountMap)
                }

                // The root's own result from filterFolder is ignored, so the root is returned even
                // when every child was pruned and it holds no assets.
                return@flatMap Single.just(tree)
            }

    }

    /**
     * Prunes a folder subtree in place, children first, and reports whether the folder should be
     * kept. A folder is kept when it has a positive asset count in map or at least one surviving
     * child. Example: A with count 0 has children B (count 0, no children) and C (count 2); B is
     * removed and C stays, so A returns true.
     */
    private fun filterFolder(
        folder: InventoryTreeFolder,
        map: Map<Long, Int>
    ): Boolean {

        // Children are filtered recursively, and an empty result is stored as null rather than as
        // an empty list.
        folder.categories = folder.categories?.filter {
            filterFolder(it, map)
        }?.toMutableList().takeIf {
            !it.isNullOrEmpty()
        }

        // Folders absent from the map count as having 0 assets.
        val folderHasAsset = (map[folder.localId] ?: 0) > 0
        val hasChildFolder = !folder.categories.isNullOrEmpty()

        return folderHasAsset || hasChildFolder
    }

    /**
     * Load inventory assets under a folder.
     *
     * @param offlineOnly            only search offline data. it will use offline data only if this flag is true
     * @param folderId            Inventory folder id to load the assets from
     * @param folderLocalId            Local Id of inventory folder to load the assets from
     * @param materialOnly        filter assets with budget. It's required to be true to search offline
     * @param includeInactive        include inactive assets
     * @param includeArchived        include archived assets
     * @param page            page number
     * @param pageSize        page size
     */
    fun getAssets(
        offlineOnly: Boolean,
        folderId: String?,
        folderLocalId: Long,
        materialOnly: Boolean?,
        includeInactive: Boolean?,
        includeArchived: Boolean?,
        page: Int,
        pageSize: Int
    ): Single<Pair<Int, List<InventoryTreeAsset>>> {
        // validation
        if (offlineOnly && materialOnly != true) {
            // Offline loading is restricted to materials and needs a positive folder local id.
            // Online loading needs a non-empty server folder id.
            return Single.error(Throwable("Can search only material assets offline"))
        }

        if (offlineOnly && folderLocalId <= 0) {
            return Single.error(Throwable("Need folder local id to load assets offline"))
        }
        if (!offlineOnly && (folderId == null || folderId.isEmpty())) {
            return Single.error(Throwable("need folder id to load assets online"))
        }

        if (offlineOnly) {
            // Offline, both the count and the page come from WorkAssetDao, filtered only by folder
            // and includeInactive; materialOnly and includeArchived are not applied here.
            val pref = workDao.loadFolderAssetsTotalCount(folderLocalId, includeInactive)

            // Same 1-based paging as above: page 2 with pageSize 50 gives offset 50 and reads rows
            // 51 to 100.
            val offset = (page - 1) * pageSize
            return pref.flatMap { totalCount ->
                workDao.loadFolderAssets(
                    folderLocalId,
                    includeInactive,
                    pageSize,
                    offset
                ).map { list ->
                    return@map Pair(totalCount, list)
                }
            }
        } else {
            // Online loading uses the same REST call as getInventoryAssets. The header total
            // defaults to 0, and a null body becomes an empty list.
            return apiCalls.getInventoryAssets(
                folderId!!,
                page,
                pageSize,
                materialOnly,
                includeInactive,
                includeArchived
            ).map<Pair<Int, List<InventoryTreeAsset>>> {
                if (!it.isSuccessful) throw ResponseException(it)
                else {
                    val total = it.headers().get("x-atom-total")?.toInt() ?: 0

                    return@map Pair(total, it.body() ?: emptyList())
                }
            }.singleOrError()
        }
    }


    /**
     * search assets; offline search covers material assets only
     * @param isOffline           only search offline data. it will use offline data only if this flag is true
     * @param schemaId            Filter assets by schema id of inventory
     * @param parentCategoryId    Filter assets by the parent category id
     * @param includeMaterialAssets        filter assets with budget
     * @param includeLocationBasedAssets    include assets with location
     * @param includeInactive        include inactive assets
     * @param keyword                keyword searched by user
     * @param page                    page
     * @param pageSize                page size
     */
    fun searchAsset(
        isOffline: Boolean,
        schemaId: String?,
        parentCategoryId: String?,
        includeMaterialAssets: Boolean?,
        includeLocationBasedAssets: Boolean?,
        includeInactive: Boolean?,
        keyword: String,
        page: Int,
        pageSize: Int
    ): Single<Pair<Int, List<InventoryTreeAsset>>> {
        // validation
        if (isOffline && includeLocationBasedAssets == true) {
            // Offline search rejects only includeLocationBasedAssets set to true. schemaId and
            // includeMaterialAssets are not passed to the offline queries.
            return Single.error(Throwable("can search only material assets offline"))
        }

        if (isOffline) {  // search offline
            val offset = (page - 1) * pageSize
            // The total matching count is queried first, then the page at offset (page - 1) *
            // pageSize, which is offset 0 for page 1.
            val pref = workDao.searchMaterialAssetTotalCount(
                parentCategoryId,
                keyword,
                includeInactive
            )
            return pref.flatMap { totalCount ->
                workDao.searchMaterialAsset(
                    parentCategoryId,
                    keyword,
                    includeInactive,
                    pageSize,
                    offset
                ).map {
                    Pair(totalCount, it)
                }
            }
        } else { // search online
            // The keyword is always sent. Each other filter is sent only when it is non-null and
            // is left absent otherwise.
            val input = SearchAssetsConnectionInput(
                query = keyword,
                schemaId = Optional.presentIfNotNull(schemaId),
                parentCategoryId = Optional.presentIfNotNull(parentCategoryId),
                includeMaterialAssets = Optional.presentIfNotNull(includeMaterialAssets),
                includeLocationBasedAssets = Optional.presentIfNotNull(includeLocationBasedAssets),
                includeInactive = Optional.presentIfNotNull(includeInactive),
                limit = Optional.presentIfNotNull(pageSize),
                page = Optional.presentIfNotNull(page)
            )

            return apolloClient.query(
                AssetsSearchQuery(input)
            ).rxSingle().flatMap {
                if (it.hasErrors() || it.data == null) Single.error(RuntimeException("Graphql error"))
                else {
                    // The generated GraphQL asset objects are converted to InventoryTreeAsset by
                    // serializing them to JSON with Gson and parsing the JSON back. Fields carry
                    // over only where the JSON property names agree. A null assetsSearch fails
                    // with a NullPointerException from !!.
                    val assets =
                        gson.fromJson<List<InventoryTreeAsset>>(
                            gson.toJson(it.data!!.assetsSearch!!.assets),
                            object : TypeToken<List<InventoryTreeAsset>>() {}.type
                        )
                    Single.just(
                        Pair(
                            it.data?.assetsSearch?.totalCount ?: 0,
                            assets
                        )
                    )
                }
            }
        }
    }

    /**
     * Search assets and elements
     * @param schemaId            Filter assets by schema id of inventory
     * @param parentCategoryId    Filter assets by the parent category id
     * @param includeMaterialAssets        filter assets with budget
     * @param includeLocationBasedAssets    include assets with location
     * @param includeInactive        include inactive assets
     * @param includeAttributesProperty        whether to include the main asset attribute in the response too
     * @param isVisibleAsSubtextAttributesOnly    whether to filter attributes based on the visibleAsSubtext property
     * @param includeElements        include elements
     * @param keyword                keyword searched by user
     * @param page                    page
     * @param pageSize               page size
     */
    fun assetsWithElementsSearchOnline(
        schemaId: String?,
        parentCategoryId: String?,
        includeMaterialAssets: Boolean?,
        includeLocationBasedAssets: Boolean?,
        includeInactive: Boolean?,
        includeAttributesProperty: Boolean?,
        isVisibleAsSubtextAttributesOnly: Boolean?,
        includeElements: Boolean?,
        keyword: String,
        page: Int,
        pageSize: Int
    ): Single<Pair<Int, List<InventoryTreeAsset>>> {
        // Every filter is sent as an optional value that is absent when null; the keyword is
        // always sent as the query.
        val input = SearchAssetsWithElementsConnectionInput(
            query = keyword,
            schemaId = Optional.presentIfNotNull(schemaId),
            parentCategoryId = Optional.presentIfNotNull(parentCategoryId),
            includeMaterialAssets = Optional.presentIfNotNull(includeMaterialAssets),
            includeLocationBasedAssets = Optional.presentIfNotNull(includeLocationBasedAssets),
            includeInactive = Optional.presentIfNotNull(includeInactive),
            includeAttributesProperty = Optional.presentIfNotNull(includeAttributesProperty),
            isVisibleAsSubtextAttributesOnly = Optional.presentIfNotNull(
                isVisibleAsSubtextAttributesOnly
            ),
            includeElements = Optional.presentIfNotNull(includeElements),
            limit = Optional.presentIfNotNull(pageSize),
            page = Optional.presentIfNotNull(page)
        )

        return apolloClient.query(
            AssetsWithElementsSearchQuery(input)
        ).rxSingle().flatMap {
            if (it.hasErrors() || it.data == null) Single.error(RuntimeException("Graphql error"))
            else {
                // Converted through the same Gson JSON round trip as in searchAsset, with the
                // total falling back to 0.
                val assets =
                    gson.fromJson<List<InventoryTreeAsset>>(
                        gson.toJson(it.data!!.assetsWithElementsSearch!!.assets),
                        object : TypeToken<List<InventoryTreeAsset>>() {}.type
                    )
                Single.just(
                    Pair(
                        it.data?.assetsWithElementsSearch?.totalCount ?: 0,
                        assets
                    )
                )
            }
        }
    }


    /**
     * Asks the server for the highest end reading among material entries that match the work
     * order, the task and the material's asset id. GraphQL errors or missing data become a Network
     * error.
     */
    fun getMaterialEntryHighestEndReading(
        workOrderId: String,
        taskId: String,
        materialAsset: MaterialAsset
    ): Single<Double> {
        return apolloClient.query(
            HighestEndReadingQuery(
                MaterialEntriesConnectionInput(
                    workOrderId = Optional.presentIfNotNull(workOrderId),
                    taskId = Optional.presentIfNotNull(taskId),
                    assetId = Optional.presentIfNotNull(materialAsset.assetId)
                )
            )
        ).rxSingle()
            .map {
                if (it.hasErrors() || it.data == null) throw Throwable("Network error")

                it.data!!.highestEndReading
            }
    }

    fun searchInventoryAndSubItems(
        keyword: String,
        includeMaterialAssets: Boolean?
    ): Single<List<BaseSearchResults.Asset>> {
        // The twelve SearchInput values are positional, in the type's declared order. Only the
        // fourth, includeMaterialAssets, and the eleventh, the keyword, come from the caller; the
        // rest are fixed to true, false or absent.
        val input = SearchInput(
            Optional.presentIfNotNull(false),
            Optional.absent(),
            Optional.presentIfNotNull(true),
            Optional.presentIfNotNull(includeMaterialAssets),
            Optional.presentIfNotNull(false),
            Optional.presentIfNotNull(false),
            Optional.presentIfNotNull(false),
            Optional.absent(),
            Optional.absent(),
            Optional.absent(),
            Optional.presentIfNotNull(keyword),
            Optional.absent()
        )

        return apolloClient.query(
            SearchQuery(input)
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Network error")

            // A missing search block or asset list yields an empty list rather than an error.
            it.data!!.search?.baseSearchResults?.assets ?: emptyList()
        }

    }

    fun assetsWithElements(
        page: Int,
        limit: Int,
        categoryId: String?,
        schemaId: String
    ): Single<PagingResponse2<AssetWithElementTree>> {
        // A null categoryId means no category filter: the empty list is turned into an absent
        // value, while a given id is sent as a one-item list.
        val parentCategoryIds: List<String> =
            if (categoryId == null) listOf() else listOf(categoryId)
        val input = AssetsWithElementsInput(
            schemaId = schemaId,
            categoryIds = Optional.presentIfNotNull(
                if (parentCategoryIds.isNullOrEmpty()) null else parentCategoryIds
            ),
            limit = Optional.presentIfNotNull(limit),
            page = Optional.presentIfNotNull(page),
            sortBy = Optional.presentIfNotNull("name,asc")
        )


        return apolloClient.query(
            AssetsWithElementsQuery(input)
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Network error")

            // The page in the result echoes the requested page, and totalCount defaults to 0. The
            // assets are converted to AssetWithElementTree through a Gson JSON round trip, which
            // fails on a null assetsWithElements block.
            PagingResponse2(
                totalCount = it.data!!.assetsWithElements?.totalCount ?: 0,
                page = page,
                data = gson.fromJson(
                    gson.toJson(it.data!!.assetsWithElements!!.assets),
                    object : TypeToken<List<AssetWithElementTree>>() {}.type
                )
            )
        }
    }

    /**
     * validateOnly is passed to the server unchanged, and a null destination is left absent from
     * the input. The emitted Boolean is the server's moveElement value; GraphQL errors or missing
     * data become a Server error.
     */
    fun moveElement(
        elementId: String,
        destinationParentAssetId: String?,
        validateOnly: Boolean
    ): Single<Boolean> {
        return apolloClient.mutation(
            MoveElementMutation(
                MoveElementInput(
                    elementId = elementId,
                    destinationParentAssetId = Optional.presentIfNotNull(
                        destinationParentAssetId
                    ),
                    validateOnly = Optional.presentIfNotNull(validateOnly)
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")

            it.data!!.moveElement
        }
    }

    /**
     * All three ids are required. The server's replaceElement value is emitted, and GraphQL errors
     * or missing data become a Server error.
     */
    fun replaceElement(
        elementId: String,
        destinationParentAssetId: String,
        replacementElementId: String
    ): Single<Boolean> {
        return apolloClient.mutation(
            ReplaceElementMutation(
                ReplaceElementInput(
                    elementId = elementId,
                    destinationParentAssetId = destinationParentAssetId,
                    replacementElementId = replacementElementId
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")

            it.data!!.replaceElement
        }
    }

    // deleting offline map assets in chunks
    fun deleteOfflineMapAssets(): Completable {
        // The chunked delete runs on subscription, on the subscribing thread.
        return Completable.fromAction {
            inventoryDao.deleteOfflineMapAssetsInChunks()
        }
    }

    /**
     * Repeated ids collapse into one entry of the set.
     */
    fun selectNonOfflineMapAssets(): Single<Set<String>> {
        return inventoryDao.getNonOfflineMapAssetIds()
            .map {
                it.toSet()
            }
    }

    fun updateInventoryLocalUpdateDate(localId: Long): Single<Date> {
        return inventoryDao.updateInventoryLocalUpdateDate(localId)
    }

    /**
     * Sends a location and optional route components to the autocomplete mutation. The reply is
     * mapped into mile post bounds, components and a snapped location.
     */
    fun assetRouteAutocomplete(
        location: AtomLocation,
        components: List<AssetRouteSimpleInputItem>?
    ): Single<AssetRouteAutocompleteResult> {
        // For a Point only the first entry of coordinates is sent, while other types send the
        // whole list. A Point with an empty coordinates list throws IndexOutOfBoundsException
        // before any request is made.
        val locationInput =
            if (location.type == LocationType.Point) mapOf(
                "type" to location.type.text,
                "coordinates" to location.coordinates[0]
            ) else mapOf(
                "type" to location.type.text,
                "coordinates" to location.coordinates
            )

        return apolloClient.mutation(
            AssetRouteAutocompleteMutation(
                AssetRouteSimpleInput(
                    geometry = locationInput,
                    components = Optional.presentIfNotNull(components)
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Network error")

            val data = it.data!!.assetRouteAutocomplete
            // Only the first mile post range is read. Ranges [[12.5, 14.0], [20.0, 21.0]] give a
            // minimum of 12.5 and a maximum of 14.0, and a missing range or value gives null.
            val milePostRangeStart: Double? = data.milePostRanges?.getOrNull(0)?.getOrNull(0)
            val milePostRangeEnd: Double? = data.milePostRanges?.getOrNull(0)?.getOrNull(1)
            val components = data.components

            // A snapped geometry that cannot be converted becomes a null location instead of
            // failing the result.
            val location = data.snappedGeometry?.let { snappedGeometry ->
                runCatching { snappedGeometry.toAtomLocation(gson) }.getOrNull()
            }

            AssetRouteAutocompleteResult(
                milePostMin = milePostRangeStart,
                milePostMax = milePostRangeEnd,
                components = components,
                snappedLocation = location
            )
        }
    }
}
