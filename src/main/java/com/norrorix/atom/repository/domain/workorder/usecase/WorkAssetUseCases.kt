/*
 * Extension functions on WorkOrderManager that edit, rename, add, delete, approve and reject work
 * assets and their attributes and elements. Each one runs a repository or api Observable on the io
 * scheduler and handles the result on the Android main thread. It then changes the passed-in model
 * objects in place, publishes an update through workOrderPublisher or taskPublisher, and calls the
 * caller's callback. Where a repository emits a true flag, a matching worker is enqueued; where it
 * emits false, local state is adjusted directly instead. The returned Disposable lets the caller
 * cancel. A null return means a precondition failed and no request was started.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetAttributeUpdate
import com.norrorix.atom.models.WorkAssetElementUpdate
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.repository.domain.inventory.usecase.model.ApproveAllAssetChangesRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.PendingChangesRequestBody
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.workers.workasset.UpdateWorkAssetAttributeWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.WorkAssetAddElementsWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.WorkAssetElementDeleteWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.WorkAssetElementRenameWorker
import com.norrorix.atom.repository.domain.workorder.workers.workasset.WorkAssetRenameWorker
import com.norrorix.atom.repository.repo.combined.TaskCombinedRepository
import com.norrorix.atom.repository.repo.combined.WorkAssetCombinedRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Saves one attribute edit and reconciles the result. The Pair's first value picks between
 * enqueuing a worker and adopting the values carried in its second value.
 */
fun WorkOrderManager.updateWorkAssetAttribute(workOrder: WorkOrder,
                                              workAsset: WorkAsset,
                                              attribute: AssetAttribute,
                                              callback: (Throwable?, AssetAttribute?) -> Unit): Disposable? {
	// An attribute without an id cannot be addressed, so nothing is subscribed and the callback is
	// never invoked.
	val assetAttributeId = attribute.id ?: return null
	return WorkAssetCombinedRepository.updateWorkAssetAttributeObservable(dao, api, workOrder, workAsset, assetAttributeId, attribute)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			// When the flag is true, the caller's attribute is kept exactly as edited and handed
			// to the worker.
			if (it.first) {
				UpdateWorkAssetAttributeWorker.enqueue(workOrder, workAsset, attribute)
			} else {
				// Only the entry with the same id is copied back. If the returned asset has no
				// such entry, the attribute keeps the value the user entered.
				it.second.attributes?.get(assetAttributeId)?.let { conflictEdit ->
					attribute.copyValueFrom(conflictEdit)
				}
				// The asset-level change markers are taken from the returned asset so that its
				// pending-change state matches the result.
				workAsset.changeType = it.second.changeType
				workAsset.includeChangesBefore = it.second.includeChangesBefore
			}
			// Publishing happens on both branches and before the callback, so subscribers see the
			// update first.
			workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.WorkAssetAttributeChanged, workOrder, WorkAssetAttributeUpdate(workAsset, attribute)))
			callback(null, attribute)
		},
			{
				// Failures are logged and reported with a null attribute; the model objects are
				// left untouched.
				Timber.e(it)
				callback(it, null)
			})
}

/**
 * Renames a work asset and announces it as a task update through taskPublisher rather than
 * workOrderPublisher.
 */
fun WorkOrderManager.renameWorkAsset(workOrder: WorkOrder,
                                     task: WorkTask,
                                     workAsset: WorkAsset,
                                     newName: String,
                                     error: (Throwable) -> Unit): Disposable {
	return TaskCombinedRepository.renameWorkAssetObservable(dao, api, workOrder, workAsset, newName)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			// The name is assigned only after the Observable emits, so on failure the model keeps
			// its old name.
			workAsset.name = newName
			taskPublisher.onNext(WorkOrderManager.TaskUpdateResult(TaskUpdateAction.RenameWorkAsset, workOrder.localId, workOrder.id, task, workAsset))
			// The worker is enqueued after publishing, and only when the emitted Boolean is true.
			if (it) {
				WorkAssetRenameWorker.enqueue(workOrder, workAsset)
			}
		},
			{
				error(it)
			})
}

/**
 * Adds elements to a work asset using its schema. The emitted Triple carries a flag, the elements
 * to register or enqueue, and the asset's full new element list.
 */
