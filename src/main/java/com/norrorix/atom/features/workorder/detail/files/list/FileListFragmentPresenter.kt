/*
 * Drives a work order's files tab by forwarding media loads and media or work-order change events
 * to the view. On subscribe it registers three listeners: the detail presenter's media loads and
 * the shared WorkOrderManager's media and work-order changes. Media is filtered by the tab's media
 * types, and the images are kept in a separate list that gallery listeners receive with permission
 * flags. User actions call WorkOrderManager use cases, and success reaches the view only through
 * those change listeners. A single isLoading flag makes most actions return early while one is
 * running.
 */
package com.norrorix.atom.features.workorder.detail.files.list

import android.content.Context
import android.net.Uri
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.saveAsFile
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.addMedia
import com.norrorix.atom.repository.domain.workorder.usecase.deleteMedia
import com.norrorix.atom.repository.domain.workorder.usecase.downloadMedias
import com.norrorix.atom.repository.domain.workorder.usecase.setMainPhoto
import com.norrorix.atom.repository.domain.workorder.usecase.updateMedia
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.Date

class FileListFragmentPresenter(val detailPresenter: WorkOrderDetailPresenter,
                                private val fileTab: FilesTab
) : FileListFragmentPresenterContract.Presenter {
    /**
     * Replays the latest image list to each new subscriber, so a gallery that subscribes after the
     * load still gets photos.
     */
    private val photoListPublisher: BehaviorSubject<List<AtomMedia>> = BehaviorSubject.create()
    private var view: FileListFragmentPresenterContract.View? = null
    /**
     * Set to true only by the single-item actions; it is cleared by their callbacks, by any media
     * change event and by a main-photo update.
     */
    private var isLoading: Boolean = false
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Null until the first media load, so an Add arriving earlier is not recorded here; Add and
     * Delete edit this list in place without emitting again.
     */
    private var photoList: MutableList<AtomMedia>? = null

    /**
     * Only entering the loading state notifies the view; clearing it just resets the flag.
     */
    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        if (isLoading) {
            view?.onProgress()
        }
    }

    override fun subscribe(view: FileListFragmentPresenterContract.View){
        this.view = view
        // All three listeners go into one composite so unsubscribe removes them together.
        disposable.addAll(detailPresenter.addOnWorkOrderMediaLoadListener { it ->
                this.view?.onMediaLoaded(it.workOrder, it.medias.filter {
                    // A null mediaTypes() means the tab shows every type; with a list holding only
                    // Image, a document media item is dropped.
                    fileTab.mediaTypes()?.contains(it.type)==true || fileTab.mediaTypes() == null
                } as MutableList<AtomMedia>)
            // Images are taken from the unfiltered medias, so gallery listeners see every image
            // even on a tab that hides them.
            this.photoList = it.medias.filter { it.type==MediaType.Image } as MutableList<AtomMedia>
             photoListPublisher.onNext(this@FileListFragmentPresenter.photoList!!)
            },

            WorkOrderManager.shared.addOnMediaChangeListener {
                // Any media change event ends loading, including one for another work order or an
                // unhandled action.
                setLoading(false)
                when (it.action) {
                    Action.Add -> {
                        // A new media item is shown only if it belongs to the current work order
                        // and passes the tab filter; new images go to the front of the photo list.
                        if(it.media.isBelongTo(detailPresenter.workOrder) && ( fileTab.mediaTypes()?.contains(it.media.type)==true
                                        || fileTab.mediaTypes() == null )){
                            this.view?.onMediaAdded(it.media)
                            if(it.media.type==MediaType.Image){
                                this.photoList?.let { photoList->
                                    photoList.add(0,it.media )}
                            }
                        }
                    }
                    // Rename and Delete are forwarded without the work order or tab checks that
                    // Add applies.
                    Action.Rename -> { this.view?.onMediaRenamed(it.media) }
                    Action.Delete -> {
                        // Removal matches by isSame, not by equality, so a changed copy of the
                        // same media item still removes the entry.
                        this@FileListFragmentPresenter.photoList?.removeAll {photo->
                            photo.isSame(it.media) }
                        this.view?.onMediaDeleted(it.media)
                    }
                    else -> {

                    }
                }
            },

            WorkOrderManager.shared.addOnWorkOrderChangeListener {
                val oldValue = detailPresenter.workOrder
                // Changes to other work orders are ignored, and so is every change while no work
                // order is loaded.
                if(oldValue!=null && oldValue.isEqual(it.workOrder)){
                    if(it.action==WorkOrderUpdateAction.UpdateMainPhoto){
                        // Only a main-photo update clears loading here; a status change passes
                        // through without touching the flag.
                        setLoading(false)
                        this.view?.onMainPhotoChanged(it.workOrder.mainPhotoLocalId, it.workOrder.mainPhotoId)
                    }
                    else if(it.action==WorkOrderUpdateAction.UpdateStatus){
                        this.view?.onWorkOrderStatusChanged(it.workOrder)
                    }
                }
            }
        )
    }

    override fun unsubscribe() {
        // clear rather than dispose keeps the composite usable for a later subscribe, and it also
        // cancels any download added to it.
        disposable.clear()
        view = null
    }

    override fun addOnPhotoLoadListener(
            listener: (workOrder: Any?,
                       hasUploadPermission: Boolean,
                       hasDeletePermission: Boolean,
                       hasMainPhotoPermission: Boolean,
                       hasCaptionPermission: Boolean,
                       photoList: List<AtomMediaBase>) -> Unit): Disposable {

        // The returned Disposable belongs to the caller, since it is not added to the composite
        // that unsubscribe clears.
        return photoListPublisher
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { photoList ->
                    val workOrder = detailPresenter.workOrder
                    // Flags are recomputed on every emission; a closed work order denies all of
                    // them, and with no work order only the user permission decides.
                    val hasDeletePermission = (workOrder == null || !workOrder.isClosed) && UserPermissionChecker.hasPermission(Permission.EditWorkOrderMedia)
                    // Upload shares the EditWorkOrderMedia permission with delete.
                    val hasUploadPermission = hasDeletePermission
                    val hasMainPhotoPermission = (workOrder == null || !workOrder.isClosed) && UserPermissionChecker.hasPermission(Permission.EditWorkOrderCoverPhoto)
                    val hasCaptionPermission = (workOrder == null || !workOrder.isClosed) && UserPermissionChecker.hasPermission(Permission.EditWorkOrderMediaExtraInfo)
                    listener(workOrder, hasUploadPermission, hasDeletePermission, hasMainPhotoPermission, hasCaptionPermission, photoList.toMutableList())
                }
    }

    override fun download(context: Context, media: AtomMedia) {
        if(isLoading) return
        val file = media.getLocalDownloadPath()
        // A file already at the local download path is handed to the view with no request and no
        // loading state.
        if (file.exists()) {
            view?.onMediaDownloaded(file)
            return
        }

        setLoading(true)
        SessionManager.shared.currentSession.domain?.let { domain ->
            val url = media.fileUrl(domain, null)
            // The request runs on the io scheduler and delivers on the main thread; doFinally
            // clears loading after success, error or disposal.
            NetworkApiProvider.instance.api.downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { setLoading(false) }
                    .subscribe(
                            {
                                // An error response has no body to save; it goes to the error
                                // callback below instead of opening a file that was never written.
                                if (!it.saveAsFile(file)) throw ResponseException(it)
                                view?.onMediaDownloaded(file)
                            },
                            {
                                Timber.e(it)
                                // Every failure, including the ResponseException thrown above, is
                                // wrapped in a new ResponseException for the view.
                                view?.onNetworkError(ResponseException(it))
                            }
                    ).let { disposable.add(it) }
        }
    }

    override fun downloadOffline(context: Context, list: MutableList<AtomMedia>) {
        // No loading guard applies, and nothing happens while no work order is loaded.
        detailPresenter.workOrder?.let {
            WorkOrderManager.shared.downloadMedias(it.id, it.name, list)
        }
    }

    override fun updateMedia(media: AtomMediaBase, newName: String, desc: String?, errorCallback: ((ResponseException) -> Unit)?) {
        if(isLoading) return
        val workOrder = detailPresenter.workOrder ?: return
        setLoading(true)
        WorkOrderManager.shared.updateMedia(workOrder.name, media as AtomMedia, newName, desc) { _, e ->
            setLoading(false)
            // An error goes to errorCallback when one is given, otherwise to the view; on success
            // the renamed media reaches the view through the Rename event.
            if (e != null) {
                if(errorCallback != null) {
                    errorCallback(e)
                }
                else {
                    view?.onNetworkError(e)
                }
            }
        }
    }

    override fun delete(media: AtomMediaBase, errorCallback: ((ResponseException) -> Unit)?) {
        if(isLoading) return
        val workOrder = detailPresenter.workOrder ?: return
        setLoading(true)
        // On success the view learns of the removal only through the Delete media event.
        WorkOrderManager.shared.deleteMedia(workOrder.name, media as AtomMedia) { _, e->
            setLoading(false)
            if (e != null) {
                if(errorCallback != null) {
                    errorCallback(e)
                }
                else {
                    view?.onNetworkError(e)
                }
            }
        }
    }

    override fun deleteMedias(list: MutableList<AtomMedia>) {
        val workOrder = detailPresenter.workOrder ?: return
        // Sends one delete per item with no loading guard, so three failures produce three
        // onNetworkError calls.
        list.forEach { media->
            WorkOrderManager.shared.deleteMedia(workOrder.name, media) { _, e->
                if (e != null) {
                    view?.onNetworkError(e)
                }
            }
        }
    }

    override fun toggleMainPhoto(media: AtomMedia) {
        val workOrder = detailPresenter.workOrder ?: return
        if(isLoading)return
        setLoading(true)
        // True when the media is not the current main photo, so the call sets it; if it already
        // is, the call passes false.
        val value = !media.isSame(workOrder.mainPhotoLocalId, workOrder.mainPhotoId)
        // Loading is cleared both by this callback and by the UpdateMainPhoto event.
        WorkOrderManager.shared.setMainPhoto(workOrder, media, value) { e ->
            setLoading(false)
            if (e != null) {
                view?.onNetworkError(e)
            }
        }
    }

    override fun uploadPhoto(mediaType: MediaType, uri: Uri, name: String, desc: String?, capturedDate: Date?) {
        val workOrder = detailPresenter.workOrder ?: return
        if(isLoading)return
        setLoading(true)
        // The added media reaches the view through the Add event, which also puts images at the
        // front of the photo list.
        WorkOrderManager.shared.addMedia(mediaType, workOrder.localId,
                workOrder.name, workOrder.localId,
                MediaSubjectType.workOrder, workOrder.id, workOrder.id,
                uri, name, desc, capturedDate) { _, e ->
            setLoading(false)
            if (e != null) {
                view?.onNetworkError(e)
            }
        }
    }
}
