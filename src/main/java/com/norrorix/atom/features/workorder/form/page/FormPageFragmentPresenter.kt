/*
 * Presents one page of a work-order form. It waits for the parent form presenter to load the form
 * instance, picks the page matching pageId and hands it to the view, then relays media and
 * form-asset events from WorkOrderManager. Field edits are queued in a deque and saved through a
 * Handler on the constructing thread's looper, so back-to-back edits of one field collapse into a
 * single save after a pause. Photo add, rename and delete go straight to WorkOrderManager, with
 * failures routed to the view. subscribe must run first, because saves and media actions do
 * nothing until its load listener has stored formInstance and formPage.
 */
package com.norrorix.atom.features.workorder.form.page

import android.net.Uri
import android.os.Handler
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repo.domain.usecases.FormUseCases
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addMedia
import com.norrorix.atom.repository.domain.workorder.usecase.deleteMedia
import com.norrorix.atom.repository.domain.workorder.usecase.updateMedia
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayDeque
import java.util.Date

class FormPageFragmentPresenter(
    private val formUseCases: FormUseCases?,
    private val formPresenter: FormActivityPresenter,
    private val pageId: String
) : FormPageFragmentPresenterContract.Presenter {

    private var view: FormPageFragmentPresenterContract.View? = null
    /**
     * Copied from formPresenter on each load; it decides whether the gallery listener shows edit
     * buttons.
     */
    private var isReadOnly: Boolean = false
    private var formPage: FormPage? = null
    var formInstance: FormInstance? = null
    private val handler = Handler()
    /**
     * Milliseconds of quiet after the last savedFieldDelay call before the oldest queued field is
     * saved, and also the spacing between later saves.
     */
    private val delay = 2000L
    /**
     * The head holds the newest edit (push, peek, pop) and the tail the oldest (pollLast), so
     * saves run in edit order.
     */
    private val delayQueue = ArrayDeque<QueueItem>()
    private var disposable = CompositeDisposable()
    /**
     * Keeps the latest media list, so a listener added after prepareGalleryView still receives it.
     */
    private val galleryPublisher: BehaviorSubject<List<AtomMediaBase>> =
        BehaviorSubject.create()

    /**
     * The three listener subscriptions go into disposable so that unsubscribe can drop them
     * together.
     */
    override fun subscribe(view: FormPageFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(
            formPresenter.addOnFormInstanceLoadListener({ instance ->
                formInstance = instance
                isReadOnly = formPresenter.readOnly
                // If pages is null or no page has this pageId, formPage keeps its old value and
                // the view gets no onDataLoaded.
                val page =
                    instance.pages?.let { it.firstOrNull { it.id == pageId } }
                page?.let {
                    formPage = it
                    this.view?.onDataLoaded(
                        it,
                        instance.media,
                        isReadOnly
                    )
                }
            }),
            WorkOrderManager.shared.addOnMediaChangeListener({
                when (it.action) {
                    // Renames are forwarded without checking which form the media belongs to.
                    Action.Rename -> {
                        this.view?.onMediaRenamed(it.media)

                    }
                    Action.Add -> {
                        // Only media whose parent is this form instance and that is attached to a
                        // form asset or field is passed on; all other adds are ignored.
                        if (formInstance?.id == it.media.parentSubjectId && (it.media.subjectType == MediaSubjectType.formInstanceAsset || it.media.subjectType == MediaSubjectType.formInstanceField)) this.view?.onMediaAdded(
                            it.media
                        )
                    }
                    else -> {
                    }
                }
            }),
            WorkOrderManager.shared.addOnTaskFormUpdateListener({
                if (it.action == Action.FormAssetAttributeChange) {
                    // The view receives the stored formInstance, not data from the event.
                    formInstance?.let { this.view?.onFormAssetUpdated(it) }
                }
            })
        )
    }

    override fun unsubscribe() {
        this.view = null
        // clear, unlike dispose, leaves the composite usable, so subscribe can be called again
        // later.
        disposable.clear()
    }

    override fun savedFieldDelay(
        fieldId: String,
        formField: FormField,
        indexPath: IndexPath
    ) {
        // Only the newest entry is compared. Example: edits A, A, B leave the queue as B, A; two
        // seconds after B the runnable saves A, and two seconds later it saves B. Edits A, B, A
        // keep two A entries.
        val queueItem = delayQueue.peek()
        if (queueItem?.formField == formField) delayQueue.pop()
        delayQueue.push(
            QueueItem(
                fieldId,
                indexPath,
                formField
            )
        )
        // Each call cancels the pending run and restarts the two-second wait.
        processQueue()
    }

    override fun saveField(fieldId: String, formField: FormField, indexPath: IndexPath) {
        // formInstance and formPage are set only by the load listener, so a call before the first
        // load returns without saving or reporting anything.
        if (formUseCases != null && formInstance != null && formPage != null) {
            view?.onProgress()
            disposable.add(
                formUseCases.updateFormField(
                    formPresenter.workOrderLocalId,
                    formPresenter.workOrderName,
                    formInstance!!,
                    formPage!!,
                    fieldId,
                    formField
                ) { throwable, _ ->
                    if (throwable != null) {
                        // Either outcome reaches the view only if it is still subscribed when the
                        // callback runs.
                        view?.onNetworkError(throwable)
                    } else {
                        view?.onFieldSavedOnline()
                    }
                }
            )
        }
    }

    // Saves the oldest queued field and reschedules itself for the rest
    private val delayRunnable = Runnable {
        if (!delayQueue.isEmpty()) {
            delayQueue.pollLast()?.let {
                saveField(it.fieldId, it.formField, it.indexPath)
                // This also reschedules after the last item; the next run finds the queue empty
                // and posts nothing more.
                processQueue()
            }
        }
    }

    private fun processQueue() {
        handler.removeCallbacks(delayRunnable)
        handler.postDelayed(
            delayRunnable,
            delay
        )
    }

    override fun addPhoto(
        viewModel: Any,
        mediaType: MediaType,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?
    ) {
        // Without a loaded instance and page, nothing is added and no progress is shown.
        if (formInstance != null && formPage != null) {
            view?.onProgress()
            // This is the value the Add branch in subscribe compares with parentSubjectId.
            val parentId = formInstance!!.id
            val id: String
            val type: MediaSubjectType
            // Any viewModel that is not a FormFieldViewModel must be a FormAssetViewModel, or the
            // cast throws.
            if (viewModel is FormFieldViewModel) {
                id = viewModel.fieldId
                type = MediaSubjectType.formInstanceField
            } else {
                id = (viewModel as FormAssetViewModel).asset.id
                type = MediaSubjectType.formInstanceAsset
            }
            // Only failures are reported here; the callback's first argument is ignored.
            WorkOrderManager.shared.addMedia(mediaType,
                formPresenter.workOrderLocalId,
                formPresenter.workOrderName,
                formInstance!!.localId,
                type,
                id,
                parentId,
                uri,
                name,
                desc,
                capturedDate
            ) { _, e ->
                e?.let {
                    view?.onNetworkError(it)
                }
            }
        }
    }

    override fun updateMedia(
        media: AtomMediaBase,
        newName: String,
        desc: String?,
        errorCallback: ((ResponseException) -> Unit)?
    ) {
        // Needs a loaded page, whose name is passed along; media must be an AtomMediaWithoutUser
        // for the cast below.
        formPage?.let {
            view?.onProgress()
            WorkOrderManager.shared.updateMedia(it.name,
                (media as AtomMediaWithoutUser).toAtomMedia(),
                newName,
                desc
            ) { _, e ->
                e?.let {
                    // invoke returns Unit, which is non-null, so the view fallback runs only when
                    // no errorCallback was given.
                    errorCallback?.invoke(e) ?: let {
                        view?.onNetworkError(
                            e
                        )
                    }
                }
            }
        }
    }

    override fun delete(
        media: AtomMediaBase,
        errorCallback: ((ResponseException) -> Unit)?
    ) {
        formPage?.let {
            view?.onProgress()
            WorkOrderManager.shared.deleteMedia(it.name,
                (media as AtomMediaWithoutUser).toAtomMedia()
            ) { deleted, e ->
                e?.let {
                    errorCallback?.invoke(e) ?: let {
                        view?.onNetworkError(
                            e
                        )
                    }
                }
                // On success, the deleted media from the callback is assumed to be non-null.
                if (e == null) {

                    view?.onMediaDeleted(
                        deleted!!
                    )
                }
            }

        }
    }

    override fun prepareGalleryView(medias: List<AtomMediaBase>) {
        galleryPublisher.onNext(medias)
    }

    /**
     * The returned Disposable belongs to the caller; it is not added to disposable, so unsubscribe
     * leaves it running.
     */
    override fun addOnPhotoLoadListener(
        listener: (
            workOrder: Any?,
            showAddButton: Boolean,
            showDeleteButton: Boolean,
            showRenameButton: Boolean,
            showCaptionTextField: Boolean,
            mediaList: List<AtomMediaBase>
        ) -> Unit
    ) =
        galleryPublisher.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe { medias ->
            UserPermissionChecker.hasPermission(Permission.EditFormField).let {
                // One flag drives all four buttons. It is recomputed for each emitted list, so a
                // later load that changes isReadOnly affects only later lists.
                val show = it && !isReadOnly
                listener(
                    formInstance,
                    show,
                    show,
                    show,
                    show,
                    medias
                )
            }
        }

    /**
     * An entry of delayQueue; savedFieldDelay compares only formField when it decides whether to
     * replace the newest entry.
     */
    data class QueueItem(
        val fieldId: String,
        val indexPath: IndexPath,
        val formField: FormField
    )
}
