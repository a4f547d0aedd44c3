/*
 * Connects an attribute-edit view to its parent element presenter and saves edits after a
 * debounce. On subscribe, the view is shown progress until the parent's load listener supplies the
 * element, which is passed on with the form's read-only flag. Each save request restarts a 650 ms
 * timer. When the timer fires, the latest element is saved through InventoryManager, using the
 * work-order and field identifiers held by the parent. The outcome is then reported to the view as
 * saved or as an error.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.attribute

import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragmentPresenter
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.updateFhwaAttribute

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class FhwaAttributeEditFragmentPresenter(private val elementPresenter: FhwaElementFragmentPresenter) : FhwaAttributeEditFragmentPresenterContract.Presenter {

    private var view: FhwaAttributeEditFragmentPresenterContract.View? = null
    /**
     * Debounce window in milliseconds.
     */
    private val delay: Long = 650
    private val disposable = CompositeDisposable()
    /**
     * Kept apart from the load subscription, so unsubscribe does not cancel a pending save; such a
     * save still runs, but its view callbacks are skipped because the view is null.
     */
    private val delayDisposable = CompositeDisposable()

    override fun subscribe(view: FhwaAttributeEditFragmentPresenterContract.View) {
        this.view = view
        view.onProgress()

        // The listener's returned disposable goes into the subscription set, so unsubscribe stops
        // further load callbacks.
        disposable.add(elementPresenter.addOnFhwaElementLoadListener {
            this.view?.onDataLoaded(it.first, isReadOnly = elementPresenter.formPresenter.readOnly)
        })
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
    }

    override fun saveAttributeDelayed(element: FormFhwaElement) {
        // Clearing the pending timer means that calls at 0 ms and 400 ms give one save, at 1050
        // ms, with the second element.
        delayDisposable.clear()
        delayDisposable.add(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    saveAttribute(element)
                })
    }

    private fun saveAttribute(element: FormFhwaElement) {
        // With no loaded form or page, the save is dropped silently and no progress is shown.
        val form = elementPresenter.form ?: return
        val formPage = elementPresenter.formPage ?: return
        this.view?.onProgress()
        InventoryManager.shared.updateFhwaAttribute(
                elementPresenter.formPresenter.workOrderLocalId,
                elementPresenter.formPresenter.workOrderName,
                form,
                formPage,
                elementPresenter.fieldId,
                elementPresenter.elementId,element) { error ->
            if (error != null) {
                this.view?.onNetworkError(error)
            } else {
                this.view?.onSaved()
            }
        }
    }
}