fun WorkOrderManager.addWorkAssetElements(schemaManager: SchemaPresenter,
                                          workOrder: WorkOrder,
                                          workAsset: WorkAsset,
                                          elements: List<Element>,
                                          listener: (Throwable?, WorkAsset?) -> Unit): Disposable? {
	// A missing schemaId is reported through the listener before returning null.
	if (workAsset.schemaId == null) {
		listener(RuntimeException("No schema id"), null)
		return null
	} else {
		val workAssetElements = elements.map { WorkAssetElement.from(it) }
		val schema = schemaManager.get(workAsset.schemaId!!)
		// An unknown schema returns null without calling the listener, so the caller gets no
		// result at all.
		if (schema == null) return null
		else {
			return WorkAssetCombinedRepository.addWorkAssetElementsObservable(dao, api, schemaManager, schema, workOrder, workAsset, workAssetElements)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					// The whole element list is replaced by the emitted one on both branches, not
					// merged with the existing list.
					workAsset.elements = it.third.toMutableList()

					// When the flag is false, each returned element is registered in
					// workOrder.assets under its own id. A repeated id overwrites the earlier
					// header.
					if (!it.first) {
						workAsset.hasPendingChanges = workAsset.ifPendingChanges()
						for (workAssetElement in it.second) {
							if (workOrder.assets != null) {
								workOrder.assets!![workAssetElement.id] = workAssetElement.toWorkAssetHeader()
							} else {
								// The assets map is created on first use so that the first element
								// has somewhere to go.
								workOrder.assets = mutableMapOf(workAssetElement.id to workAssetElement.toWorkAssetHeader())
							}
						}
					} else {
						// When the flag is true, one worker is enqueued per returned element. For
						// example, three elements produce three enqueues.
						for (ele in it.second) {
							WorkAssetAddElementsWorker.enqueue(workOrder, workAsset, ele)
						}
					}
					// The published update lists the elements built from the input, not the ones
					// the repository emitted.
					workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.WorkAssetElementsChanged, workOrder, WorkAssetElementUpdate(workAsset, workAssetElements)))
					listener(null, workAsset)

				}, { error ->
					listener(error, null)
				})
		}
	}
}

/**
 * Deletes one element. When the flag is false, the element is only marked Deleted locally and
 * stays in its group.
 */
fun WorkOrderManager.deleteWorkAssetElement(workOrder: WorkOrder,
                                            task: WorkTask,
                                            workAsset: WorkAsset,
                                            element: WorkAssetElement,
                                            callback: (Throwable?, WorkAssetElement?) -> Unit): Disposable {
	return TaskCombinedRepository.removeWorkAssetElementObservable(dao, api, workOrder, element)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			if (!it) {
				element.changeType = ChangeType.Deleted
				// The pending flag is recomputed because the Deleted mark counts as a pending
				// change.
				workAsset.hasPendingChanges = workAsset.ifPendingChanges()
			}
			workOrderPublisher.onNext(
				WorkOrderManager.WorkOrderUpdateResult(
					WorkOrderUpdateAction.WorkAssetElementsChanged,
					workOrder,
					WorkAssetElementUpdate(workAsset, listOf(element))
				)
			)
			// The worker is enqueued after subscribers have been notified.
			if (it) {
				WorkAssetElementDeleteWorker.enqueue(workOrder, workAsset, element)
			}
			callback(null, element)
		}, {
			Timber.e(it)
			callback(it, null)
		})
}

/**
 * Renames an element and announces it through taskPublisher, passing the element in place of an
 * asset.
 */
fun WorkOrderManager.renameWorkAssetElement(workOrder: WorkOrder,
                                            task: WorkTask,
                                            workAsset: WorkAsset,
                                            element: WorkAssetElement,
                                            newName: String,
                                            error: (Throwable) -> Unit): Disposable {
	return TaskCombinedRepository.renameWorkAssetElementObservable(dao, api, workOrder, element, newName)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			// As with asset renames, the new name is applied only after success.
			element.name = newName
			taskPublisher.onNext(
				WorkOrderManager.TaskUpdateResult(
					TaskUpdateAction.RenameWorkAssetElement,
					workOrder.localId,
					workOrder.id,
					task,
					element
				)
			)
			if (it) {
				WorkAssetElementRenameWorker.enqueue(workOrder, workAsset, element)
			}
		}, {
			Timber.e(it)
			error(it)
		})
}

