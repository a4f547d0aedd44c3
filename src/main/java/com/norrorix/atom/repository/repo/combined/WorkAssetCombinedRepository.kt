/*
 * Loads, creates and edits work assets and their element groups for a work order, using either
 * local storage or the network API. A work order with a positive localId is treated as stored on
 * the device, so the load, attribute-update and element-adding calls use AppDataDao instead of the
 * API. On the API path, an unsuccessful HTTP response becomes a ResponseException. The functions
 * live in the companion object and keep no state of their own; they take their collaborators as
 * arguments and return RxJava streams, and several of them change the WorkOrder, WorkAsset and
 * element objects passed in. In the Pair and Triple results, the Boolean is true when the work was
 * done locally and false when the result came from the server.
 */
package com.norrorix.atom.repository.repo.combined

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.inventory.WorkAssetElementGroup
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElement
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.CreateWorkAssetRequest
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest
import com.norrorix.atom.repository.repo.api.MediaApiCalls
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale

class WorkAssetCombinedRepository {

    companion object {

        /**
         * Returns one asset with its attributes and element groups filled in. On the remote path
         * the asset and its elements are fetched in parallel on the io scheduler and joined, and
         * singleOrError fails the Single if the joined stream yields no item or more than one.
         */
        fun loadWorkAssetObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            assetId: String,
            assetLocalId: Long
        ): Single<WorkAsset> {
            // The local path ignores assetId and reads by assetLocalId only.
            if (workOrder.localId > 0L) {
                return dao.selectWorkOrderAsset(assetLocalId)
                    .map { it.toWorkAsset() }
                    .toSingle()
            }
            // If either request errors or gets a non-successful response, zipWith ends the whole
            // Single with that error.
            return restfulApi.getWorkAsset(workOrder.id!!, assetId)
                .map { response ->
                    if (!response.isSuccessful) throw ResponseException(response) else {
                        val workAsset = response.body()!!
                        // Attributes arrive keyed by id, and the key is copied into each value so
                        // an AssetAttribute carries its own id; map is used only for this side
                        // effect and its result is discarded.
                        workAsset.attributes?.map {
                            it.value.id = it.key
                        }
                        workAsset
                    }
                }
                .subscribeOn(Schedulers.io())
                .zipWith(restfulApi.getWorkAssetElements(workOrder.id!!, assetId)
                    .map { response ->
                        if (!response.isSuccessful) throw ResponseException(response) else response.body()!!
                    }
                    .subscribeOn(Schedulers.io())
                ) { asset, elements ->
                    asset.elements = elements.toMutableList()
                    asset
                }.singleOrError()
        }

        /**
         * Lists the image media of one work asset; both paths turn an empty result into an empty
         * list rather than an error.
         */
        fun loadWorkAssetMediaObservable(
            dao: AppDataDao,
            restfulApi: MediaApiCalls,
            workOrder: WorkOrder,
            assetId: String
        ): Single<List<AtomMedia>> {
            if (workOrder.localId > 0L) {
                return dao.selectMedia(listOf(MediaSubjectType.workOrderAsset), listOf(MediaType.Image), assetId)
                    .toSingle(ArrayList())
            }
            return restfulApi.getMediaList(MediaSubjectType.workOrderAsset, null, workOrder.id, assetId, MediaType.Image.name.lowercase(Locale.ROOT))
                .map<List<AtomMedia>> { response ->
                    if (!response.isSuccessful) throw ResponseException(response) else response.body()!!.toMutableList()
                }
                .defaultIfEmpty(ArrayList())
                .singleOrError()
        }

