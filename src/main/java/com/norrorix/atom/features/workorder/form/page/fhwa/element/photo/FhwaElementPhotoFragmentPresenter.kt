/*
 * Connects the photo page of one FHWA element to the element presenter and the shared
 * WorkOrderManager. subscribe registers two listeners. Element loads pass the element, its medias
 * and the form's read-only flag to the view, cache the list and emit it to photoListPublisher.
 * Media changes for this element go to the view and re-emit the cached list. Upload, rename and
 * delete go through WorkOrderManager and report back only errors, so subscribe must come first and
 * unsubscribe when the view goes away.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.photo

import android.net.Uri

import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragmentPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addMedia
import com.norrorix.atom.repository.domain.workorder.usecase.deleteMedia
import com.norrorix.atom.repository.domain.workorder.usecase.updateMedia

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.Date

/**
 * Upload, rename and delete all need a loaded form from elementPresenter; while form is null they
 * send no request.
 */
@Suppress("UNCHECKED_CAST")
class FhwaElementPhotoFragmentPresenter(private val elementPresenter: FhwaElementFragmentPresenter) : FhwaElementPhotoFragmentPresenterContract.Presenter {
    private var view: FhwaElementPhotoFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    /**
     * Replays the latest media list to each new subscriber of addOnPhotoLoadListener, so a late
     * listener still gets it.
     */
    private val photoListPublisher = BehaviorSubject.create<List<AtomMediaWithoutUser>>()
    /**
     * Holds the list from the last element load; media changes re-emit this list unchanged.
     */
    private var photoList: List<AtomMediaWithoutUser>? = null

    override fun subscribe(view: FhwaElementPhotoFragmentPresenterContract.View) {
        this.view = view

        view?.onProgress()

        disposable.addAll(
                elementPresenter.addOnFhwaElementLoadListener {
                    this.view?.onDataLoaded(it.first, it.second, elementPresenter.formPresenter.readOnly)
                    this@FhwaElementPhotoFragmentPresenter.photoList = it.second
                    photoListPublisher.onNext(it.second)
                },

                WorkOrderManager.shared.addOnMediaChangeListener {
                    // Media for other elements is ignored, and only Add, Delete and Rename reach
                    // the view.
                    if (it.media.subjectId == elementPresenter.elementId) {

                        when (it.action) {
                            Action.Add -> {
                                this@FhwaElementPhotoFragmentPresenter.view?.onMediaAdded(it.media)
                            }
                            Action.Delete -> {
                                this@FhwaElementPhotoFragmentPresenter.view?.onMediaDeleted(it.media)
                            }

                            Action.Rename -> {
                                this@FhwaElementPhotoFragmentPresenter.view?.onMediaRenamed(it.media)
                            }

                            else -> {

                            }
                        }

                        // Re-emits the cached list so photo-load listeners run again and recompute
                        // their permission flags; nothing is emitted before the first element
                        // load.
                        this.photoList?.let { list ->
                            photoListPublisher.onNext(list)
                        }
                    }
                }
        )
    }

    override fun unsubscribe() {
        view = null

        // clear, unlike dispose, leaves the container usable, so subscribe may be called again on
        // this presenter.
        disposable.clear()
    }

    override fun uploadPhoto(mediaType: MediaType, uri: Uri, name: String, desc:String?, capturedDate: Date?) {
        view?.onProgress()

        val formInstanceId = elementPresenter.formPresenter.formId
        val formInstanceElementId = elementPresenter.elementId
        val subjectType = MediaSubjectType.formInstanceAsset

        // Attaches the media to this element as a form-instance asset of the current work order.
        elementPresenter.form?.let { formInstance ->
            WorkOrderManager.shared.addMedia(mediaType, elementPresenter.formPresenter.workOrderLocalId, elementPresenter.formPresenter.workOrderName, formInstance.localId, subjectType, formInstanceElementId, formInstanceId, uri, name, desc, capturedDate) { atomMedia, error ->

                if (error != null) {

                    // Success is not reported from this callback.
                    view?.onNetworkError(error)
                }
            }
        }
    }

    override fun updateMedia(media: AtomMediaBase, newName: String, desc:String?, errorCallback: ((ResponseException) -> Unit)?) {
        elementPresenter.form?.let { formInstance ->
            view?.onProgress()

            // The cast throws ClassCastException if media is any other AtomMediaBase subtype, and
            // the same holds in delete.
            WorkOrderManager.shared.updateMedia(formInstance.name, (media as AtomMediaWithoutUser).toAtomMedia() , newName, desc) { data, error ->
                if (error != null) {
                    // A given errorCallback replaces the view's network-error handling rather than
                    // adding to it.
                    if (errorCallback != null) {
                        errorCallback.invoke(error)
                    } else {
                        view?.onNetworkError(error)
                    }
                }
            }
        }
    }

    override fun delete(media: AtomMediaBase, errorCallback: ((ResponseException) -> Unit)?) {
        elementPresenter.form?.let { formInstance ->
            view?.onProgress()

            WorkOrderManager.shared.deleteMedia(formInstance.name,(media as AtomMediaWithoutUser).toAtomMedia()) { data, error ->
                if (error != null) {
                    if (errorCallback != null) {
                        errorCallback.invoke(error)
                    } else {
                        view?.onNetworkError(error)
                    }
                }
            }
        }
    }

    override fun addOnPhotoLoadListener(listener: (subjectEntity: Any?, canModify: Boolean, canAdd: Boolean, canDelete: Boolean, canRename: Boolean, medias: List<AtomMediaBase>) -> Unit): Disposable {
        // The returned Disposable belongs to the caller and is not added to this presenter's
        // container, so unsubscribe does not end it.
        return photoListPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {list ->
            val canModify = if (UserPermissionChecker.hasPermission(Permission.EditFormField) && !elementPresenter.formPresenter.readOnly) true else false

            listener(elementPresenter.element, canModify, canModify, canModify, canModify, list.toMutableList())
        }
    }
}