/**
 * Approves all pending changes of an asset up to includeChangesBefore. Without that value, the
 * method returns null and the callback is not called.
 */
fun WorkOrderManager.approveWorkAssetChanges(workOrder: WorkOrder,
                                             workAsset: WorkAsset,
                                             callback: (Throwable?, WorkAsset?) -> Unit): Disposable? {
	val includeChangesBefore = workAsset.includeChangesBefore ?: return null
	// A missing inventoryAssetId is sent as an empty string instead of aborting the call.
	val rootAssetId = workOrder.inventoryAssetId ?: ""
	// workOrder.id is force-unwrapped, so a null id throws here, before any Observable exists.
	return api.approveWorkAssetChanges(workOrder.id!!, workAsset.id, ApproveAllAssetChangesRequest(rootAssetId, includeChangesBefore))
		.flatMap {
			if (it.isSuccessful) {
				Observable.just(it)
			} else {
				Observable.error(ResponseException(it))
			}
		}
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			// The same cutoff that was sent to the server is applied to the local asset.
			workAsset.onApproved(includeChangesBefore)
			workOrderPublisher.onNext(WorkOrderManager.WorkOrderUpdateResult(WorkOrderUpdateAction.ApproveWorkAssetChanges, workOrder, workAsset))
			callback(null, workAsset)
		},
			{
				callback(it, null)
			})
}

/**
 * Approves one attribute change. A null or empty id or changeId skips the request and the
 * callback.
 */
fun WorkOrderManager.approveWorkAssetAttributeChange(workOrder: WorkOrder,
                                                     workAsset: WorkAsset,
                                                     attribute: AssetAttribute,
                                                     callback: (Throwable?, WorkAsset?) -> Unit): Disposable? {
	val id = attribute.id
	val changeId = attribute.changeId
	if (id.isNullOrEmpty() || changeId.isNullOrEmpty()) {
		return null
	}
	return api.approveWorkAssetAttributeChange(
		workOrder.id!!,
		workAsset.id,
		attribute.id!!,
		attribute.changeId!!,
		PendingChangesRequestBody(workOrder.inventoryAssetId)
	).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			// HTTP failures arrive in onNext and are wrapped in a ResponseException for the
			// callback.
			if (it.isSuccessful) {
				attribute.onApproved()
				// Once no pending changes remain, the asset-level markers are cleared so that the
				// asset no longer shows as changed.
				if (!workAsset.ifPendingChanges()) {
					workAsset.changeType = null
					workAsset.includeChangesBefore = null
				}
				workOrderPublisher.onNext(
					WorkOrderManager.WorkOrderUpdateResult(
						WorkOrderUpdateAction.WorkAssetAttributeChanged,
						workOrder,
						WorkAssetAttributeUpdate(workAsset, attribute)
					)
				)
				callback(null, workAsset)
			} else {
				callback(ResponseException(it), null)
			}
		}, {
			callback(it, null)
		})
}

/**
 * Rejects one attribute change. The preconditions and the clean-up of asset-level markers mirror
 * the approve path.
 */
fun WorkOrderManager.rejectWorkAssetAttributeChange(workOrder: WorkOrder,
                                                    workAsset: WorkAsset,
                                                    attribute: AssetAttribute,
                                                    callback: (Throwable?, WorkAsset?) -> Unit): Disposable? {
	val id = attribute.id
	val changeId = attribute.changeId
	if (id.isNullOrEmpty() || changeId.isNullOrEmpty()) {
		return null
	}
	return api.rejectWorkAssetAttributeChange(
		workOrder.id!!,
		workAsset.id,
		attribute.id!!,
		attribute.changeId!!,
		PendingChangesRequestBody(workOrder.inventoryAssetId)
	).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			if (it.isSuccessful) {
				// The attribute reverts through onRejectChange before the asset's pending state is
				// checked.
				attribute.onRejectChange()
				if (!workAsset.ifPendingChanges()) {
					workAsset.changeType = null
					workAsset.includeChangesBefore = null
				}
				workOrderPublisher.onNext(
					WorkOrderManager.WorkOrderUpdateResult(
						WorkOrderUpdateAction.WorkAssetAttributeChanged,
						workOrder,
						WorkAssetAttributeUpdate(workAsset, attribute)
					)
				)
				callback(null, workAsset)
			} else {
				callback(ResponseException(it), null)
			}
		}, {
			callback(it, null)
		})
}

