/*
 * Backs a material picker that browses the inventory folder tree, lists a folder's assets, or
 * searches folders or assets by keyword, and it publishes the results through two LiveData
 * streams. A call to load waits for three listeners in order: schema, then task, then favorites.
 * It then routes to one of three paths: folder search, group browsing, or asset search. All
 * requests and listeners go into one CompositeDisposable, which onCleared clears. The isLoading
 * flag blocks overlapping browse and asset loads, and the search paths clear any pending work
 * before they start. rootFolder holds the tree returned by the latest asset or folder-search
 * result and is passed into later searches.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class MaterialListViewModel(
    private val repository: Repository?,
    private val schemaManager: SchemaPresenter,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?,
    private val favoriteViewModel: FavoriteViewModel?,
    private val groupPath: List<String>?,
    private val isShortcutAdd: Boolean,
    private val shortcutId: String?,
    val isSearch: Boolean
) : ViewModel() {

    /**
     * Set from the first element of each asset result and from each folder-search result, then
     * handed back to searchAsset and searchFolderAndGrouped.
     */
    var rootFolder: InventoryTreeFolder? = null
    /**
     * loadGroup and loadAssets return early while this is true. Every callback resets it, and the
     * search paths force it to false after clearing pending work so a new keyword is not blocked.
     */
    var isLoading = false
    val pageSize = 25

    /**
     * Keywords shorter than this, such as "ab", produce an empty result without any repository
     * request.
     */
    private val minimumKeywordSize = 3

    private var disposable = CompositeDisposable()

    /**
     * Carries browse and asset results: Loading (with the page number for asset loads), Success
     * wrapping a pair of the folder chain and the assets, or Error.
     */
    val dataObservable by lazy {
        MutableLiveData<LiveDataResult<PagingResponse<Pair<List<InventoryTreeFolder>?, List<InventoryTreeAsset>?>>>>()
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    fun load(keyword: String?, page: Int) {
        // The chain runs only after the schema has loaded. If taskDetailPresenter or
        // favoriteViewModel is null, the safe calls skip the inner listeners and nothing loads.
        disposable.add(schemaManager.addOnSchemaLoadListener {
            if (it.isLoaded) {
                taskDetailPresenter?.addOnTaskLoadListener {
                    favoriteViewModel?.addOnFavoriteLoadListener {
                        // Search with shortcut add goes to folder search. Browse mode loads the
                        // group tree and ignores keyword and page. Any other search looks for
                        // assets with no group chain.
                        if (isSearch && isShortcutAdd)
                            searchFolder(keyword)
                        else if (!isSearch)
                            loadGroup()
                        else
                            loadAssets(
                                keyword,
                                null,
                                page
                            )
                    }?.apply {
                        disposable.add(this)
                    }
                }?.apply {
                    disposable.add(this)
                }
            } else {
                dataObservable.value = LiveDataResult.Error(Throwable("Failed to load schema"))
            }
        })
    }

    private fun loadGroup() {
        if (isLoading || repository == null) return
        isLoading = true
        dataObservable.value = LiveDataResult.Loading()
        // True only when a presenter exists and its taskLocalId is positive. The same flag is
        // computed in loadAssets and searchFolder.
        val task = taskDetailPresenter?.let {
            val taskId = it.taskLocalId
            taskId > 0
        } ?: false

        disposable.add(
            repository.inventoryUseCases.getInventoryFolderTree(
                task,
                materialOnly = true,
                locationBasedOnly = null,
                schemaId = null,
                hideEmptyCategories = false
            ) { e, folder ->
                isLoading = false
                if (e == null) {
                    folder!!
                    val initFolder = findInitFolder(folder)
                    val groupFolders = mutableListOf(initFolder)
                    // A copy is consumed here, so the constructor list stays intact for repeated
                    // loads. With path ["a","b"] and root→a→b the chain is [root, a, b]. If "a" is
                    // missing, "b" is looked up among root's children instead.
                    val groupPath = groupPath?.toMutableList()
                    // Walk down the tree along the requested group path; ids not found are skipped
                    while (!groupPath.isNullOrEmpty()) {
                        val groupId = groupPath.removeAt(0)
                        groupFolders.lastOrNull()?.categories?.firstOrNull {
                            it.id == groupId
                        }?.apply {
                            groupFolders.add(this)
                        }
                    }
                    // Assets load only for the deepest folder, only when it has assets, and only
                    // outside shortcut add. Otherwise the chain is emitted with total 0, page 1
                    // and no assets.
                    if (groupFolders.lastOrNull()?.hasAssets == true && !isShortcutAdd) {
                        loadAssets(
                            null,
                            groupFolders,
                            1
                        )
                    } else {
                        dataObservable.value = LiveDataResult.Success(
                            PagingResponse(
                                0,
                                1,
                                Pair(groupFolders, emptyList())
                            )
                        )
                    }
                } else {
                    dataObservable.value = LiveDataResult.Error(e)
                }
            }
        )
    }

    /**
     * In search mode, clearing first drops the previous keyword's request so only the newest one
     * can report. A too-short keyword emits the given chain with no assets.
     */
    fun loadAssets(keyword: String?, groupsInPath: List<InventoryTreeFolder>?, page: Int) {
        if (isSearch) {
            disposable.clear()
            isLoading = false
            if (keyword.isNullOrEmpty() || keyword.length < minimumKeywordSize) {
                dataObservable.value =
                    LiveDataResult.Success(PagingResponse(0, 1, Pair(groupsInPath, emptyList())))
                return
            }
        }

        if (isLoading || repository == null) return
        isLoading = true

        dataObservable.value = LiveDataResult.Loading(page)

        // In the result triple, first replaces rootFolder, second becomes the response total, and
        // third holds the assets. groupsInPath is passed through unchanged alongside them.
        fun callBack(results: Triple<InventoryTreeFolder?, Int, List<InventoryTreeAsset>?>?, e: Throwable?) {
            isLoading = false
            if (e == null) {
                results!!
                rootFolder = results.first
                dataObservable.value = LiveDataResult.Success(
                    PagingResponse(
                        results.second,
                        page,
                        Pair(groupsInPath, results.third)
                    )
                )
            } else {
                dataObservable.value = LiveDataResult.Error(e)
            }
        }

        val group = groupsInPath?.lastOrNull()?.id
        // The deepest folder's localId is used, falling back to 0 when no chain is given.
        val autoId = groupsInPath?.lastOrNull()?.localId ?: 0L

        val task = taskDetailPresenter?.let {
            val taskId = it.taskLocalId
            taskId > 0
        } ?: false

        // A non-empty keyword runs a delayed searchAsset, scoped to shortcutId when it is set and
        // to the deepest group otherwise. An empty keyword lists that group's assets, archived
        // ones included.
        val disposableAssets = if (!keyword.isNullOrEmpty()) {
            repository.inventoryUseCases.searchAsset(
                delay = 7_50L,
                task,
                rootFolder,
                null,
                parentCategoryId = shortcutId ?: group,
                materialOnly = true,
                locationBasedOnly = false,
                includeInactive = false,
                keyword,
                page,
                pageSize
            ) { e, results ->
                callBack(results, e)
            }
        } else repository.inventoryUseCases.getAssets(
            task,
            group,
            autoId,
            true,
            includeInactive = false,
            includeArchived = true,
            page,
            pageSize
        ) { e, results ->
            callBack(results, e)
        }
        // Kept in the shared container, so onCleared or a later search's clear disposes it.
        disposable.add(disposableAssets)
    }

    /**
     * Clears pending work and resets isLoading even when the repository is missing.
     */
    private fun searchFolder(keyword: String?) {
        disposable.clear()
        isLoading = false
        repository ?: return

        if (keyword.isNullOrEmpty() || keyword.length < minimumKeywordSize) {
            // Results go to folderSearchObservable, not dataObservable.
            folderSearchObservable.value = LiveDataResult.Success(emptyList())
            return
        }
        isLoading = true
        folderSearchObservable.value = LiveDataResult.Loading()
        val task = taskDetailPresenter?.let {
            val taskId = it.taskLocalId
            taskId > 0
        } ?: false

        disposable.add(
            repository.inventoryUseCases.searchFolderAndGrouped(
                delay = 7_50L,
                task,
                rootFolder,
                materialOnly = true,
                locationBasedOnly = null,
                schemaId = null,
                keyword,
                onlyPublished = null
            ) { e, root, grouped ->
                isLoading = false
                if (e == null) {
                    rootFolder = root
                    folderSearchObservable.value =
                        LiveDataResult.Success(grouped!!)
                } else {
                    folderSearchObservable.value = LiveDataResult.Error(e)
                }
            })
    }

    /**
     * With no shortcutId the root is returned. Otherwise it collects (id, name) pairs from the
     * root down to the shortcut folder and descends along them. The folder it reaches is renamed
     * to the joined names. For root ("inventory", "Inventory") → A "Tools" → B "Drills" with
     * shortcutId B, the result is B named "Inventory/Tools/Drills".
     */
    private fun findInitFolder(root: InventoryTreeFolder): InventoryTreeFolder {
        if (shortcutId.isNullOrEmpty()) return root
        val pairList = mutableListOf<Pair<String, String?>>(Pair(root.id, root.name))
        findPathById(root, shortcutId, mutableListOf(), pairList)
        var find: InventoryTreeFolder? = root
        pairList.forEach { pair ->
            if (pair.first != "inventory") {
                find = find?.categories?.firstOrNull { child ->
                    child.id == pair.first
                }
            }
        }
        // Mutates the folder object taken from the tree; it does not make a copy.
        find?.name = pairList.joinToString(separator = "/") { it.second.toString() }
        return find!!
    }

    /**
     * A depth-first walk in which path holds the pairs below the starting folder down to the
     * current child. On a match, the path is appended to result, and removeAt backtracks after
     * each child. A match on the starting folder itself appends nothing, and every folder with a
     * matching id appends its own path.
     */
    fun findPathById(
        parent: InventoryTreeFolder,
        id: String,
        path: MutableList<Pair<String, String?>>,
        result: MutableList<Pair<String, String?>>
    ) {
        if (parent.id == id) {
            result.addAll(path)
        } else {
            parent.categories?.forEach { child ->
                path.add(Pair(child.id, child.name))
                findPathById(child, id, path, result)
                path.removeAt(path.size - 1)
            }
        }
    }

    /**
     * Emitted only by searchFolder. Each inner list pairs a category path with a folder.
     */
    val folderSearchObservable by lazy {
        MutableLiveData<LiveDataResult<List<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>?>>()
    }

    class Factory(
        private val repository: Repository?,
        private val schemaManager: SchemaPresenter,
        private val taskDetailPresenter: TaskDetailFragmentPresenter?,
        private val favoriteViewModel: FavoriteViewModel?,
        private val groupPath: List<String>?,
        private val isShortcutAdd: Boolean,
        private val shortcutId: String?,
        private val isSearch: Boolean
    ) : ViewModelProvider.Factory {

        /**
         * Returns a MaterialListViewModel whatever modelClass is requested, so this factory must
         * only be asked for that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MaterialListViewModel(
                repository,
                schemaManager,
                taskDetailPresenter,
                favoriteViewModel,
                groupPath,
                isShortcutAdd,
                shortcutId,
                isSearch
            ) as T
        }
    }
}
