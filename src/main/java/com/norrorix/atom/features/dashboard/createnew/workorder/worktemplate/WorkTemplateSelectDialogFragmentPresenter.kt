/*
 * Drives a dialog that browses work templates folder by folder and searches them, fetching both in
 * pages of pageSize through WorkTemplateUseCases and caching each folder's pages and the search's
 * pages in items. Opening starts with loadFolder(null), which loads the folder tree, makes its
 * root the current folder and then loads the root's first page. Later calls page forward, descend
 * into a folder, or move back up the path breadcrumb. Folder loads and search requests are
 * separate RxJava subscriptions guarded by isLoadingFolder and isSearching, and starting either
 * one cancels the other. Results and progress reach the view only between subscribe and
 * unsubscribe.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repo.domain.usecases.WorkTemplateUseCases
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import io.reactivex.disposables.CompositeDisposable

class WorkTemplateSelectDialogFragmentPresenter(
    private val workTemplateUseCases: WorkTemplateUseCases?,
    private val isForWorkCreation: Boolean,
    val isOffline: Boolean,
    val schemaId: String?,
    private val isMultiSelect: Boolean,
    private val workOrderType: WorkOrderType?
) :
    WorkTemplateSelectDialogFragmentPresenterContract.Presenter {
    private var view: WorkTemplateSelectDialogFragmentPresenterContract.View? = null

    /**
     * Number of templates requested per page. Folder paging and search paging both compare the
     * cached item count against the server total to decide whether another page exists.
     */
    private val pageSize = 250
    var rootFolder: WorkTemplateFolder? = null
    /**
     * Folder whose contents the view shows. A folder with templates becomes current only after one
     * of its pages loads successfully, so a failed descent leaves the previous folder current.
     */
    private var currentFolder: WorkTemplateFolder? = null
    /**
     * These flags block overlapping requests; each is reset in the matching callback and by the
     * cancel helpers.
     */
    private var isLoadingFolder = false
    private var isSearching = false

    /**
     * Debounce value given to workTemplateUseCases.searchDelay before each search request.
     */
    private val searchDelay = 500L
    private var keyword: String? = null
    /**
     * Cache key for search results in items; folder entries use folder ids instead.
     */
    private val searchKey = "search"

    private val folderDisposable = CompositeDisposable()
    private val searchDisposable = CompositeDisposable()

    /**
     * Breadcrumb of opened folders, root first. A folder is appended when its first page loads,
     * and moveUp trims folders from the end.
     */
    private val path = mutableListOf<WorkTemplateFolder>()
    // Loaded pages keyed by folder id (or searchKey for search results): (last page, total count, items)
    private val items = mutableMapOf<String, Triple<Int, Int, List<WorkTemplateWithPath>>>()

    /**
     * The setter re-registers the listener so a replaced helper keeps reporting progress to the
     * view. The action is CreateWork when the dialog creates work and Read otherwise.
     */
    var selectionHelper: WorkTypeSelectionHelper =
        WorkTypeSelectionHelper(
            workTemplateUseCases,
            isMultiSelect,
            if (isForWorkCreation) Action.CreateWork else Action.Read,
            workOrderType
        )
        set(value) {
            field = value
            setHelperListener()
        }

    override fun subscribe(view: WorkTemplateSelectDialogFragmentPresenterContract.View) {
        this.view = view
        setHelperListener()
    }

    /**
     * Detaching the view also cancels every pending tree, folder, detail and search request and
     * stops the selection helper.
     */
    override fun unsubscribe() {
        view = null
        folderDisposable.clear()
        searchDisposable.clear()
        selectionHelper.stop()
    }

    fun setHelperListener() {
        selectionHelper.setListener { done, error ->
            view?.onSelectionHelperProgressChanged(done, error)
        }
    }

    /**
     * Fetches the whole folder tree, then treats its root as the current folder and chains
     * straight into loading the root's first page.
     */
    private fun loadDirectoryTree() {
        workTemplateUseCases ?: return
        view?.onProgress(null)
        folderDisposable.add(
            workTemplateUseCases.getWorkTemplatesTree(
                isOffline,
                schemaId,
                if (isForWorkCreation) Action.CreateWork else Action.Read
            ) { _, error, response ->
                if (error != null) {
                    view?.onNetworkError(error)
                } else {
                    rootFolder = response
                    currentFolder = rootFolder
                    view?.onTreeLoaded()
                    loadFolder(currentFolder)
                }
            }
        )
    }

    /**
     * Called both for a new keyword and for the next page of the current one. A changed keyword
     * drops the cached search results, so paging restarts at 1. With the same keyword, e.g. 250 of
     * 600 results cached at page 1, it asks for page 2; once everything is cached it does nothing.
     */
    override fun search(keyword: String) {
        if (currentFolder == null) return
        cancelFolderLoading()
        if (this.keyword != keyword) {
            cancelSearch()
            this.keyword = keyword
        }
        val searchData = items[searchKey] ?: return search(keyword, 1)
        val (page, totalCount, items) = searchData
        if (items.size < totalCount) {
            val nextPage = page + 1
            search(keyword, nextPage)
        }
    }

    /**
     * Ignored while another search is running or when the keyword is shorter than two characters.
     * Clearing searchDisposable first drops a still-waiting delayed request, so fast typing only
     * sends the last keyword.
     */
    private fun search(keyword: String, page: Int) {
        if (isSearching || workTemplateUseCases == null) return
        if (keyword.length < 2) return
        isSearching = true
        view?.onProgress(page)
        searchDisposable.clear()
        searchDisposable.add(
            workTemplateUseCases.searchDelay(searchDelay) {
                getData(
                    null,
                    keyword,
                    page,
                    successCallback = { totalCount, workTemplates ->
                        view?.onSearchResult(page, totalCount, workTemplates)
                        isSearching = false
                    },
                    errorCallback = {
                        view?.onNetworkError(it)
                        isSearching = false
                    }
                )
            }
        )
    }

    /**
     * Resets search state so the next search starts at page 1 with a fresh cache.
     */
    private fun cancelSearch() {
        keyword = null
        items.remove(searchKey)
        searchDisposable.clear()
        isSearching = false
    }

    private fun cancelFolderLoading() {
        folderDisposable.clear()
        isLoadingFolder = false
    }

    /**
     * Leaves search mode and re-sends the current folder's cached items as page 1 with everything
     * loaded so far. Does nothing if that folder has no cached data.
     */
    override fun loadCurrentFolderResult() {
        cancelSearch()
        currentFolder ?: return
        val (page, totalCount, items) = items[currentFolder!!.id] ?: return
        view?.onLoaded(
            path,
            1,
            totalCount,
            items
        )
    }

    /**
     * For a folder that is not cached yet, it loads page 1. For a cached folder, it loads the next
     * page only while fewer items than the total are cached. A null argument means the current
     * folder; with no current folder yet, the tree is loaded first.
     */
    override fun loadFolder(parentFolder: WorkTemplateFolder?) {
        cancelSearch()
        val folder = parentFolder ?: currentFolder
        if (folder != null) {
            val folderData = items[folder.id]
            if (folderData != null) {
                val (page, totalCount, items) = folderData
                if (items.size < totalCount) {
                    val nextPage = page + 1
                    loadFolder(folder, nextPage)
                }
            } else {
                loadFolder(folder, 1)
            }
        } else {
            loadDirectoryTree()
        }
    }

    /**
     * Folders with templates are fetched from the server; others are shown empty at once. In both
     * cases the folder becomes current and joins path. For fetched folders this happens only on
     * page 1, so later pages don't duplicate the breadcrumb.
     */
    private fun loadFolder(parentFolder: WorkTemplateFolder, page: Int) {
        if (isLoadingFolder) return
        if (parentFolder.hasTemplates) {
            isLoadingFolder = true
            view?.onProgress(page)
            getData(
                parentFolder.id,
                null,
                page,
                successCallback = { totalCount, workOrders ->
                    currentFolder = parentFolder
                    if (page == 1) {
                        path.add(parentFolder)
                    }

                    view?.onLoaded(
                        path,
                        page,
                        totalCount,
                        workOrders
                    )
                    isLoadingFolder = false
                },
                errorCallback = { error ->
                    view?.onNetworkError(error)
                    isLoadingFolder = false
                }
            )
        } else {
            // Folder without templates: show it as empty without a request
            currentFolder = parentFolder
            path.add(parentFolder)
            // Cached with a total of 0 so later loadFolder calls see nothing left to page.
            items[parentFolder.id] = Triple(page, 0, mutableListOf())
            view?.onLoaded(
                path,
                1,
                0,
                mutableListOf()
            )
        }
    }

    /**
     * Continues whichever list is active: search results while a keyword is set, otherwise the
     * current folder.
     */
    override fun loadNextPage() {
        if (isLoadingFolder) return
        if (keyword.isNullOrEmpty()) return loadFolder(null)
        search(keyword!!)
    }

    /**
     * The detail request shares folderDisposable, so starting a search cancels it. On success, the
     * fetched template replaces the one inside the given object before that object is passed to
     * the view.
     */
    override fun loadWorkTemplateDetail(workTemplateWithPath: WorkTemplateWithPath) {
        workTemplateUseCases ?: return
        view?.onProgress(null)
        folderDisposable.add(
            workTemplateUseCases.getWorkTemplateDetail(
                isOffline,
                workTemplateWithPath.template.id
            ) { _, error, response ->
                if (error != null || response == null) {
                    view?.onNetworkError(error ?: Throwable("Unknown error"))
                } else {
                    workTemplateWithPath.template = response
                    view?.onTemplateDetailLoaded(workTemplateWithPath)
                }
            }
        )
    }

    /**
     * Recursively pops folders from the end of path, dropping their cached pages, until the last
     * one has folderId. That folder becomes current and its cached items are re-sent as page 1.
     * E.g. path root > A > B with folderId A removes B and shows A's cache.
     */
    override fun moveUp(folderId: String) {
        if (isLoadingFolder) return
        val shouldBreak = path.last().id == folderId
        if (!shouldBreak) {
            val removed = path.removeAt(path.size - 1)
            items.remove(removed.id)
            return moveUp(folderId)
        }
        currentFolder = path.last()
        val folderData = items[folderId] ?: return
        val (_, totalCount, workOrders) = folderData
        view?.onLoaded(
            path,
            1,
            totalCount,
            workOrders.toMutableList()
        )
    }

    /**
     * Shared fetch for folder pages (parentFolderId set, keyword null) and search pages (keyword
     * set); the keyword decides which disposable owns the request. Skips without any callback if
     * the tree hasn't loaded.
     */
    private fun getData(
        parentFolderId: String?,
        keyword: String?,
        page: Int,
        successCallback: (Int, List<WorkTemplateWithPath>) -> Unit,
        errorCallback: (ResponseException) -> Unit
    ) {
        rootFolder ?: return
        workTemplateUseCases ?: return
        val disposable = if (keyword.isNullOrEmpty()) folderDisposable else searchDisposable
        disposable.add(
            workTemplateUseCases.getWorkTemplates(
                isOffline,
                if (isForWorkCreation) Action.CreateWork else Action.Read,
                workOrderType,
                rootFolder!!,
                parentFolderId,
                keyword = keyword,
                schemaId = schemaId,
                page,
                pageSize
            ) { _, error, response ->
                if (error != null) {
                    errorCallback(error)
                } else {
                    // Folder pages are cached under the folder id, search pages under searchKey.
                    val key = parentFolderId ?: searchKey
                    if (page == 1) {
                        items[key] = response!!
                    } else {
                        // Append the new page to the already cached ones
                        val data = items[key]
                        if (data != null) {
                            val combined = data.third.toMutableList()
                            combined.addAll(response!!.third)
                            // Keeps the first page's total and records this page as the last one
                            // loaded. E.g. 250 cached items plus 250 from page 2 give (2, total,
                            // 500 items). The callback still receives only the new page's items.
                            items[key] = Triple(page, data.second, combined)
                        }
                    }
                    val totalCount = response!!.second
                    val result = response.third
                    successCallback(totalCount, result)
                }
            }
        )
    }
}
