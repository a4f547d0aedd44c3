/*
 * Links the tablet FHWA form view to the shared form presenter and to the inventory and work order
 * managers. subscribe registers three listeners in one CompositeDisposable. The form-load listener
 * caches the instance, its schemaId and inventoryAssetId, and the page whose id equals pageId,
 * then sends that page to the view. The other two listeners forward element deletions and media
 * adds or deletes for this form. Attribute edits are debounced per element and then saved with the
 * cached instance and page. unsubscribe drops the view and cancels the listeners and any pending
 * saves.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.landscape

import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.features.workorder.form.FormActivityPresenterContract
import com.norrorix.atom.models.FhwaElementViewModel
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.deleteFHWAElement
import com.norrorix.atom.repository.domain.inventory.usecase.updateFhwaAttribute
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FhwaFormTabletFragmentPresenter(
    private val formPresenter: FormActivityPresenter,
    val pageId: String,
) :
    FhwaFormTabletFragmentPresenterContract.Presenter,
    FormActivityPresenterContract.View {
    /**
     * Holds the listener subscriptions from subscribe and the delete requests from deleteElement.
     */
    private val disposable = CompositeDisposable()
    /**
     * Every callback reaches the view through ?., so results that arrive after unsubscribe are
     * dropped.
     */
    private var view: FhwaFormTabletFragmentPresenterContract.View? = null
    var formPage: FormPage? = null
    var formInstance: FormInstance? = null
    var inventoryAssetId: String? = null
    var schemaId: String? = null
    /**
     * Debounce window for attribute saves, in milliseconds.
     */
    private val delay: Long = 650
    /**
     * Maps an elementId to a container that holds at most one pending save timer for that element.
     */
    private val delayDisposableQueue = mutableMapOf<String, CompositeDisposable>()

    override fun subscribe(view: FhwaFormTabletFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(
            formPresenter.addOnFormInstanceLoadListener {
                schemaId = it.schemaId
                inventoryAssetId = it.inventoryAssetId
                formInstance = it

                // Extract the specific page
                val matchedPage = it.pages?.find { page -> page.id == pageId }
                // If no page has this pageId, formPage keeps its old value and the view is not
                // told.
                if (matchedPage != null) {
                    formPage = matchedPage
                    this@FhwaFormTabletFragmentPresenter.view?.onDataLoaded(
                        matchedPage,
                        it.media!!,
                        formPresenter.readOnly
                    )
                }
            },
            InventoryManager.shared.addOnFhwaElementChangeListener { change ->
                if (change.action == Action.Delete) {
                    // Delete events that carry no elementId are ignored.
                    change.elementId?.let {
                        this@FhwaFormTabletFragmentPresenter.view?.onRemoved(it)
                    }
                }
            },
            WorkOrderManager.shared.addOnMediaChangeListener { mediaChange ->
                if (mediaChange.media.parentSubjectId == formInstance?.id &&
                    (mediaChange.action == Action.Delete || mediaChange.action == Action.Add)
                ) {
                    // The media's subjectId is passed to the view as the element id.
                    this@FhwaFormTabletFragmentPresenter.view?.onPhotoChanged(mediaChange.media.subjectId!!)
                }
            },
        )
    }

    override fun unsubscribe() {
        view = null
        // clear disposes the subscriptions but keeps the container usable, so subscribe can be
        // called again.
        disposable.clear()

        // Cancelling the timers means an edit made in the last 650 ms before unsubscribe is never
        // saved.
        for (queue in delayDisposableQueue) {
            queue.value.clear()
        }

        delayDisposableQueue.clear()
    }

    /**
     * These form-presenter callbacks do nothing; page data comes from the load listener registered
     * in subscribe.
     */
    override fun onDataLoaded(formInstance: FormInstance, isRefresh: Boolean) {}
    override fun onFormAssetUpdated(form: FormInstance) {}
    override fun onSchemaLoadFailed() {}

    override fun onProgress() {
        view?.onProgress()
    }

    override fun onNetworkError(error: Throwable) {
        view?.onNetworkError(error)
    }

    /**
     * Example: two edits to one element at 0 ms and 400 ms. The second call clears the first
     * timer, so a single save runs at about 1050 ms with the second view model. Edits to different
     * elements each have their own queue, so both are saved.
     */
    override fun saveAttributeDelayed(viewModel: FhwaElementViewModel) {
        var queue = delayDisposableQueue[viewModel.elementId]
        if (queue == null) {
            queue = CompositeDisposable()
            delayDisposableQueue[viewModel.elementId] = queue
        }

        // Disposing the earlier timer is what makes this a debounce rather than a queue of saves.
        queue.clear()

        queue.add(
            Observable
                .timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The timer result is delivered on the main thread, so the save starts there.
                    saveAttribute(viewModel)
                },
        )
    }

    private fun saveAttribute(viewModel: FhwaElementViewModel) {
        // A timer that fires before the form has loaded is dropped without saving or reporting an
        // error.
        if (formInstance == null || formPage == null) return
        view?.onProgress()
        // A null error in the completion callback means the update succeeded.
        InventoryManager.shared.updateFhwaAttribute(formPresenter.workOrderLocalId,
            formPresenter.workOrderName,
            formInstance!!,
            formPage!!,
            viewModel.fieldId,
            viewModel.elementId,
            viewModel.element
        ) { e ->
            if (e == null) {
                view?.onSaved()
            } else {
                view?.onNetworkError(e)
            }
        }
    }

    /**
     * This method never calls onRemoved. The view learns of removals only through the element
     * change listener registered in subscribe.
     */
    override fun deleteElement(elementId: String) {
        view?.onProgress()
        disposable.add(
            InventoryManager.shared.deleteFHWAElement(elementId) { error, statusCode ->
                if (statusCode == null) {
                    view?.onNetworkError(error ?: Throwable("Unknown error"))
                }
            },
        )
    }
}
