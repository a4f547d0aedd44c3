/*
 * Drives an inventory asset's files tab. It keeps the view in step with asset detail loads,
 * inventory change events and folder navigation, and it runs downloads, uploads, renames,
 * deletions and cover-photo changes. subscribe listens for detail loads. The first load creates a
 * FolderAndFilesPresenter. A tab with media-type filters then shows one flat, filtered list, while
 * an unfiltered tab hands listing to folder navigation, whose results come back through
 * folderAndFilesPresenterListener. The image subset of each listing is kept in photoList and
 * pushed through a BehaviorSubject to photo listeners. One isLoading flag is shared by the user
 * operations, and unsubscribe releases the subscriptions and the view.
 */
package com.norrorix.atom.features.inventory.asset.detail.files.list

import android.content.Context
import android.net.Uri

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.inventory.asset.detail.files.list.folder.FolderAndFilesPresenter
import com.norrorix.atom.features.inventory.asset.detail.files.list.folder.FolderAndFilesPresenterListener
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.saveAsFile
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.media.Folder
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.updateAssetMainPhoto
import com.norrorix.atom.repository.domain.inventory.usecase.addMedia
import com.norrorix.atom.repository.domain.inventory.usecase.updateMedia
import com.norrorix.atom.repository.domain.inventory.usecase.deleteMedia
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.downloadMedias

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Date

/**
 * inventoryUseCases may be null: subscribe force-unwraps it when the folder presenter is built,
 * while the media operations return early without it.
 */
