/*
 * Callbacks through which FolderAndFilesPresenter reports the start of loading, network failures,
 * a loaded or replayed folder level as a pair of subfolders and media, and folder additions,
 * renames and deletions.
 */
package com.norrorix.atom.features.inventory.asset.detail.files.list.folder

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.media.Folder

interface FolderAndFilesPresenterListener {
    fun onProgress()
    fun onNetworkError(responseException: ResponseException?)
    fun onLoaded(parentFolder: Folder?, results: Pair<List<Folder>, List<AtomMedia>>)
    fun onFolderAdded(parentFolder: Folder, newFolder: Folder, indexToInsert: Int)
    fun onFolderRenamed(parentFolder: Folder, folder: Folder)
    fun onFolderDeleted(parentFolder: Folder, folder: Folder)
}
