/*
 * Connects one form page's view to form-level and inventory events and forwards the ones that
 * concern this page. `subscribe` stores the view and registers four listeners in one
 * `CompositeDisposable`. The form-load listener caches the form ids and the page whose id equals
 * `pageId`. The other three filter media, attribute and element events before calling the view.
 * `unsubscribe` disposes every registration and drops the view. `deleteElement` puts its request
 * in the same container, so `unsubscribe` disposes it too.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa

import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.deleteFHWAElement
import com.norrorix.atom.repository.domain.inventory.usecase.model.FhwaAttributeUpdateRequest
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import io.reactivex.disposables.CompositeDisposable

class FhwaPageFragmentPresenter(val pageId: String) :
    FhwaPageFragmentPresenterContract.Presenter {

    /**
     * The view is null before `subscribe` and after `unsubscribe`. Every callback reaches it
     * through `?.`, so events that arrive while it is null are ignored.
     */
    private var view: FhwaPageFragmentPresenterContract.View? = null

    private val disposable = CompositeDisposable()

    /**
     * Set on each form load and compared with a media item's parent subject id, which decides
     * whether that media change reaches the view.
     */
    var formId: String? = null

    var schemaId: String? = null

    var inventoryAssetId: String? = null

    var formPage: FormPage? = null

    override fun subscribe(
        view: FhwaPageFragmentPresenterContract.View,
        formPresenter: FormActivityPresenter
    ) {
        this.view = view
        disposable.addAll(
            formPresenter.addOnFormInstanceLoadListener {
                formId = it.id
                schemaId = it.schemaId
                inventoryAssetId = it.inventoryAssetId
                // If no page matches `pageId`, `formPage` keeps its old value and the view is not
                // notified. Inside `let`, `it` is the form instance again, so `media` is the whole
                // form's media map.
                it.pages?.firstOrNull { it.id == pageId }?.let { formPage ->
                    this.formPage = formPage
                    this.view?.onDataLoaded(formPage, it.media, formPresenter.readOnly)
                }
            },
            WorkOrderManager.shared.addOnMediaChangeListener {
                if (it.media.parentSubjectId == formId) {
                    // Only additions and deletions refresh a photo, keyed by the media's subject
                    // id. Other actions are dropped.
                    when (it.action) {
                        Action.Delete,
                        Action.Add ->
                            this.view?.onPhotoChanged(
                                it.media.subjectId!!
                            )
                        else -> Unit
                    }
                }
            },
            InventoryManager.shared.addOnAttributeUpdate {
                // Attribute updates of any other request type are ignored.
                if (it is FhwaAttributeUpdateRequest) {
                    this.view?.onAttributeUpdated()
                }
            },
            InventoryManager.shared.addOnFhwaElementChangeListener {
                when (it.action) {
                    Action.Delete -> {
                        // A deletion event without an element id cannot be mapped to a row, so it
                        // is skipped.
                        if (it.elementId != null) {
                            this.view?.onRemoved(it.elementId)
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    override fun unsubscribe() {
        // `clear` disposes the registrations but leaves the container usable, so a later
        // `subscribe` can add new ones.
        disposable.clear()
        view = null
    }

    override fun deleteElement(elementId: String) {
        // Progress is shown before the request. Only a non-null error is passed back here, and
        // success triggers no view call in this method.
        view?.onProgress()
        disposable.add(
            InventoryManager.shared.deleteFHWAElement(elementId) { error, _ ->
                if (error != null) {
                    view?.onNetworkError(error)
                }
            }
        )
    }
}
