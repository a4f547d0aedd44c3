/*
 * Backs a screen that picks a sub item: it loads a folder tree, pages the assets of a chosen
 * folder and runs keyword searches through the repository's inventory use cases. Each result is
 * published to its own LiveData as Loading, then Success or Error. Work is split across three
 * CompositeDisposables so that starting a folder load cancels pending asset pages, a new search
 * cancels the previous one, and onCleared cancels everything. When repository is null, loadFolders
 * and loadAssets do nothing, and search publishes only the empty-keyword reset.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.PagingResponse2
import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class SelectSubItemViewModel(private val repository: Repository?) : ViewModel() {
    /**
     * This value is sent as the page size for both asset paging and search, so each requested page
     * holds at most 25 items.
     */
    val pageSize = 25
    private val disposable = CompositeDisposable()
    /**
     * This is kept apart from disposable so that loadFolders can drop in-flight asset pages of a
     * previous folder without touching the folder request itself.
     */
    private val assetLoadDisposable = CompositeDisposable()
    private val searchDisposable = CompositeDisposable()

    val folderObservable = MutableLiveData<LiveDataResult<InventoryTreeFolder>>()
    val assetListObservable =
        MutableLiveData<LiveDataResult<Pair<InventoryTreeFolder, PagingResponse2<AssetWithElementTree>>>>()
    val searchObservable =
        MutableLiveData<LiveDataResult<Pair<String, PagingResponse2<InventoryTreeAsset>>>>()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        assetLoadDisposable.clear()
        searchDisposable.clear()
    }

    fun loadFolders(parentSchemaId: String) {
        val repository = repository ?: return

        // Pending asset page loads are cancelled first, so their results cannot land after the new
        // folder tree.
        assetLoadDisposable.clear()
        folderObservable.value = LiveDataResult.Loading()

        disposable.add(
            repository.inventoryUseCases.getInventoryFolderTreeOnline(
                false,
                true,
                parentSchemaId,
                true
            ) { throwable, data ->
                if (throwable == null) {
                    // A callback without a throwable is treated as carrying data, and the !!
                    // throws if it does not.
                    folderObservable.value = LiveDataResult.Success(data!!)
                } else {
                    folderObservable.value = LiveDataResult.Error(throwable)
                }
            }
        )
    }

    /**
     * This does not clear assetLoadDisposable, so several pages can be in flight at once. Each
     * result is tagged with its folder, but not with its page.
     */
    fun loadAssets(folder: InventoryTreeFolder, schemaId: String?, page: Int) {
        val repository = repository ?: return

        // The Loading state carries the page number, so an observer can tell a first-page load
        // from a next-page load.
        assetListObservable.value = LiveDataResult.Loading(page)
        assetLoadDisposable.add(
            repository.inventoryUseCases.assetsWithElements(
                page = page,
                limit = pageSize,
                categoryId = folder.id,
                schemaId = schemaId ?: ""
            ) { throwable: Throwable?, data: PagingResponse2<AssetWithElementTree>? ->
                if (throwable != null) {
                    assetListObservable.value = LiveDataResult.Error(throwable)
                } else {
                    assetListObservable.value = LiveDataResult.Success(
                        folder to data!!
                    )
                }
            }
        )
    }

    fun search(page: Int, keyword: String, schemaId: String?) {
        // An empty keyword cancels any pending search and immediately publishes an empty result,
        // even without a repository. For example, search(1, "", s) emits Success("" to
        // PagingResponse2(0, 1, null)).
        if (keyword.isEmpty()) {
            searchDisposable.clear()
            searchObservable.value =
                LiveDataResult.Success(keyword to PagingResponse2<InventoryTreeAsset>(0, page, null))
            return
        }

        val repository = repository ?: return
        // The previous search is cancelled before starting a new one, so only the latest keyword's
        // result is delivered.
        searchDisposable.clear()

        searchObservable.value = LiveDataResult.Loading(page)
        searchDisposable.add(
            repository.inventoryUseCases.assetsWithElementsSearchOnline(
                delay = 750,
                schemaId = schemaId,
                parentCategoryId = null,
                materialOnly = null,
                locationBasedOnly = null,
                includeInactive = null,
                includeAttributesProperty = null,
                isVisibleAsSubtextAttributesOnly = null,
                includeElements = true,
                keyword = keyword,
                page = page,
                pageSize = pageSize
            ) { throwable, result ->
                if (throwable != null) {
                    searchObservable.value = LiveDataResult.Error(throwable)
                } else {
                    // The result pair holds the total count first and the page's assets second,
                    // and it is repacked as a PagingResponse2 for the requested page.
                    val found = result!!
                    // The keyword is paired with the page so an observer can ignore results that
                    // do not match the current query text.
                    searchObservable.value = LiveDataResult.Success(keyword to PagingResponse2(
                        totalCount = found.first,
                        page = page,
                        data = found.second
                    ))
                }
                Unit
            }
        )
    }

    /**
     * create ignores modelClass and always builds a SelectSubItemViewModel. The unchecked cast
     * therefore holds only when that class is requested.
     */
    class Factory(private val repository: Repository?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectSubItemViewModel(repository) as T
        }
    }
}
