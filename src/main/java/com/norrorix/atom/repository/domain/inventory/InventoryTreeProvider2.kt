/*
 * Browses an inventory folder tree one level at a time and pages the assets of the current folder,
 * keeping a path of opened folders plus per-key paging state in nextPageInfo. load decides whether
 * to fetch the root tree, jump back up the path, fetch a folder's first asset page, or just push
 * the folder. Asset paging and keyword asset search share nextPageInfo, with search stored under
 * searchNextPageInfoKey. Every request clears the one CompositeDisposable before subscribing, so
 * an earlier in-flight request no longer reaches its callback. Results arrive on the main thread
 * as Resource Loading, Success or Error.
 */
package com.norrorix.atom.repository.domain.inventory

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.common.InventoryFolderTreeHelper
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.graphql.InventoryRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import kotlin.math.ceil

class InventoryTreeProvider2(
    private val offline: Boolean,
    private val folderOnly: Boolean,
    private val materialOnly: Boolean?,
    private val locationBasedOnly: Boolean?,
    private val includeInactive: Boolean?,
    private val schemaId: String? = null,
    private val initFolderId: String? = null,
    private val pageSize: Int = 15,
) {
    /**
     * Set only when loadFolder(null) fetches the tree, which happens inside the io-thread map;
     * searchAsset refuses to run while it is null.
     */
    private var rootFolder: InventoryTreeFolder? = null
    private val gson = AtomGson.instance
    private val apolloClient = GraphQLProvider.shared.client
    private val apiCalls = NetworkApiProvider.instance.api
    private val repository = AtomApplication.repository()
    private val inventoryDao = AppDatabase.getInstance(AtomApplication.context()).workAssetDao()

    private val disposable = CompositeDisposable()
    private val searchNextPageInfoKey = "searchAsset"

    /**
     * Path from the loaded root (or init folder) down to the current folder, which is always the
     * last element.
     */
    private var path: MutableList<InventoryTreeFolder> = mutableListOf()
    /**
     * Example: a folder with 31 assets at pageSize 15 is stored as Pair(3, 1) after its first
     * load. Entries are dropped when their folder is popped off path.
     */
    private var nextPageInfo: MutableMap<String, Pair<Int, Int>> = mutableMapOf() // first = total pages, second = last loaded page

    // region Core load
    fun unsubscribe() {
        // Unlike stopLoading, this also forgets all paging state, so the next page request for any
        // key starts again at page 1; path and rootFolder are kept.
        nextPageInfo.clear()
        disposable.clear()
    }

    fun stopLoading() {
        disposable.clear()
    }

    /**
     * The first Boolean of the Triple is true for every result that comes through load.
     */
    fun load(folder: InventoryTreeFolder?, callback: (Resource<Triple<Boolean, List<InventoryTreeFolder>, InventoryTreeFolder>>) -> Unit) {
        // Null means the root tree itself must be fetched.
        if (folder == null) {
            loadFolder(null, callback)
        } else if (path.contains(folder)) {
            // Pops deeper folders without any network call or Loading emission.
            movePathUp(folder.id)
            return callback(Resource.Success(Triple(true, path.toList(), folder)))
        } else if (folder.hasAssets != false && !folderOnly) {
            loadFolder(folder, callback)
        } else {
            // Pair(0, 0) makes getNextPage return null, so loadMoreAssets does nothing for this
            // folder.
            nextPageInfo[folder.id] = Pair(0, 0)
            path.add(folder)
            callback(Resource.Success(Triple(true, path.toList(), folder)))
        }
    }

    fun loadFolderInPath(id: String, callback: (Resource<Triple<Boolean, List<InventoryTreeFolder>, InventoryTreeFolder>>) -> Unit) {
        // An id not on the path is ignored and the callback is never invoked.
        path.firstOrNull { it.id == id }?.also { folder ->
            load(folder, callback)
        }
    }

    fun getLastLoadedFolder(callback: (Resource<Triple<Boolean, List<InventoryTreeFolder>, InventoryTreeFolder>>) -> Unit) {
        // Cancels any running request and resets search paging. Since the last folder is already
        // on the path, load only re-emits the current path.
        disposable.clear()
        path.lastOrNull()?.also { folder ->
            nextPageInfo.remove(searchNextPageInfoKey)
            load(folder, callback)
        }
    }

    private fun loadFolder(folder: InventoryTreeFolder?, callback: (Resource<Triple<Boolean, List<InventoryTreeFolder>, InventoryTreeFolder>>) -> Unit) {
        // Without a repository the callback is never called, not even with Loading.
        repository ?: return
        callback.invoke(Resource.Loading())
        val loadFolderFlow: Single<InventoryTreeFolder> = if (folder == null) {
            repository.inventoryRepo.getInventoryFolderTree(
                offline = offline,
                materialOnly = materialOnly,
                locationBasedOnly = locationBasedOnly,
                schemaId = schemaId,
                onlyPublished = null)
                .map { _rootFolder ->
                    rootFolder = _rootFolder
                    // Picks initFolderId's folder when set, otherwise the root.
                    findInitFolder(_rootFolder)
                }
        } else {
            Single.just(folder)
        }

        // Clearing here cancels any previous load so two folders cannot be appended to path at
        // once.
        disposable.clear()
        disposable.add(loadFolderFlow
            .flatMap { _folder ->
                if (!folderOnly && _folder.id != "inventory" && _folder.hasAssets == true) {
                    loadAssetsObservable(_folder, 1)
                        .map { result ->
                            _folder.assets = result.second.toMutableList()
                            Pair(_folder, result.first)
                        }
                } else {
                    Single.just(Pair(_folder, 0))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                nextPageInfo.put(pair.first.id, Pair(getTotalPage(pair.second), 1))
                // Path grows only on success; a failed load leaves it unchanged.
                path.add(pair.first)
                callback.invoke(Resource.Success(Triple(true, path.toList(), pair.first)))
            }, { t ->
                Timber.e(t)
                // Code is null unless the throwable is already a ResponseException.
                val code = (t as? ResponseException)?.code
                callback.invoke(Resource.Error(t.message ?: "Failed to load inventory folder", null, code))
            }))
    }

    fun searchFolder(
        keyword: String,
        callback: (Resource<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>) -> Unit,
    ) {
        // Searches from the first path element, not from rootFolder. With an empty path nothing
        // happens and no callback fires.
        path.firstOrNull()?.also { rootFolder ->
            disposable.clear()
            callback.invoke(Resource.Loading())
            disposable.add(
                Observable.just(rootFolder)
                    .subscribeOn(Schedulers.io())
                    .map { root ->
                        InventoryFolderTreeHelper.searchInventoryFolder(root, keyword, false)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        callback.invoke(Resource.Success(result))
                    }, { t ->
                        callback.invoke(Resource.Error(t.message ?: "Failed to search folders"))
                        Timber.e(t)
                    })
            )
        }
    }
    // endregion

    // region Load assets
    private fun loadAssetsObservable(
        folder: InventoryTreeFolder,
        page: Int,
    ): Single<Pair<Int, List<InventoryTreeAsset>>> {
        // Returns the total asset count with the requested page of assets.
        return InventoryRepository.loadAsset(
            offlineOnly = offline,
            workAssetDao = inventoryDao,
            folderId = folder.id,
            folderLocalId = folder.localId,
            materialOnly = materialOnly,
            includeInactive = includeInactive,
            includeArchived = null,
            page = page,
            pageSize = pageSize
        )
    }

    /**
     * Example: Pair(3, 1) gives 2, Pair(3, 3) gives null, and a missing entry gives 1.
     */
    private fun getNextPage(id: String): Int? {
        val totalPage = nextPageInfo[id]?.first ?: 0
        val nextPage = nextPageInfo[id]?.second

        return when {
            nextPage == null -> 1
            totalPage > nextPage -> nextPage + 1
            else -> null
        }
    }

    private fun hasMoreAssets(folder: InventoryTreeFolder): Boolean {
        return getNextPage(folder.id) != null
    }

    fun loadMoreAssets(callback: (Resource<Triple<Boolean, List<InventoryTreeFolder>, InventoryTreeFolder>>) -> Unit) {
        if (path.isEmpty()) return

        val folder = path.last()
        // Both the page count and the folder's own hasAssets flag must allow another fetch.
        if (hasMoreAssets(folder) && folder.hasAssets == true) {
            getNextPage(folder.id)?.also { nextPage ->
                callback.invoke(Resource.Loading())
                disposable.clear()
                disposable.add(loadAssetsObservable(folder, nextPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pair ->
                        val assets = folder.assets ?: mutableListOf()
                        assets.addAll(pair.second)
                        folder.assets = assets

                        // The total is recomputed from the latest count, and nextPage becomes the
                        // last loaded page.
                        nextPageInfo[folder.id] = Pair(getTotalPage(pair.first), nextPage)
                        // The flag is true only when the folder had no paging entry and page 1 was
                        // fetched here.
                        callback.invoke(Resource.Success(Triple(nextPage == 1, path.toList(), folder)))
                    }, { t ->
                        val code = ResponseException(t).code
                        callback.invoke(Resource.Error(t.message ?: "Failed to load assets", null, code))
                    }))
            }
        }
    }

    fun searchAsset(
        keyword: String,
        callback: (Resource<Pair<Boolean, List<InventoryTreeAsset>>>) -> Unit,
    ) {
        // With the entry gone, the search restarts from page 1.
        nextPageInfo.remove(searchNextPageInfoKey)
        searchAsset(keyword, 1, callback)
    }

    fun searchAssetMore(
        keyword: String,
        callback: (Resource<Pair<Boolean, List<InventoryTreeAsset>>>) -> Unit,
    ) {
        // After the last page, getNextPage is null and no callback fires.
        getNextPage(searchNextPageInfoKey)?.also { nextPage ->
            searchAsset(keyword, nextPage, callback)
        }
    }

    private fun searchAsset(
        keyword: String,
        page: Int,
        callback: (Resource<Pair<Boolean, List<InventoryTreeAsset>>>) -> Unit,
    ) {
        // rootFolder exists only after a loadFolder(null) call has succeeded.
        if (rootFolder == null) {
            callback.invoke(Resource.Error("inventory folder tree is not loaded"))
        } else {
            callback.invoke(Resource.Loading())

            disposable.clear()
            // A true locationBasedOnly excludes material assets, and a true materialOnly excludes
            // location-based ones. Otherwise null is sent for both.
            disposable.add(InventoryRepository.inventorySearch(
                offlineOnly = offline,
                client = apolloClient,
                gson = gson,
                workAssetDao = inventoryDao,
                treeFolder = rootFolder,
                schemaIds = schemaId?.let { listOf(it) },
                parentCategoryId = initFolderId,
                includeMaterialAssets = if (locationBasedOnly == true) false else null,
                includeLocationBasedAssets = if (materialOnly == true) false else null,
                includeInactive = includeInactive,
                includeArchived = null,
                keyword = keyword,
                page = page,
                pageSize = pageSize).map { data ->
                InventoryFolderTreeHelper.assignAssetCategories(rootFolder!!, data.second)
                data
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    nextPageInfo[searchNextPageInfoKey] = Pair(getTotalPage(pair.first), page)
                    // True only for page 1, telling the caller the list starts over.
                    callback.invoke(Resource.Success(Pair(page == 1, pair.second)))
                }, { t ->
                    Timber.e(t)
                    val code = ResponseException(t).code
                    callback.invoke(Resource.Error(t.message ?: "Failed to search assets", null, code))
                }))
        }
    }
    // endregion

    // region Helpers
    private fun movePathUp(id: String) {
        if (path.size == 0) return

        // Pops until the matching folder is last. Example: path [A, B, C] with id A pops C, then
        // B. An id not on the path empties it.
        if (path.last().id != id) {
            val folder = path.removeLast()
            nextPageInfo.remove(folder.id)

            // recursive removal
            movePathUp(id)
        }
    }

    /**
     * Builds (id, name) pairs from root to the init folder, walks categories down those ids, and
     * renames the found folder to the slash-joined names, e.g. "Inventory/Tools/Drills". If the id
     * is not found, only the root pair is collected.
     */
    fun findInitFolder(root: InventoryTreeFolder): InventoryTreeFolder {
        if (initFolderId.isNullOrEmpty()) {
            return root
        }

        val result = mutableListOf<Pair<String, String>>()
        result.add(Pair(root.id, root.name ?: ""))
        findPathById(root, initFolderId, mutableListOf(), result)

        var folder: InventoryTreeFolder? = root
        result.forEach {
            if (it.first != "inventory") {
                folder = folder?.categories?.find { _folder -> _folder.id == it.first }
            }
        }

        val path = result.joinToString(separator = "/") { it.second }
        folder?.name = path
        return folder!!
    }

    /**
     * Depth-first search with backtracking: path holds the pairs below the starting folder, and
     * each match copies them into result. The search keeps going through the remaining siblings
     * after a match.
     */
    fun findPathById(parent: InventoryTreeFolder, id: String, path: MutableList<Pair<String, String>>, result: MutableList<Pair<String, String>>) {
        if (parent.id == id) {
            result.addAll(path)
            return
        } else {
            parent.categories?.forEach { folder ->
                path.add(Pair(folder.id, folder.name ?: ""))
                findPathById(folder, id, path, result)
                path.removeLast()
            }
        }
    }

    private fun getTotalPage(totalCount: Int): Int {
        // Example with pageSize 15: 31 gives ceil(2.07) = 3, 30 gives 2, and 0 gives 0.
        return ceil(totalCount / pageSize.toFloat()).toInt()
    }
    // endregion
}
