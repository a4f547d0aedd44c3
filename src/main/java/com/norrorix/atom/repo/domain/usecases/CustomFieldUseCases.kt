/*
 * Sends custom field updates for work orders and tasks either to offline storage or to the online
 * repository. The choice depends on whether the work order or task has a positive local id. Each
 * method passes the chosen Single, a matching offline flag and the caller's callback to the
 * inherited subscribe, and returns the Disposable it gives back. Related fields on tasks are the
 * exception: they always go online first, and for a locally stored task the online result is then
 * also written offline. Autocomplete requests always go online with the flag set to false.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.repo.BaseUseCases
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.TitleValue
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.repositories.CustomFieldRepo
import com.norrorix.atom.repository.graphql.RelatedFieldDataAutocompleteMutation
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class CustomFieldUseCases(private val customFieldRepo: CustomFieldRepo) : BaseUseCases() {

    /**
     * A positive localId marks a work order saved on the device, so the update stays offline. For
     * example, localId 3 goes offline and localId 0 goes online, and the same test is repeated as
     * the offline flag.
     */
    fun updateWorkCustomField(
        workOrder: WorkOrder,
        field: CustomField,
        value: CustomFieldValue,
        callback: (success: Boolean, responseException: ResponseException?, field: CustomField?) -> Unit
    ): Disposable {
        return subscribe(
            if (workOrder.localId > 0) {
                customFieldRepo.updateCustomFieldOffline(field, value)
            } else {
                customFieldRepo.updateWorkCustomFieldOnline(workOrder, field, value)
            },
            workOrder.localId > 0,
            callback
        )
    }

    /**
     * Same routing as updateWorkCustomField, but for nested fields and their own repository calls.
     */
    fun updateWorkNestedCustomField(
        workOrder: WorkOrder,
        field: CustomFieldNested,
        value: CustomFieldValue,
        callback: (success: Boolean, responseException: ResponseException?, field: CustomFieldNested?) -> Unit
    ): Disposable {
        return subscribe(
            if (workOrder.localId > 0) {
                customFieldRepo.updateNestedCustomFieldOffline(field, value)
            } else {
                customFieldRepo.updateWorkNestedCustomFieldOnline(workOrder, field, value)
            },
            workOrder.localId > 0,
            callback
        )
    }

    fun updateTaskCustomField(
        workOrderId: String?,
        taskId: String?,
        taskLocalId: Long,
        field: CustomField,
        newValue: CustomFieldValue?,
        callback: (success: Boolean, responseException: ResponseException?, field: CustomField?) -> Unit
    ): Disposable {
        // A related field never takes the offline-only path, even for a local task. For example,
        // taskLocalId 7 with a RelatedField is sent online and then also saved offline.
        val useOfflineDataAccess =
            taskLocalId > 0 && field.dataType != CustomFieldType.RelatedField
        val result = if (useOfflineDataAccess) {
            customFieldRepo.updateCustomFieldOffline(field, newValue)
        } else {
            // The online path needs workOrderId and taskId to be non-null, otherwise the !!
            // operators throw before any request is made.
            customFieldRepo.updateTaskCustomFieldOnline(workOrderId!!, taskId!!, field, newValue)
                .flatMap { result ->
                    // related fields of a local task are also stored offline, keeping the online result
                    if (field.dataType == CustomFieldType.RelatedField && taskLocalId > 0) {
                        customFieldRepo.updateCustomFieldOffline(field, newValue)
                            .map { result }
                    } else Single.just(result)
                }
        }
        // Because the flag is useOfflineDataAccess, a related field on a local task is reported as
        // an online update (false), even though it was also stored offline.
        return subscribe(
            result,
            useOfflineDataAccess,
            callback
        )
    }

    fun updateTaskNestedCustomField(
        workOrderId: String?,
        taskId: String?,
        taskLocalId: Long,
        field: CustomFieldNested,
        newValue: CustomFieldValue?,
        callback: (success: Boolean, responseException: ResponseException?, field: CustomFieldNested?) -> Unit
    ): Disposable {
        // Unlike updateTaskCustomField, nested fields have no related-field exception, so only
        // taskLocalId decides the path.
        val result = if (taskLocalId > 0) {
            customFieldRepo.updateNestedCustomFieldOffline(field, newValue)
        } else {
            customFieldRepo.updateTaskNestedCustomFieldOnline(workOrderId!!, taskId!!, field, newValue)
        }
        return subscribe(
            result,
            taskLocalId > 0,
            callback
        )
    }

    fun relatedFieldAutoComplete(
        workOrderId: String,
        taskId: String,
        fieldId: String,
        values: List<TitleValue>?,
        callback: (success: Boolean, responseException: ResponseException?, customFieldValues: List<RelatedFieldDataAutocompleteMutation.Component>?) -> Unit
    ): Disposable {
        // The flag is fixed at false because autocomplete is only fetched online.
        return subscribe(
            customFieldRepo.relatedFieldAutoComplete(
                workOrderId,
                taskId,
                fieldId,
                values,
            ),
            false,
            callback
        )
    }
}
