/*
 * Sends one custom field change for the work order held by the detail presenter and reports the
 * outcome to an attached view. A view attaches through subscribe. updateField then picks the plain
 * or nested path by the field's runtime type. Each path calls a WorkOrderManager use case and
 * keeps the returned disposable, so unsubscribe can cancel pending work. isLoading rejects a
 * second update while one is still running.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield

import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.usecases.CustomFieldUseCases
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.updateWorkCustomField
import com.norrorix.atom.repository.domain.workorder.usecase.updateWorkCustomNestedField

import io.reactivex.disposables.CompositeDisposable

class CustomFieldPresenter(
	private val customFieldUseCases: CustomFieldUseCases?,
	private val workDetailPresenter: WorkOrderDetailPresenter
) : CustomFieldPresenterContract.Presenter {

	/**
	 * Holds the pending update subscriptions. clear() disposes them but keeps the container
	 * usable, so a later subscribe can start new updates.
	 */
	private val disposable = CompositeDisposable()
	private var view: CustomFieldPresenterContract.View? = null

	/**
	 * Set when an update starts and reset in its callback or by unsubscribe. While it is true,
	 * updateField returns without doing anything.
	 */
	var isLoading: Boolean = false

	override fun subscribe(view: CustomFieldPresenterContract.View) {
		this.view = view
	}

	override fun unsubscribe() {
		this.view = null
		// Cancelling pending requests means no callback reaches the detached view. Resetting
		// isLoading lets the next subscriber start updates again.
		disposable.clear()
		isLoading = false
	}

	override fun updateField(parents: List<Any>?, field: Any, newValue: Any?) {
		// If there is no work order or no use cases, the call ends before isLoading is set, so the
		// view sees no progress.
		val workOrder = workDetailPresenter.workOrder ?: return
		customFieldUseCases ?: return
		if (isLoading) return

		isLoading = true
		view?.onProgress()
		// parents is used only for nested fields. It comes back unchanged in
		// onCustomFieldNestedUpdated.
		when (field) {
			is CustomField -> {
				updateCustomField(workOrder, field, newValue)
			}

			is CustomFieldNested -> {
				updateCustomNestedField(workOrder, parents, field, newValue)
			}

			else -> {
				throw IllegalArgumentException("field should be CustomField or CustomFieldNested only")
			}
		}
	}

	private fun updateCustomField(workOrder: WorkOrder, customField: CustomField, newValue: Any?) {
		customFieldUseCases ?: return

		val disposable = WorkOrderManager.shared.updateWorkCustomField(
			customFieldUseCases,
			workOrder,
			customField,
			newValue
		) { field: CustomField?, responseException: ResponseException? ->
			isLoading = false
			// A non-null field means success. A null field is treated as failure, and the
			// exception is passed to the view.
			if (field != null) {
				view?.onCustomFieldUpdated(field)
			} else {
				view?.onNetworkError(responseException!!)
			}
		}
		// Stored so that unsubscribe can cancel the request if the view detaches first.
		this.disposable.add(disposable)
	}

	private fun updateCustomNestedField(
		workOrder: WorkOrder,
		parents: List<Any>?,
		customField: CustomFieldNested,
		newValue: Any?
	) {
		customFieldUseCases ?: return

		val disposable = WorkOrderManager.shared.updateWorkCustomNestedField(
			customFieldUseCases,
			workOrder,
			customField,
			newValue
		) { field: CustomFieldNested?, responseException: ResponseException? ->
			isLoading = false
			if (field != null) {
				view?.onCustomFieldNestedUpdated(parents, field)
			} else {
				view?.onNetworkError(responseException!!)
			}
		}
		this.disposable.add(disposable)
	}

}