        /**
         * Creates the asset on the server, then prefers an already stored copy with the same
         * server id so its localId is reused. Only when no stored copy exists and the work order
         * itself is local is the new asset inserted, with the returned row id kept in localId.
         */
        fun addWorkAssetObservable(
            dao: AppDataDao,
            api: NetworkApiCalls,
            workOrder: WorkOrder,
            assetId: String
        ): Single<WorkAsset> {
            // Without a server id there is nowhere to post, so the error is logged and returned
            // before any network call.
            if (workOrder.id.isNullOrEmpty()) {
                val err = RuntimeException("work id is not assigned yet")
                Timber.e(err)
                return Single.error(err)
            }
            return api.createWorkAsset(workOrder.id!!, CreateWorkAssetRequest(assetId))
                .map { response ->
                    if (!response.isSuccessful) {
                        throw ResponseException(response)
                    }
                    val workAsset = response.body()!!
                    workAsset.parentLocalId = workOrder.localId
                    workAsset
                }
                .flatMapSingle { workAsset ->
                    return@flatMapSingle dao.selectWorkOrderAsset(workAsset.id)
                        .map { it.asset }
                        .toSingle(workAsset)
                }
                .flatMapSingle {
                    // Example: a new server asset with localId 0 is inserted when
                    // workOrder.localId is 7, but returned unsaved when workOrder.localId is 0.
                    if (it.localId == 0L && workOrder.localId > 0L) {
                        it.localId = dao.insertWorkOrderAsset(it)
                    }
                    Single.just(it)
                }
                .singleOrError()
        }

        /**
         * Changes one attribute. Locally it writes the attribute, records it in changedAttributes
         * and persists that map, then returns the same workAsset with true. Remotely it sends only
         * this attribute and returns the server's asset with false, so the caller gets a different
         * object from the one passed in.
         */
        fun updateWorkAssetAttributeObservable(
            dao: AppDataDao,
            api: NetworkApiCalls,
            workOrder: WorkOrder,
            workAsset: WorkAsset,
            attributeId: String,
            attribute: AssetAttribute
        ): Single<Pair<Boolean, WorkAsset>> {
            if (workOrder.localId > 0L) {
                return dao.updateWorkOrderAssetAttribute(workOrder.id!!, workAsset.id, workAsset.localId, attributeId, attribute)
                    .andThen(Completable.fromCallable {
                        // When the map is created here it is a LinkedHashMap, so attributes keep
                        // the order they were first changed in, and re-putting an attributeId
                        // replaces its value without moving it.
                        if (workAsset.changedAttributes == null) {
                            workAsset.changedAttributes = LinkedHashMap()
                        }
                        workAsset.changedAttributes?.put(attributeId, attribute)
                        // blockingAwait inside fromCallable makes this second write finish before
                        // the Single emits, and any failure in it fails the Single.
                        dao.updateWorkOrderAssetAttributeChanged(workAsset.localId, workAsset.changedAttributes!!).blockingAwait()
                    })
                    .toSingle { Pair(true, workAsset) }
            }
            return api.updateWorkAssetAttribute(workOrder.id!!, workAsset.id, UpdateAttributesRequest(workAsset.id, mapOf(attributeId to attribute)))
                .flatMapSingle { response ->
                    if (!response.isSuccessful) {
                        return@flatMapSingle Single.error(ResponseException(response))
                    }
                    return@flatMapSingle Single.just(Pair(false, response.body()!!))
                }
                .singleOrError()
        }

