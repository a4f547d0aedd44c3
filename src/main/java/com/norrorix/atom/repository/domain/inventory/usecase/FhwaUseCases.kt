/*
 * Extension functions on InventoryManager that send FHWA element changes through the repository or
 * API on the io scheduler and handle results on the Android main thread. updateFhwaAttribute saves
 * one attribute, queues UpdateFhwaAttributeWorker when the save reports success, and emits the
 * request on attributePublisher. addFHWAElement and deleteFHWAElement emit an FhwaChange on
 * fhwaElementPublisher when the response is successful. Failures reach the caller's callback,
 * apart from the local-id check, which throws.
 */
package com.norrorix.atom.repository.domain.inventory.usecase

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElement
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetElementsRequest
import com.norrorix.atom.repository.domain.inventory.usecase.model.FhwaAttributeUpdateRequest
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.workers.form.UpdateFhwaAttributeWorker
import com.norrorix.atom.repository.repo.combined.FormCombinedRepository

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

fun InventoryManager.updateFhwaAttribute(
    workOrderLocalId: Long,
    workOrderName: String,
    formInstance: FormInstance,
    formPage: FormPage,
    fieldId: String,
    elementId: String,
    element: FormFhwaElement,
    listener: (Throwable?) -> Unit
) {
    // A stored instance needs a stored page, because formPage.localId is handed to the worker. For
    // example, an instance with localId 5 and a page with localId 0 throws before any work starts.
    if (formInstance.localId > 0 && formPage.localId == 0L) {
        throw RuntimeException("FormPage should have local id")
    }

    val request = FhwaAttributeUpdateRequest(element)

    // If the page has no field under fieldId, nothing is subscribed and the listener is never
    // called.
    formPage.fields[fieldId]?.let { field ->
        FormCombinedRepository.updateFhwaAttributeObservable(
            dao,
            api,
            formInstance,
            formPage,
            field,
            elementId,
            element
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    if (success) {
                        UpdateFhwaAttributeWorker.enqueue(
                            workOrderLocalId,
                            workOrderName,
                            formInstance.id,
                            formInstance.name,
                            formPage.localId,
                            fieldId,
                            elementId
                        )
                    }

                    // This runs even when success is false, so the listener gets null and the
                    // request is still published; only the worker enqueue depends on the flag.
                    listener.invoke(null)
                    attributePublisher.onNext(request)
                },
                { error ->
                    Timber.e(error)
                    listener.invoke(error)
                }
            )
    }
}

fun InventoryManager.addFHWAElement(
    assetId: String,
    schemaId: String,
    list: Set<Element>,
    errorCallback: (Throwable) -> Unit
) {
    // With no signed-in user id the function returns quietly, without calling errorCallback.
    val userId = SessionManager.shared.currentSession.user?.id ?: return

    val request = AddAssetElementsRequest(assetId, schemaId, userId)
    list.forEach {
        // The input is a Set, so each distinct Element gives one entry, always with 1 as the third
        // argument.
        request.elements.add(AddAssetElement(it.id, it.name, 1))
    }

    api.addAssetElements(assetId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                // On success no callback runs; callers learn of the addition only through
                // fhwaElementPublisher.
                if (it.isSuccessful) {
                    fhwaElementPublisher.onNext(
                        InventoryManager.FhwaChange(Action.Add)
                    )
                } else {
                    errorCallback.invoke(ResponseException(it))
                }
            },
            {
                errorCallback.invoke(it)
            }
        )
}

fun InventoryManager.deleteFHWAElement(
    assetId: String,
    callback: (Throwable?, String?) -> Unit
): Disposable {
    // The Disposable is returned so the caller can cancel the request.
    return api.deleteAsset(assetId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                if (it.isSuccessful) {
                    fhwaElementPublisher.onNext(
                        InventoryManager.FhwaChange(Action.Delete, assetId)
                    )

                    callback.invoke(null, assetId)
                } else {
                    callback.invoke(ResponseException(it), assetId)
                }
            },
            {
                // A transport error passes a null id, while an unsuccessful HTTP response passes
                // assetId, so callers can tell the two failures apart.
                callback.invoke(it, null)
            }
        )
}
