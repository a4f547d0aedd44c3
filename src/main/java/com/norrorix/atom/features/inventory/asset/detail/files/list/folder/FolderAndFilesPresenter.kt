/*
 * Tracks folder navigation for one asset's media tree and runs folder create, rename and delete
 * calls, reporting to one FolderAndFilesPresenterListener. path is a stack of visited folders
 * whose last entry is the current one. results caches each visited folder's subfolders and media
 * by folder id, so moving up replays the cache instead of fetching again. The isLoading flag lets
 * one network action run at a time.
 */
package com.norrorix.atom.features.inventory.asset.detail.files.list.folder

import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.media.Folder
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import io.reactivex.disposables.CompositeDisposable

class FolderAndFilesPresenter(val inventoryUseCases: InventoryUseCases,
                              val asset: InventoryAsset,
                              val subjectType: MediaSubjectType) {

    /**
     * Synthetic root level; a null folder argument resolves to it, and its id is the key for media
     * that have no folder.
     */
    private val rootFolder = Folder(rootFolderId, "Root", emptyList(), mutableListOf())

    private var path = mutableListOf<Folder>()
    private val results = mutableMapOf<String, Pair<MutableList<Folder>, MutableList<AtomMedia>>>()

    private val disposable1 = CompositeDisposable()
    private val disposable2 = CompositeDisposable()

    /**
     * Doubles as the guard for every network action; the listener hears onProgress only when
     * loading starts, not when it ends.
     */
    private var isLoading: Boolean = false
        set(value) {
            field = value
            if (value) listener?.onProgress()
        }

    private var listener: FolderAndFilesPresenterListener? = null

    fun subscribe(listener: FolderAndFilesPresenterListener) {
        this.listener = listener

        // Applies media changes for this asset to the cached list of that media's folder, only if
        // that folder has been loaded; the listener is not notified.
        disposable2.add(InventoryManager.shared.addOnMediaChangeListener {
            if (it.media.isBelongTo(asset)) {
                val folderId = it.media.folderId ?: rootFolderId
                when (it.action) {
                    Action.Add -> results[folderId]?.second?.let { list ->
                        list.add(0, it.media as AtomMedia)
                    }
                    Action.Delete -> results[folderId]?.second?.removeIf { o -> o.isSame(it.media) }
                    Action.Rename -> results[folderId]?.second?.firstOrNull { o -> o.isSame(it.media) }?.name = it.media.name
                    else -> {}
                }
            }
        })
    }

    fun unsubscribe() {
        listener = null
        disposable1.clear()
        disposable2.clear()
    }

    fun moveUp() {
        // Needs a parent on the stack: with path [root, A, B] the target is A, so B is popped and
        // A's cached contents are replayed.
        if (path.size <= 1) return
        val toMovePath = path.dropLast(1).last()
        moveUp(toMovePath.id)
    }

    /**
     * A null directory means root. The first call loads it, and asking for the current folder does
     * nothing. A folder already on the path is reached by popping, a direct child of the current
     * folder is fetched, and anything else is ignored.
     */
    fun moveDirectory(directory: Folder?) {
        val toMovePath = directory ?: rootFolder
        if (path.isEmpty()) {
            loadDirectory(toMovePath)
            return
        }
        if (path.last().id == toMovePath.id) return
        if (path.firstOrNull { it.id == toMovePath.id } != null) {
            moveUp(toMovePath.id)
            return
        }
        path.last().children?.firstOrNull { it.id == toMovePath.id }?.let {
            loadDirectory(toMovePath)
        }
    }

    // Actions

    fun addFolder(parentFolder: Folder, name: String) {
        if (isLoading) return
        isLoading = true
        disposable1.add(inventoryUseCases.addMediaFolderOnline(asset.id, parentFolder, name) { _, exception, newFolder ->
            isLoading = false
            if (exception == null) {
                var indexToInsert = 0
                // insertion point among the children, which are ordered by name
                parentFolder.children?.let {
                    // binarySearch returns -(insertion point) - 1 when the name is absent, so this
                    // yields the insertion point: for names [a, c] and b it gives 1. If the name
                    // exists at index i, the result is -(i + 1), which the next line turns back
                    // into i.
                    indexToInsert = -(it.map { f -> f.name }.binarySearch(name) + 1)
                    if (indexToInsert < 0) indexToInsert = -indexToInsert - 1
                }
                if (parentFolder.children != null) {
                    parentFolder.children = parentFolder.children?.toMutableList()?.apply { add(indexToInsert, newFolder!!) }
                } else {
                    parentFolder.children = mutableListOf(newFolder!!)
                }
                listener?.onFolderAdded(parentFolder, newFolder!!, indexToInsert)
            } else {
                listener?.onNetworkError(exception)
            }
        })
    }

    fun deleteFolder(parentFolder: Folder, folder: Folder) {
        if (isLoading) return
        isLoading = true
        disposable1.add(inventoryUseCases.deleteMediaFolderOnline(folder) { _, exception ->
            isLoading = false
            if (exception == null) {
                parentFolder.children = parentFolder.children?.filterNot { it.id == folder.id }
                listener?.onFolderDeleted(parentFolder, folder)
            } else {
                listener?.onNetworkError(exception)
            }
        })
    }

    fun renameFolder(parentFolder: Folder, folder: Folder, newName: String) {
        if (isLoading) return
        isLoading = true
        disposable1.add(inventoryUseCases.renameMediaFolderOnline(folder, newName) { _, exception, f ->
            isLoading = false
            if (exception == null) {
                folder.name = newName
                folder.updatedBy = f!!.updatedBy
                folder.updatedDate = f.updatedDate
                listener?.onFolderRenamed(parentFolder, folder)
            } else {
                listener?.onNetworkError(exception)
            }
        })
    }

    // Private

    private fun loadDirectory(dir: Folder?) {
        if (isLoading) return
        disposable1.clear()
        isLoading = true
        val folder = dir ?: rootFolder
        // For a root asset the folder id is sent; for any other asset the id is null.
        val rootId = if (asset.isRootAsset()) folder.id else null
        inventoryUseCases.getFoldersAndMediaList(asset, subjectType, rootId, null) { exception, it ->
            isLoading = false
            if (exception == null) {
                folder.children = it?.first
                // Stores mutable copies so the media change listener can edit them; a null result
                // is cached and reported as two empty lists.
                results[folder.id] = it?.let { r -> Pair(r.first.toMutableList(), r.second.toMutableList()) } ?: Pair(mutableListOf(), mutableListOf())
                path.add(folder)
                listener?.onLoaded(folder, it ?: Pair(mutableListOf(), mutableListOf()))
            } else {
                listener?.onNetworkError(exception)
            }
        }
    }

    private fun moveUp(targetId: String) {
        if (path.isEmpty()) return
        if (path.last().id != targetId) {
            // Pops the levels above the target and drops their cached results; if the target is
            // not on the path, the stack empties and nothing is reported.
            results.remove(path.last().id)
            path.removeAt(path.size - 1)
            moveUp(targetId)
            return
        }

        val first = path.last()
        val second = results[path.last().id]
        listener?.onLoaded(first, second ?: Pair(mutableListOf(), mutableListOf()))
    }

    companion object {
        const val rootFolderId = "root"
    }
}
