/*
 * Manages a work asset's photo list. On subscribe it waits for the parent detail presenter to load
 * the asset, then fetches that asset's media on an io thread and gives the result to the view on
 * the main thread. Media change events from the shared work order manager that belong to this
 * asset are passed to the view as adds, deletes or renames. Upload, update and delete share one
 * loading flag and tell the parent presenter when that flag flips, while the latest list is
 * replayed to photo load listeners.
 */
package com.norrorix.atom.features.workorder.asset.file

import android.net.Uri
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.asset.WorkAssetDetailFragmentPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addMedia
import com.norrorix.atom.repository.domain.workorder.usecase.deleteMedia
import com.norrorix.atom.repository.domain.workorder.usecase.updateMedia
import com.norrorix.atom.repository.repo.combined.WorkAssetCombinedRepository
import com.norrorix.atom.repository.repo.dao.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

/**
 * Presenter for [WorkAssetPhotoFragment]
 */
class WorkAssetPhotoFragmentPresenter(
    private val workAssetDetailPresenter: WorkAssetDetailFragmentPresenter
) : WorkAssetPhotoFragmentPresenterContract.Presenter {

    /**
     * Cleared in unsubscribe, so callbacks that arrive later reach no view through their safe
     * calls.
     */
    private var view: WorkAssetPhotoFragmentPresenterContract.View? = null
    /**
     * Holds the asset-load and media-change subscriptions; clear() rather than dispose() lets a
     * later subscribe add new ones.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * While true, uploadPhoto, updateMedia and delete return without doing anything, so at most
     * one of them runs at a time.
     */
    private var isLoading = false

    private fun setLoading(value: Boolean) {
        // The parent is told only on a change: two setLoading(false) calls in a row notify it
        // once, while onProgress fires on every true call.
        val hasChanged = isLoading != value
        isLoading = value
        if(hasChanged) {
            workAssetDetailPresenter.onPhotoUploadStatusChanged(value)
        }
        if (isLoading) {
            view?.onProgress()
        }
    }

    /**
     * Null until the first successful load, so change events before then emit nothing to
     * listeners.
     */
    private var photoList: List<AtomMedia>? = null
    /**
     * A behavior subject replays the last list, so a listener added after loading gets it at once.
     */
    private val photoListPublisher: BehaviorSubject<List<AtomMedia>> = BehaviorSubject.create()

    override fun subscribe(view: WorkAssetPhotoFragmentPresenterContract.View) {
        this.view = view
        // Set before the load starts, so the view shows progress and the parent learns that a load
        // is running.
        setLoading(true)
        disposable.addAll(
            workAssetDetailPresenter.subscribeAssetLoadListener { oldValue ->
                WorkAssetCombinedRepository.loadWorkAssetMediaObservable(
                    AppDatabase.getInstance(AtomApplication.context()).appDataDao(),
                    NetworkApiProvider.instance.mediaApi,
                    oldValue.first,
                    oldValue.third.id
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ files ->
                        this.view?.onDataLoaded(files, oldValue.first.isClosed)
                        photoList = files
                        // Emitted after photoList is stored, so the change handler below re-emits
                        // this same list.
                        photoListPublisher.onNext(files)
                        setLoading(false)
                    }, {
                        // Loading is cleared before the error reaches the view, so a retry is not
                        // blocked by the busy guard.
                        setLoading(false)
                        this.view?.onNetworkError(it)
                    })
            },
            WorkOrderManager.shared.addOnMediaChangeListener { pair ->
                if (pair.media.subjectId == workAssetDetailPresenter.assetId) {
                    // Only events whose subjectId matches this asset get here; actions other than
                    // Add, Delete and Rename fall into the empty branch.
                    when (pair.action) {
                        Action.Add -> {
                            this.view?.onMediaAdded(pair.media)
                        }
                        Action.Delete -> {
                            this.view?.onMediaDeleted(pair.media)
                        }
                        Action.Rename -> {
                            this.view?.onMediaRenamed(pair.media)
                        }
                        else -> {}
                    }
                    // Re-emits the stored list unchanged, so listeners run again after each
                    // matching change.
                    photoList?.let { photoListPublisher.onNext(it) }
                }
            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    override fun uploadPhoto(
        mediaType: MediaType,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?
    ) {
        val workOrder = workAssetDetailPresenter.workOrder
        // A call made with no work order or during another operation is dropped with no error to
        // the view.
        if (workOrder == null || isLoading) {
            return
        }
        setLoading(true)
        // The callback clears loading whatever the outcome and reports only errors to the view.
        WorkOrderManager.shared.addMedia(mediaType,
            workOrder.localId,
            workOrder.name,
            workOrder.localId,
            MediaSubjectType.workOrderAsset,
            workAssetDetailPresenter.assetId,
            workOrder.id!!,
            uri,
            name,
            desc,
            capturedDate
        ) { _, error ->
            setLoading(false)
            error?.let {
                this.view?.onNetworkError(error)
            }
        }
    }

    override fun updateMedia(
        media: AtomMediaBase,
        newName: String,
        desc: String?,
        errorCallback: ((ResponseException) -> Unit)?
    ) {
        val workOrder = workAssetDetailPresenter.workOrder
        if (workOrder != null && !isLoading) {
            this.setLoading(true)
            // The media is cast to AtomMedia, so any other AtomMediaBase throws here after loading
            // has already been set.
            WorkOrderManager.shared.updateMedia(workOrder.name, media as AtomMedia, newName, desc) { _, error ->
                setLoading(false)
                // An error goes to errorCallback when one is given, and to the view only
                // otherwise.
                if (error != null) {
                    if (errorCallback != null) {
                        errorCallback(error)
                    } else {
                        this.view?.onNetworkError(error)
                    }
                }
            }
        }
    }

    override fun delete(media: AtomMediaBase, errorCallback: ((ResponseException) -> Unit)?) {
        val workOrder = workAssetDetailPresenter.workOrder
        if (workOrder != null && !isLoading) {
            this.setLoading(true)
            // Same guard and error routing as updateMedia, but with the delete call.
            WorkOrderManager.shared.deleteMedia(workOrder.name, media as AtomMedia) { _, error ->
                setLoading(false)
                if (error != null) {
                    if (errorCallback != null) {
                        errorCallback(error)
                    } else {
                        this.view?.onNetworkError(error)
                    }
                }
            }
        }
    }

    override fun addOnPhotoLoadListener(listener: (asset: Any?, isUploadEnable: Boolean, isDeleteEnable: Boolean, isDeleteParentEnable: Boolean, isRenameEnable: Boolean, files: List<AtomMediaBase>) -> Unit): Disposable {
        // Computed once, when the listener is added. With no work order the isClosed check passes,
        // so permission alone decides, and all four flags share this value.
        val isEnable = UserPermissionChecker.hasPermission(Permission.EditWorkAsset) &&
                workAssetDetailPresenter.workOrder?.isClosed != true

        // Each emission gives the listener a new mutable copy of the list, built on the main
        // thread.
        return photoListPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
            listener(workAssetDetailPresenter.asset, isEnable, isEnable, isEnable, isEnable, list.toMutableList())
        }
    }
}
