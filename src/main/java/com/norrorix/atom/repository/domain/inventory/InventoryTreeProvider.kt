/*
 * Loads an inventory folder tree, pages assets into its folders, and runs paged keyword searches,
 * reporting each result through a listener on the main thread. loadFolder chooses the path: a null
 * folder fetches the whole category tree, a folder marked without assets is returned at once, and
 * any other folder gets its next page of assets appended. Folder paging is tracked per folder id
 * in nextPageInfo, while search paging uses page, totalCount and keyword. Each network request
 * starts only after the shared CompositeDisposable is cleared, so only the latest load or search
 * stays subscribed.
 */
package com.norrorix.atom.repository.domain.inventory

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.graphql.InventoryRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class InventoryTreeProvider(private val inventoryUseCases: InventoryUseCases?,
                            private val materialOnly: Boolean?,
                            private val locationBasedOnly: Boolean?,
                            private val schemaIds: List<String>?,
                            private val includeInactive:  Boolean?,
                            private val includeArchived: Boolean?,
                            private val pageSize: Int = 50) {
    /**
     * Root from the last successful tree load, null until then; search passes it to
     * inventorySearch.
     */
    private var tree: InventoryTreeFolder? = null
    private val disposable = CompositeDisposable()
    /**
     * Per folder id, whether the server reported more assets than the folder holds; a missing id
     * counts as more.
     */
    private var nextPageInfo = LinkedHashMap<String, Boolean>()
    private var totalCount: Int = 0
    /**
     * One-based search page; search resets it to 1 and searchMore increments it.
     */
    private var page = 1
    var keyword: String = ""

    /**
     * After this, every folder counts as having more again, and its next page is still computed
     * from the assets it already holds.
     */
    fun unsubscribe() {
        nextPageInfo.clear()
        disposable.clear()
    }

    fun loadFolder(folder: InventoryTreeFolder?, listener: (ex: ResponseException?, folder: Pair<Boolean, InventoryTreeFolder?>) -> Unit) {
        if(folder == null) loadFolderTree(listener)
        else {
            // Only an explicit false skips loading; a null hasAssets still goes to loadAssets.
            if(folder.hasAssets == false) listener(null, Pair(true, folder))
            else loadAssets(folder, listener)
        }
    }

    private fun loadFolderTree(listener: (ex: ResponseException?, folder: Pair<Boolean, InventoryTreeFolder?>) -> Unit) {
        disposable.clear()
        NetworkApiProvider.instance.api.getInventoryCategoriesTree(
                materialOnly,
                locationBasedOnly,
                null,
                schemaIds?.let { mapOf("schemaIds" to schemaIds.joinToString(",")) } ?: emptyMap(),
                null, null, null)
                .map {
                    // Thrown so the error branch reports an unsuccessful HTTP response the same
                    // way as a network failure.
                    if (!it.isSuccessful) throw ResponseException(it)
                    // Kept so later searches can pass the loaded tree along.
                    tree = it.body()!!
                    it.body()!!
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tree ->
                    listener(null, Pair(true, tree))
                }) { ex ->
                    listener(ResponseException(ex), Pair(true, null))
                }.let {
                    disposable.add(it)
                }
    }

    // Next page to load for the folder, or -1 when all its assets are loaded
    private fun getNextPage(folder: InventoryTreeFolder): Int {
        // Page number comes from the loaded asset count, e.g. pageSize 50 with 100 assets gives 1
        // + ceil(2.0) = 3, and with none gives page 1.
        if(nextPageInfo[folder.id] ?: true) return 1 + ceil((folder.assets?.size ?: 0).toFloat() / pageSize).toInt()
        return -1
    }

    fun hasMore(folder: InventoryTreeFolder): Boolean {
        return getNextPage(folder) > 0
    }

    fun stopLoading() {
        disposable.clear()
    }

    private fun loadAssets(folder: InventoryTreeFolder, listener: (ex: ResponseException?, folder: Pair<Boolean, InventoryTreeFolder?>) -> Unit) {
        disposable.clear()
        val page = getNextPage(folder)
        // Nothing to fetch, so the folder is returned unchanged; page is -1 here, so the
        // first-page flag is false.
        if(!hasMore(folder)) {
            listener(null, Pair(page == 1, folder))
            return
        }
        disposable.add(inventoryUseCases!!.getInventoryAssets(folder.id, page, pageSize, materialOnly, includeInactive, includeArchived) { ex, resp ->
            val isFirstPage = page == 1
            if(resp != null) {
                // First is the server's total asset count for the folder, second the items of this
                // page.
                val count = resp.first.toInt()
                val items = resp.second
                // New items are appended to the folder's own list, so the caller's folder object
                // grows in place.
                val currItems = folder.assets ?: ArrayList()
                currItems.addAll(items)
                folder.assets = currItems
                // E.g. total 120 with 100 held after two pages stays true; after the third page,
                // 120 held, it becomes false.
                nextPageInfo[folder.id] = count > currItems.size
                listener(null, Pair(isFirstPage, folder))
            } else listener(ResponseException(ex!!), Pair(isFirstPage, null))
        })
    }

    fun search(keyword: String, listener: (ex: ResponseException?, key: String?, folder: Pair<Boolean, List<InventoryTreeAsset>?>) -> Unit) {
        page = 1
        totalCount = 0
        this.keyword = keyword
        search(keyword, page, listener)
    }

    fun searchMore(listener: (ex: ResponseException?, key: String?, folder: Pair<Boolean, List<InventoryTreeAsset>?>) -> Unit) {
        // The page advances before the request, so a failed request still moves page forward.
        search(keyword, ++page, listener)
    }

    fun hasSearchMore(): Boolean {
        // E.g. totalCount 120, pageSize 50: on page 2, 120 > 100 is true; on page 3, 120 > 150 is
        // false.
        return totalCount > page * pageSize
    }

    private fun search(key: String, page: Int, listener: (ex: ResponseException?, key: String?, folder: Pair<Boolean, List<InventoryTreeAsset>?>) -> Unit) {
        disposable.clear()
        // An empty key answers at once with an empty list, and the cleared disposable drops any
        // pending search.
        if (key.isEmpty()) listener(null, key, Pair(true, emptyList()))
        else InventoryRepository.inventorySearch(false,
                GraphQLProvider.shared.client,
                AtomGson.instance,
                AppDatabase.getInstance(AtomApplication.context()).workAssetDao(),
                tree, schemaIds, null, if(locationBasedOnly == true) false else null, if(materialOnly == true) false else null, includeInactive, includeArchived, key, page, pageSize)
                // delayed so that a newer keyword cancels the pending request
                .delaySubscription(750L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    totalCount = result.first.toInt()
                    // First carries the total match count, which hasSearchMore compares against
                    // page * pageSize.
                    listener(null, key, Pair(page == 1, result.second))
                }) { ex ->
                    listener(ResponseException(ex), null, Pair(page == 1, null))
                }.let {
                    disposable.add(it)
                }
    }

    fun searchWithSubItem(keyword: String, includeMaterialAsset: Boolean?, callback: (error: Throwable?, response: List<InventoryTreeAsset>?) -> Unit) {
        // Without use cases, the callback gets an error and no request is made.
        if (inventoryUseCases == null) callback(RuntimeException("Repository is null"), null)
        else {
            disposable.clear()
            // An empty keyword returns an empty list right after cancelling the running request.
            if (keyword.isEmpty()) callback(null, emptyList())
            else {
                disposable.add(inventoryUseCases.searchInventoryAndSubItems(keyword, includeMaterialAsset) { error, response ->
                    callback(error, response)
                })
            }
        }
    }
}
