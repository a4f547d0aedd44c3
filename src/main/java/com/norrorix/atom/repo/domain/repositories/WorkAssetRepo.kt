/*
 * Builds work-order asset view models from two sources: the network (a REST asset-tree call and a
 * GraphQL mutation) and the local DAO. Online and offline methods come in pairs that return the
 * same model types. Online results are built from a nested WorkAssetTree, while offline results
 * come from stored rows converted with toWorkAsset or toWorkTask. Every method returns a lazy Rx
 * stream, so nothing runs until it is subscribed. The class keeps no mutable state of its own
 * beyond the three injected collaborators.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.TreeElementGroup
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetTree
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.inventory.WorkAssetElementGroup
import com.norrorix.atom.repository.graphql.TaskAssetsAddMutation
import com.norrorix.atom.repository.graphql.type.TaskAssetsAddInput
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayDeque

/**
 * Holds only the REST api, the DAO and the Apollo client, and shares no state between calls, so
 * methods can be called in any order.
 */
class WorkAssetRepo(
    val api: NetworkApiCalls,
    val workDAO: AppDataDao,
    val client: ApolloClient,
) {

    /**
     * Fetches the tree under rootAssetId, where null is sent as an empty string. It then searches
     * breadth-first for the node whose id equals assetId and maps that node into a WorkAsset. A
     * missing node makes the Observable emit an error instead of a value.
     */
    fun loadWorkAssetOnline(
        workId: String,
        rootAssetId: String?,
        assetId: String?
    ): Observable<WorkAsset> {
        return api.getWorkAssetTree(workId, rootAssetId.orEmpty()).map { workAssets ->
            // Breadth-first search for the asset, tracking the category path to each node
            val assetTrees = ArrayDeque<WorkAssetTree>()
            // Kept in lockstep with assetTrees: every offer to one queue is matched by an add to
            // the other, so each pop pair returns a tree together with the path from the root to
            // that tree.
            val assetPaths = ArrayDeque<List<CategoryPath>>()
            // The root's path holds only its own entry, so a match at the root gives an empty
            // ancestors list after dropLast(1).
            assetTrees.offer(workAssets)
            assetPaths.add(
                mutableListOf(
                    CategoryPath(
                        localId = workAssets.localId,
                        id = workAssets.id,
                        name = workAssets.name
                    )
                )
            )
            var foundAsset: WorkAssetTree? = null
            var assetPath: List<CategoryPath>? = null
            // The loop stops at the first match. Direct elements are queued before group elements
            // at each level, so with duplicate ids the shallowest match wins, and at equal depth
            // the earlier-queued one wins.
            while (assetTrees.isNotEmpty()) {
                val currentTree = assetTrees.pop()
                val path = assetPaths.pop()

                if (currentTree.id == assetId) {
                    foundAsset = currentTree
                    assetPath = path
                    break
                }

                // Each child gets a new list built from path plus its own entry, so sibling paths
                // never share a list.
                currentTree.elements?.forEach { elementTree ->
                    assetTrees.offer(elementTree)
                    assetPaths.add(
                        (path + CategoryPath(
                            localId = elementTree.localId,
                            id = elementTree.id,
                            name = elementTree.name
                        )).toMutableList()
                    )
                }

                currentTree.elementGroups
                    ?.mapNotNull { it.elements }
                    ?.flatten()
                    ?.forEach { elementTree ->
                        assetTrees.offer(elementTree)
                        assetPaths.add(
                            (path + CategoryPath(
                                localId = elementTree.localId,
                                id = elementTree.id,
                                name = elementTree.name
                            )).toMutableList()
                        )
                    }
            }
            // The throw happens inside map, so it reaches subscribers as onError. It also
            // smart-casts foundAsset to non-null for the lines below.
            foundAsset ?: throw RuntimeException("Asset not found")
            // Writes each map key into its attribute's id. For example, an entry with key "a" ends
            // up with value.id == "a", so the attributes still carry their keys after they are
            // copied out of the map.
            foundAsset.attributes?.forEach { it.value.id = it.key }

            // ancestors drops the asset's own entry: a path [root, A, B] found at B gives [root,
            // A]. Elements list the asset's groups first, then one group named after the asset
            // holding its direct elements; groups left with no elements are dropped.
            WorkAsset(
                localId = foundAsset.localId,
                parentLocalId = 0L,
                id = foundAsset.id,
                isNew = foundAsset.isNew,
                hasPendingChanges = foundAsset.changeType != null,
                name = foundAsset.name,
                schemaId = foundAsset.schemaId,
                ancestors = assetPath?.dropLast(1),
                categoryPath = null,
                attributes = foundAsset.attributes,
                attributeGroups = foundAsset.attributeGroups,
                elements = listOfNotNull(
                    foundAsset.elementGroups,
                    listOf(
                        TreeElementGroup(
                            localId = foundAsset.localId,
                            id = foundAsset.id,
                            name = foundAsset.name,
                            elements = foundAsset.elements
                        )
                    )
                ).flatten()
                    .map { group ->
                        WorkAssetElementGroup(
                            parentLocalId = foundAsset.localId,
                            name = group.name,
                            elements = group.elements?.map {
                                // For elements of the synthetic group, parentLocalId is the found
                                // asset's localId. hasChildren is true when either elements or
                                // elementGroups is non-empty, for example a leaf with an empty
                                // elements list and null groups gives false.
                                WorkAssetElement(
                                    localId = it.localId,
                                    parentLocalId = group.localId,
                                    workAssetLocalId = it.localId,
                                    id = it.id,
                                    name = it.name,
                                    assetType = it.assetType,
                                    hasChildren = it.elements.isNullOrEmpty()
                                        .not() || it.elementGroups.isNullOrEmpty().not(),
                                    includeChangesBefore = it.includeChangesBefore,
                                    changeType = it.changeType,
                                    isNew = it.isNew,
                                    attributes = it.attributes,
                                    attributeGroups = it.attributeGroups
                                )
                            }?.toMutableList()
                        )
                    }
                    .filter { it.elements.isNullOrEmpty().not() }
                    .toMutableList(),
                changeType = foundAsset.changeType,
                includeChangesBefore = foundAsset.includeChangesBefore
            )
        }
    }

    /**
     * Loads a stored asset by local id. It then overlays attributes on its elements from the task
     * assets of the same work order whose ids match. The emitted asset is the same instance that
     * was changed.
     */
    fun loadWorkAssetOffline(
        workLocalId: Long,
        assetLocalId: Long
    ): Observable<WorkAsset> {
        return workDAO
            .selectWorkOrderAsset(assetLocalId)
            .flatMapObservable { workAsset ->
                val asset = workAsset.toWorkAsset()
                // When elements is null, the asset is emitted as is and no task-asset query runs.
                asset
                    .elements
                    ?.let {
                        // Gathers the element ids from every group into one list; a group with
                        // null elements adds nothing to it.
                        val inventoryAssetTreeIds = it.mapNotNull { g -> g.elements?.map { el -> el.id } }.flatten()
                        workDAO
                            .selectTaskAssets(
                                workOrderLocalId = workLocalId,
                                assetIds = inventoryAssetTreeIds
                            ).map { list -> list.map { it.toWorkAsset() } }
                            .map { taskAssets ->
                                asset.elements?.forEach { group ->
                                    group.elements?.forEach { el ->
                                        val hit = taskAssets.firstOrNull { it.id == el.id }
                                        // Only the first task asset with a matching id is used.
                                        // Elements with no match keep the attributes they were
                                        // stored with.
                                        if (hit != null) {
                                            el.attributes = hit.attributes
                                            el.attributeGroups = hit.attributeGroups?.toMutableList()
                                        }
                                    }
                                }
                            }
                            .map { asset }
                            .toObservable()
                    } ?: Observable.just(asset)
            }
    }

    /**
     * Adds the given assets to a task through a GraphQL mutation and emits the value of
     * taskAssetsAdd.
     */
    fun addWorkAssetsOnline(
        workId: String,
        taskId: String,
        assetIds: List<String>
    ): Single<List<String>> {
        return client
            .mutation(
                TaskAssetsAddMutation(
                    input = TaskAssetsAddInput(
                        todoId = taskId,
                        workId = workId,
                        assetIds = assetIds
                    )
                )
            )
            .rxSingle()
            .map {
                // GraphQL errors and missing data are both turned into a single generic Throwable,
                // so callers cannot tell the two cases apart.
                if (it.hasErrors() || it.data == null) throw Throwable("Network error")
                else it.data!!.taskAssetsAdd
            }
    }

    /**
     * Links an existing work-order asset to a local task. fromCallable runs the body only on
     * subscription, and the blockingGet and blockingAwait calls block the subscribing thread.
     */
    fun addWorkAssetOffline(
        workOrderLocalId: Long,
        taskLocalId: Long,
        assetId: String
    ): Observable<WorkAsset> {
        return Observable.fromCallable {
            val localAsset =
                workDAO.selectWorkOrderAsset(workOrderLocalId, assetId).blockingGet()?.toWorkAsset()
            // A missing asset fails the stream before the task is read, so the task is left
            // unchanged.
            if (localAsset == null) throw RuntimeException("Work asset not found in the work order")

            // If no task row exists, nothing is updated, but the asset is still emitted.
            workDAO.selectWorkOrderTask(taskLocalId).blockingGet()?.let { localTask ->
                val task = localTask.toWorkTask()
                val taskAssetIds = task.assetIds ?: mutableListOf()
                // The id is appended without a presence check, so adding the same asset twice
                // lists it twice.
                taskAssetIds.add(assetId)
                // Needed when assetIds was null and a new list was created above; otherwise it
                // sets the same list again.
                task.assetIds = taskAssetIds
                // Waits for the write to finish so that the asset is only emitted after the task
                // is saved.
                workDAO.updateWorkOrderTask(task).blockingAwait()
            }
            localAsset
        }
    }

    /**
     * Fetches the subtree under parentAssetId, with attributes limited to subtext-visible ones.
     * The result lists one group per element group first, followed by one single-element group per
     * direct element. localId and parentLocalId are 0 because these rows are not stored locally.
     */
    fun loadInventoryAssetSubitemsForWorkAssetOnline(parentAssetId: String): Observable<List<InventoryAssetElementGroup>> {
        return api.getInventoryAssetTree(
            parentAssetId,
            includeAttributes = true,
            isVisibleAsSubtextAttributesOnly = true
        ).map { asset ->
            mutableListOf<InventoryAssetElementGroup>().apply {
                // Null group lists are skipped by the safe call, so addAll runs only on a real
                // list.
                asset.elementGroups?.map { group ->
                    InventoryAssetElementGroup(
                        name = group.name,
                        isGroup = true,
                        elements = group.elements?.map {
                            // Only the attribute values are kept, so the map keys are dropped
                            // here.
                            InventoryAssetElement(
                                localId = 0L,
                                parentLocalId = 0L,
                                id = it.id,
                                name = it.name,
                                assetType = it.assetType,
                                hasChildren = it.elements.isNullOrEmpty()
                                    .not() || it.elementGroups.isNullOrEmpty().not(),
                                attributes = it.attributes?.values?.toMutableList(),
                                isNew = it.isNew
                            )
                        }?.toMutableList()
                    )
                }?.let(::addAll)

                // Each direct element is wrapped in its own group, named after it, with isGroup
                // false. For example, two direct elements produce two one-item groups.
                asset.elements?.map {
                    InventoryAssetElementGroup(
                        name = it.name,
                        isGroup = false,
                        elements = mutableListOf(
                            InventoryAssetElement(
                                localId = 0L,
                                parentLocalId = 0L,
                                id = it.id,
                                name = it.name,
                                assetType = it.assetType,
                                hasChildren = it.elements.isNullOrEmpty()
                                    .not() || it.elementGroups.isNullOrEmpty().not(),
                                attributes = it.attributes?.values?.toMutableList(),
                                isNew = it.isNew
                            )
                        )
                    )
                }?.let(::addAll)
            }
        }
    }

    /**
     * Offline version of the subitems lookup. It reads the stored asset by its string id and keeps
     * the stored local ids and hasChildren flags.
     */
    fun loadInventoryAssetSubitemsForWorkAssetOffline(parentId: String): Observable<List<InventoryAssetElementGroup>> {
        return workDAO
            .selectWorkOrderAsset(parentId)
            .map { result ->
                val asset = result.toWorkAsset()
                // Groups whose elements are null or empty are removed in place before mapping, so
                // no empty groups are emitted; null elements give an empty list.
                asset.elements?.removeIf { it.elements.isNullOrEmpty() }
                asset.elements?.map { group ->
                    InventoryAssetElementGroup(
                        name = group.name,
                        isGroup = group.isGroup,
                        elements = group.elements?.map {
                            InventoryAssetElement(
                                localId = it.localId,
                                parentLocalId = it.parentLocalId,
                                id = it.id,
                                name = it.name,
                                assetType = it.assetType,
                                hasChildren = it.hasChildren,
                                attributes = it.attributes?.values?.toMutableList(),
                                isNew = it.isNew
                            )
                        }?.toMutableList()
                    )
                } ?: emptyList()
            }.toObservable()
    }

}