class AssetFileListFragmentPresenter(
    private val inventoryUseCases: InventoryUseCases?,
    val detailPresenter: AssetDetailActivityPresenter,
    private val filesTab: FilesTab
) : AssetFileListFragmentPresenterContract.Presenter {

    /**
     * Set by subscribe and cleared by unsubscribe; every callback reaches it through a safe call,
     * so results arriving after unsubscribe are dropped.
     */
    private var view: AssetFileListFragmentPresenterContract.View? = null
    /**
     * clear() in unsubscribe disposes the held subscriptions but leaves the container usable, so
     * subscribe can add to it again.
     */
    private val disposable = CompositeDisposable()
    /**
     * Shared by download, uploadPhoto, updateMedia, delete, deleteMedias and toggleCoverPhoto,
     * each of which returns early while it is set.
     */
    private var isLoading = false
    /**
     * A BehaviorSubject replays its latest list, so a photo listener added after a load still
     * receives the current images.
     */
    private val photoListPublisher = BehaviorSubject.create<List<AtomMedia>>()
    /**
     * Images of the current listing; added images are inserted at index 0 and deleted ones are
     * removed, without re-emitting to photoListPublisher.
     */
    private var photoList: MutableList<AtomMedia>? = null
    var asset: InventoryAsset? = null
    private var folderAndFilesPresenter: FolderAndFilesPresenter? = null

    /**
     * Only switching on notifies the view; switching off leaves the view to the result callbacks
     * that follow.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        if (value) {
            view?.onProgress()
        }
    }

    /**
     * Each emitted list is delivered on the main thread with the asset and permission flags read
     * at that moment. MediaUpdate sets the first, third and fourth flags and MediaRemove sets the
     * second. The caller owns the returned Disposable.
     */
    override fun addOnPhotoLoadListener(listener: (Any?, Boolean, Boolean, Boolean, Boolean, List<AtomMediaBase>) -> Unit): Disposable {
        return photoListPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val response = detailPresenter.response
                val isUpload = response?.asset?.hasAction(com.norrorix.atom.models.Action.MediaUpdate) == true
                val isDelete = response?.asset?.hasAction(com.norrorix.atom.models.Action.MediaRemove) == true
                listener.invoke(
                    response?.asset, isUpload, isDelete, isUpload, isUpload, it.toMutableList()
                )
            }
    }

    override fun subscribe(view: AssetFileListFragmentPresenterContract.View) {
        this.view = view

        disposable.addAll(
            detailPresenter.addOnInventoryDetailLoadListener { response ->
                this.asset = response.asset
                // Built once per presenter; later detail reloads update asset but keep the folder
                // presenter built with the first asset.
                if (folderAndFilesPresenter == null) {
                    folderAndFilesPresenter =
                        FolderAndFilesPresenter(
                            inventoryUseCases!!,
                            response.asset,
                            MediaSubjectType.inventoryAsset
                        ).apply {
                            subscribe(
                                folderAndFilesPresenterListener
                            )
                        }
                }
                // Filtered tab, with no folders: photoList gets every image, but the view gets
                // only media whose type is in the tab's list. For example, with types [Document],
                // images still reach photo listeners while the view shows documents.
                if (filesTab.mediaTypes() != null) {
                    photoList =
                        response.medias.filter { it.type == MediaType.Image }.toMutableList()
                    photoListPublisher.onNext(photoList!!)
                    this.view?.onLoaded(response.asset, null, null, response.medias.filter { filesTab.mediaTypes()?.contains(it.type) == true }.toMutableList())
                } else {
                    // Unfiltered tab: this reloads through folder navigation, and the result
                    // arrives in folderAndFilesPresenterListener.onLoaded.
                    folderAndFilesPresenter?.moveDirectory(null)
                }
            },
            InventoryManager.shared.addOnAssetChangeListener {
                val asset = it.item as InventoryAsset
                // Only events for the asset matching the detail presenter's localId and id are
                // handled; a null id is compared as an empty string.
                if (asset.isEqual(detailPresenter.localId, detailPresenter.id.orEmpty())) {
                    when (it.action) {
                        // Main-photo updates are the only asset action passed on, and they carry
                        // both the local and the server file id.
                        Action.UpdateMainPhoto -> this.view?.onMainPhotoChanged(
                            asset.mainPhotoLocalId, asset.mainPhotoFileId
                        )
                        else -> {}
                    }
                }
            },
            InventoryManager.shared.addOnMediaChangeListener { it ->
                if (it.media.isBelongTo(asset)) {
                    // A filtered tab ignores media whose type it does not list; an unfiltered tab
                    // accepts every type.
                    if (filesTab.mediaTypes() != null && filesTab.mediaTypes()
                            ?.contains(it.media.type) != true
                    ) return@addOnMediaChangeListener

                    when (it.action) {
                        Action.Add -> {
                            if (it.media.type == MediaType.Image) photoList?.add(0, it.media as AtomMedia)
                            // The event's item is passed as the target folder when it is a Folder,
                            // otherwise null.
                            this.view?.onMediaAdded(it.item as? Folder, it.media as AtomMedia)
                        }
                        Action.Rename -> {
                            this.view?.onMediaUpdated(it.media)
                        }
                        Action.Delete -> {
                            // Every entry that isSame matches is removed, not just the first.
                            photoList?.removeAll { media -> media.isSame(it.media) }
                            this.view?.onMediaDeleted(it.media)
                        }
                        else -> Unit
                    }
                }
            }
        )
    }

    /**
     * Receives folder-mode results and forwards each one to the current view.
     */
    private val folderAndFilesPresenterListener = object : FolderAndFilesPresenterListener {
        override fun onProgress() {
            view?.onProgress()
        }

        override fun onLoaded(
            folder: Folder?,
            list: Pair<List<Folder>, List<AtomMedia>>
        ) {
            // Rebuilt from the opened folder's media only, so photo listeners see the images of
            // that folder.
            photoList = list.second.filter { it.type == MediaType.Image }.toMutableList()
            photoListPublisher.onNext(photoList!!)
            // Copied to a local so the mutable property can be smart-cast; the view is not told
            // until a detail load has set asset.
            val asset = asset
            if (asset != null) {
                view?.onLoaded(asset, folder, list.first, list.second)
            }
        }

        override fun onFolderDeleted(parent: Folder, folder: Folder) {
            view?.onFolderDeleted(parent, folder)
        }

        override fun onFolderAdded(parent: Folder, folder: Folder, position: Int) {
            view?.onFolderAdded(parent, folder, position)
        }

        override fun onFolderRenamed(parent: Folder, folder: Folder) {
            view?.onFolderRenamed(parent, folder)
        }

        override fun onNetworkError(error: ResponseException?) {
            view?.onNetworkError(error)
        }
    }

    override fun moveDirectory(folder: Folder?) {
        folderAndFilesPresenter?.moveDirectory(folder)
    }

    override fun moveUp() {
        folderAndFilesPresenter?.moveUp()
    }

    override fun addFolder(parent: Folder, name: String) {
        folderAndFilesPresenter?.addFolder(parent, name)
    }

    override fun deleteFolder(
        parent: Folder,
        folder: Folder,
    ) {
        folderAndFilesPresenter?.deleteFolder(parentFolder = parent, folder = folder)
    }

    override fun renameFolder(
        parent: Folder,
        folder: Folder,
        name: String,
    ) {
        folderAndFilesPresenter?.renameFolder(parentFolder = parent, folder = folder, newName = name)
    }

    override fun download(
        context: Context,
        media: AtomMedia
    ) {
        // A second request while another operation runs is ignored without feedback.
        if (isLoading) return

        val localPath = media.getLocalDownloadPath()
        // A file already on disk is handed to the view at once, with no network call.
        if (localPath.exists()) {
            view?.onMediaDownloaded(localPath)
            return
        }

        setLoading(true)
        // The download URL is built from the session domain, so no request is made without one.
        SessionManager.shared.currentSession.domain?.let { domain ->

            disposable.add(
                NetworkApiProvider.instance.api.downloadFile(media.fileUrl(domain, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        setLoading(false)
                        // The response body is written to disk on the main thread, before the view
                        // is told the path. An error response has no body to save; it goes to the
                        // error callback below instead of opening a file that was never written.
                        if (!response.saveAsFile(localPath)) throw ResponseException(response)
                        view?.onMediaDownloaded(localPath)
                    }, {
                        setLoading(false)
                        // Errors that are not a ResponseException reach the view as null.
                        view?.onNetworkError(it as? ResponseException)
                    })
            )
        }
    }

    override fun uploadPhoto(
        folder: Folder?,
        mediaType: MediaType,
        mimeType: String,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?
    ) {
        // Nothing happens without a signed-in user or a loaded detail response; the asset comes
        // from the detail presenter, not from this presenter's asset field.
        SessionManager.shared.currentSession.user?.let { currentUser ->
            detailPresenter.response?.asset?.let { asset ->
                if (isLoading) return
                inventoryUseCases?.let { useCases ->
                    setLoading(true)
                    InventoryManager.shared.addMedia(
                        useCases,
                        asset,
                        // the root folder is sent as no folder
                        folder?.takeIf { it.id != "root" },
                        mediaType,
                        mimeType,
                        uri,
                        name,
                        desc,
                        capturedDate,
                        currentUser
                    ) { _: AtomMedia?, error: ResponseException? ->
                        setLoading(false)
                        // Only failures are reported from this callback.
                        if (error != null) {
                            view?.onNetworkError(error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the asset from the last detail load.
     */
    override fun updateMedia(media: AtomMediaBase, newName: String, desc: String?, errorCallback: ((ResponseException) -> Unit)?) {
        asset?.let { asset ->
            if (isLoading || inventoryUseCases == null) return
            setLoading(true)
            disposable.add(InventoryManager.shared.updateMedia(
                inventoryUseCases,
                asset,
                media,
                newName,
                desc
            ) { newMedia, error ->
                setLoading(false)
                if (error != null) {
                    // A caller's errorCallback takes precedence: invoking it yields Unit, which is
                    // non-null, so the view is told only when no callback is given.
                    errorCallback?.invoke(error) ?: view?.onNetworkError(error)
                } else {
                    // A successful result is expected to carry the updated media.
                    view?.onMediaUpdated(newMedia!!)
                }
            })
        }
    }

    override fun delete(
        media: AtomMediaBase,
        errorCallback: ((ResponseException) -> Unit)?
    ) {
        detailPresenter.response?.asset?.let { asset ->
            if (isLoading || inventoryUseCases == null) return

            setLoading(true)
            InventoryManager.shared.deleteMedia(
                inventoryUseCases,
                asset,
                media
            ) { _, error ->
                setLoading(false)
                // Same precedence as in updateMedia; success sends nothing to the view here.
                if (error != null) {
                    errorCallback?.invoke(error) ?: view?.onNetworkError(error)
                }
            }
        }
    }

    override fun downloadOffline(context: Context, list: List<AtomMedia>) {
        // The medias are handed to the work-order download queue, keyed by the asset's id and
        // name.
        detailPresenter.response?.asset?.let { asset ->
            WorkOrderManager.shared.downloadMedias(
                asset.id,
                asset.name,
                list
            )
        }
    }

    override fun deleteMedias(list: List<AtomMedia>) {
        if (isLoading || inventoryUseCases == null) return
        val asset = this.asset ?: return

        setLoading(true)

        // One delete request is started per media. Each callback clears isLoading, so the flag
        // drops when the first one finishes even while the others are still running.
        list.forEach {
            InventoryManager.shared.deleteMedia(
                inventoryUseCases,
                asset,
                it
            ) { _, error ->
                setLoading(false)
                if (error != null) {
                    view?.onNetworkError(error)
                }
            }
        }

    }

    override fun toggleCoverPhoto(media: AtomMedia) {
        val asset = asset ?: return
        if (isLoading || inventoryUseCases == null) return

        setLoading(true)
        view?.onProgress()
        // isCover is true when the media is not the current main photo, so the call sets it as the
        // cover. If the media already is the main photo, isCover is false and the call clears it.
        val isCover = !media.isSame(
            asset.mainPhotoLocalId,
            asset.mainPhotoFileId
        )
        val disposable =
            InventoryManager.shared.updateAssetMainPhoto(
                inventoryUseCases,
                asset,
                media,
                isCover
            ) { error, success ->
                setLoading(false)
                if (!success) {
                    view?.onNetworkError(error)
                }
            }

        // The update call may return no Disposable, and only a returned one is tracked.
        if (disposable != null) {
            this.disposable.add(
                disposable
            )
        }
    }

    /**
     * The folder presenter is released first, then this presenter's subscriptions, and then the
     * view reference.
     */
    override fun unsubscribe() {
        folderAndFilesPresenter?.unsubscribe()
        disposable.clear()
        view = null
    }
}