        /**
         * Builds, without touching storage, one new WorkAsset for each element whose id is a known
         * schema id, and merges those elements into the parent's groups by group name. Elements
         * with no schema are skipped. Elements whose group is missing from the parent schema still
         * get an asset but join no group.
         */
        private fun createWorkAssetsFromElementSchema(
            schemaPresenter: SchemaPresenter,
            parentWorkAsset: WorkAsset,
            elements: List<WorkAssetElement>
        ): Pair<List<WorkAsset>, MutableList<WorkAssetElementGroup>> {
            val newAssets = ArrayList<WorkAsset>()
            // toMutableList copies only the list, so a matched group is the parent's own object
            // and adding to it also changes parentWorkAsset.elements.
            val newGroups = parentWorkAsset.elements?.toMutableList() ?: ArrayList()
            elements.forEach { workAssetElement ->
                schemaPresenter.get(workAssetElement.id)?.let { elementSchema ->
                    newAssets.add(workAssetElement.toWorkAssetToAdd(parentWorkAsset, elementSchema, schemaPresenter.getCategoryPath(elementSchema.id).toMutableList()))
                    // Example: if the parent has a Doors group, an element in Doors is appended to
                    // it, while an element in Windows starts a new Windows group holding just that
                    // element.
                    schemaPresenter.get(parentWorkAsset.schemaId)?.findElementGroup(workAssetElement.id)?.let { elementGroup ->
                        val savedGroup = newGroups.firstOrNull { group -> group.name == elementGroup.name }
                        if (savedGroup != null) {
                            workAssetElement.parentLocalId = savedGroup.localId
                            if (savedGroup.elements != null) {
                                savedGroup.elements!!.add(workAssetElement)
                            } else {
                                savedGroup.elements = mutableListOf(workAssetElement)
                            }
                        } else {
                            val group = WorkAssetElementGroup.from(elementGroup)
                            group.parentLocalId = parentWorkAsset.localId
                            group.elements = mutableListOf(workAssetElement)
                            newGroups.add(group)
                        }
                    }
                }
            }
            // Groups, and then the elements inside each group, are sorted with case-sensitive
            // String ordering, so Zone comes before attic.
            if (newGroups.size > 1) {
                newGroups.sortBy { it.name }
            }
            newGroups.forEach { group ->
                if (!group.elements.isNullOrEmpty() && group.elements!!.size > 1) {
                    group.elements!!.sortBy { it.name }
                }
            }
            return Pair(newAssets, newGroups)
        }

        fun addWorkAssetElementsObservable(
            dao: AppDataDao,
            api: NetworkApiCalls,
            schemaPresenter: SchemaPresenter,
            schema: Schema,
            workOrder: WorkOrder,
            workAsset: WorkAsset,
            elements: List<WorkAssetElement>,
        ): Single<Triple<Boolean, List<WorkAsset>, List<WorkAssetElementGroup>>> {
            if (workOrder.localId > 0L) {
                return addWorkAssetElementsOfflineObservable(dao, schemaPresenter, workOrder, workAsset, elements)
            }
            return addWorkAssetElementsOnlineObservable(api, schema, workOrder, workAsset, elements)
        }

        /**
         * Grouping runs when this function is called, not on subscription, so the element objects
         * are already changed even if nothing subscribes. On subscription it saves the assets,
         * links each element to its asset, deletes the parent's stored groups and saves the merged
         * set in their place.
         */
        private fun addWorkAssetElementsOfflineObservable(
            dao: AppDataDao,
            schemaPresenter: SchemaPresenter,
            workOrder: WorkOrder,
            workAsset: WorkAsset,
            elements: List<WorkAssetElement>,
        ): Single<Triple<Boolean, List<WorkAsset>, List<WorkAssetElementGroup>>> {
            val (newAssets, newGroups) = createWorkAssetsFromElementSchema(schemaPresenter, workAsset, elements)
            return Single
                .fromCallable {
                    // The next step reads localId from these same objects to link each element to
                    // its stored asset.
                    dao.saveWorkOrderAssets(workOrder, newAssets)
                    return@fromCallable newAssets
                }
                .flatMap { assets ->
                    elements.forEach { workAssetElement ->
                        assets.firstOrNull { it.schemaId == workAssetElement.id }?.let {
                            // The match uses the element id as a schema id, so it must run before
                            // the id is cleared below; after that the element refers to its asset
                            // by local id only.
                            workAssetElement.workAssetLocalId = it.localId
                            workAssetElement.id = ""
                            workAssetElement.isNew = true
                        }
                    }
                    workAsset.elements?.let {
                        // The old group rows are removed first because the merged list saved next
                        // already contains them.
                        dao.deleteWorkAssetElementGroups(it).blockingGet()
                    }
                    Single.just(assets)
                }
                .flatMap { assets ->
                    newGroups.forEach { group ->
                        group.parentLocalId = workAsset.localId
                    }
                    // The loop above points every group, old or new, at the parent's localId
                    // before saving.
                    dao.saveWorkOrderAssetGroups(newGroups)
                    Single.just(Triple(true, assets, newGroups))
                }
        }