/**
 * Approves an element's changes through the asset approval endpoint, using the element id, and
 * then fetches the parent work asset.
 */
fun WorkOrderManager.approveElementChange(workOrder: WorkOrder,
                                          workAsset: WorkAsset,
                                          element: WorkAssetElement,
                                          callback: (Throwable?, WorkAsset?) -> Unit): Disposable? {
	val includeChangesBefore = element.includeChangesBefore ?: return null
	val rootAssetId = workOrder.inventoryAssetId ?: ""
	return api.approveWorkAssetChanges(
		workOrder.id!!,
		element.id,
		ApproveAllAssetChangesRequest(rootAssetId, includeChangesBefore)
	).flatMap {
		if (it.isSuccessful) {
			api.getWorkAsset(workOrder.id!!, workAsset.id)
		} else {
			throw ResponseException(it)
		}
	}
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			// This checks the fetch response. Its body is not read; the local model is updated
			// instead.
			if (it.isSuccessful) {
				// Every group is searched for the element id. If the caller's element is marked
				// Deleted, the match is removed from its group; otherwise it is marked approved.
				workAsset.elements?.forEach { elementGroup ->
					elementGroup.elements?.find { ele -> ele.id == element.id }?.let {
						if (element.changeType == ChangeType.Deleted) {
							elementGroup.elements?.remove(it)
						} else {
							it.onApproved(includeChangesBefore)
						}
					}
				}
				// Recomputed after every group has been processed, so removed and approved
				// elements are both counted.
				workAsset.hasPendingChanges = workAsset.ifPendingChanges()
				workOrderPublisher.onNext(
					WorkOrderManager.WorkOrderUpdateResult(
						WorkOrderUpdateAction.WorkAssetElementsChanged,
						workOrder,
						WorkAssetElementUpdate(workAsset, listOf(element))
					)
				)
				callback(null, workAsset)
			} else {
				callback(ResponseException(it), null)
			}
		}, {
			callback(it, null)
		})
}

/**
 * Rejects an element's changes, then fetches the parent asset in the same way as the approve path.
 */
fun WorkOrderManager.rejectElementChange(workOrder: WorkOrder,
                                         workAsset: WorkAsset,
                                         element: WorkAssetElement,
                                         callback: (Throwable?, WorkAsset?) -> Unit): Disposable? {
	val includeChangesBefore = element.includeChangesBefore ?: return null
	val rootAssetId = workOrder.inventoryAssetId ?: ""
	return api.rejectWorkAssetChanges(
		workOrder.id!!,
		element.id,
		ApproveAllAssetChangesRequest(rootAssetId, includeChangesBefore)
	).flatMap {
		if (it.isSuccessful) {
			api.getWorkAsset(workOrder.id!!, workAsset.id)
		} else {
			throw ResponseException(it)
		}
	}
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe({
			// The success check applies to the fetch response, not to the rejection itself, which
			// was already checked in flatMap.
			if (it.isSuccessful) {
				// Matching elements are reverted with onRejected. Nothing is removed here, even
				// for an element marked Deleted.
				workAsset.elements?.forEach { elementGroup ->
					elementGroup.elements?.find { ele -> ele.id == element.id }?.let {
						it.onRejected()
					}
				}
				// The flag is recomputed from the reverted elements before subscribers and the
				// callback are notified.
				workAsset.hasPendingChanges = workAsset.ifPendingChanges()
				workOrderPublisher.onNext(
					WorkOrderManager.WorkOrderUpdateResult(
						WorkOrderUpdateAction.WorkAssetElementsChanged,
						workOrder,
						WorkAssetElementUpdate(workAsset, listOf(element))
					)
				)
				callback(null, workAsset)
			} else {
				callback(ResponseException(it), null)
			}
		}, {
			callback(it, null)
		})
}