        /**
         * Posts each element separately and groups only those the server accepted, using the
         * passed Schema instead of SchemaPresenter.
         */
        private fun addWorkAssetElementsOnlineObservable(
            api: NetworkApiCalls,
            schema: Schema,
            workOrder: WorkOrder,
            parentWorkAsset: WorkAsset,
            elements: List<WorkAssetElement>,
        ): Single<Triple<Boolean, List<WorkAsset>, List<WorkAssetElementGroup>>> {
            //api update
            val zippedApiObservables = ArrayList<Observable<WorkAsset?>>(elements.size)
            // For each element, a failed response or an error yields no item, so one failed
            // element does not cancel the others.
            for (x in elements) {
                zippedApiObservables.add(
                    api.addWorkAssetElement(workOrder.id!!, parentWorkAsset.id, AddAssetElement(x.id, x.name))
                        .flatMapMaybe { response ->
                            if (!response.isSuccessful) Maybe.empty<WorkAsset?>() else Maybe.just<WorkAsset?>(response.body()!!)
                        }
                        .map { workAsset ->
                            //make sure we are keeping track of server id and tying it to the original element we posted
                            x.id = workAsset!!.id
                            workAsset
                        }
                        .onErrorResumeNext(Observable.empty<WorkAsset?>())
                        .subscribeOn(Schedulers.io())
                )
            }
            // flatMap subscribes to all requests at once, so they run in parallel and results
            // arrive in completion order rather than element order; the inner flatMapSingle passes
            // each item through unchanged.
            return Observable.fromIterable(zippedApiObservables)
                .flatMap { observable ->
                    observable.flatMapSingle { Single.just(it) }
                }
                .toList()
                .flatMap {
                    // Example: with three elements and two failures, the one returned asset
                    // continues; if all three fail, the Single errors with Network error.
                    val apiResults = it.filterNotNull()
                    if (apiResults.isEmpty()) Single.error(RuntimeException("Network error")) else Single.just(apiResults)
                }
                .map {
                    // Unlike the offline path this is the parent's own list when present, so new
                    // groups are added to parentWorkAsset.elements directly.
                    val newGroups = parentWorkAsset.elements ?: ArrayList()
                    it.forEach { workAsset ->
                        elements.firstOrNull { x -> x.id == workAsset.id }?.let { workAssetElement ->
                            schema.findElementGroup(workAsset.schemaId ?: "")?.let { elementGroup ->
                                val group = WorkAssetElementGroup.from(elementGroup)
                                val newGroup = newGroups.firstOrNull { g -> g.name == group.name }
                                if (newGroup != null) {
                                    workAssetElement.parentLocalId = group.localId
                                    if (newGroup.elements != null) {
                                        newGroup.elements!!.add(workAssetElement)
                                    } else {
                                        newGroup.elements = mutableListOf(workAssetElement)
                                    }
                                } else {
                                    group.parentLocalId = parentWorkAsset.localId
                                    group.elements = mutableListOf(workAssetElement)
                                    newGroups.add(group)
                                }
                            }
                        }
                    }
                    if (newGroups.size > 1) {
                        newGroups.sortBy { it.name }
                    }
                    newGroups.forEach { group ->
                        if (!group.elements.isNullOrEmpty() && group.elements!!.size > 1) {
                            group.elements!!.sortBy { it.name }
                        }
                    }
                    // Returns the accepted assets in completion order together with the groups.
                    Triple(false, it, newGroups)
                }
        }
    }
}
