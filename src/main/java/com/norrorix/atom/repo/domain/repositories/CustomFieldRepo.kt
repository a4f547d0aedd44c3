/*
 * Updates custom field values on work orders and tasks, either online through GraphQL mutations or
 * offline through the local DAO. Online methods send the new value and, when a field's sub-fields
 * are marked truncated, replace them with the sub-fields the server returns. Offline methods store
 * the value first, then rebuild and save child fields for single-choice enum fields whose
 * sub-fields are truncated. Every method returns an RxJava Single that emits the same field object
 * it was given, changed in place.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.TitleValue
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.graphql.RelatedFieldDataAutocompleteMutation
import com.norrorix.atom.repository.graphql.TaskFieldUpdateMutation
import com.norrorix.atom.repository.graphql.WorkOrderFieldUpdateMutation
import com.norrorix.atom.repository.graphql.type.RelatedFieldInput
import com.norrorix.atom.repository.graphql.type.RelatedFieldInputItem
import com.norrorix.atom.repository.graphql.type.TaskFieldUpdateInput
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldUpdateInput
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.sync.SyncRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single

class CustomFieldRepo(
    private val dao: AppDataDao,
    private val apolloClient: ApolloClient,
    private val gson: Gson,
    private val syncRepo: SyncRepository
) {
    /**
     * Accepts Any so one routine serves both top-level and nested fields. It fetches the children
     * for the chosen value from the sync repository (a missing id is passed as an empty string),
     * replaces the stored children, then attaches them to the in-memory field.
     */
    private fun buildTruncatedNestedFields(parentField: Any, parentValue: CustomFieldValue?): Single<Any> {
        val fieldId = (parentField as? CustomField)?.id ?: (parentField as CustomFieldNested).nestedField?.id
        return syncRepo
            .getTruncatedSubFields(fieldId ?: "", parentValue)
            .flatMap { nestedFieldsBuild ->
                when (parentField) {
                    is CustomField -> {
                        // Records which parent value produced these children; with a null
                        // parentValue this is the text "null", because toString is called on a
                        // nullable value.
                        nestedFieldsBuild.forEach {
                            it.matchValue = parentValue?.value.toString()
                        }
                        // Deleting before saving keeps only the children from the latest rebuild;
                        // a null nested id addresses the field's top-level children.
                        dao.deleteCustomFieldNested(parentField.localId, null)
                        dao.saveNestedCustomFields(parentField.localId, null, nestedFieldsBuild)
                        parentField.subFields = nestedFieldsBuild
                        Single.just(parentField)
                    }

                    is CustomFieldNested -> {
                        nestedFieldsBuild.forEach {
                            it.matchValue = parentValue?.value.toString()
                        }
                        // For a nested parent, children are keyed by both the owning field's
                        // localId and this nested entry's localId.
                        dao.deleteCustomFieldNested(
                            parentField.customFieldLocalId,
                            parentField.localId
                        )
                        // A missing customFieldLocalId is stored as 0.
                        dao.saveNestedCustomFields(
                            parentField.customFieldLocalId ?: 0,
                            parentField.localId,
                            nestedFieldsBuild
                        )
                        // Updates the in-memory copy so the emitted object matches what was just
                        // saved.
                        parentField.nestedField?.subFields = nestedFieldsBuild
                        Single.just(parentField)
                    }

                    else -> Single.error(Throwable("Parent should be CustomField or CustomFieldNested"))
                }
            }
    }

    /**
     * A null value, or a null server value, becomes Optional.Absent, so the mutation omits the
     * value. Both workOrder.id and field.id must be non-null, or this throws before any request is
     * made.
     */
    fun updateWorkCustomFieldOnline(workOrder: WorkOrder, field: CustomField, fieldValue: CustomFieldValue?): Single<CustomField> {
        val fieldInput = WorkOrderFieldUpdateInput(
            workOrderId = workOrder.id!!,
            fieldId = field.id!!,
            value = Optional.presentIfNotNull(fieldValue?.toServerValue())
        )
        return apolloClient
            .mutation(WorkOrderFieldUpdateMutation(fieldInput))
            .rxSingle()
            .flatMapObservable {
                // A response that contains GraphQL errors fails the stream; otherwise the single
                // result is passed on through singleOrError.
                if (it.hasErrors())
                    Observable.error(Throwable("Network error"))
                else {
                    // Sub-fields are replaced only when truncated; untruncated fields keep their
                    // current sub-fields.
                    if (field.subFieldsTruncated) {
                        // The Gson round trip turns the generated response types into
                        // CustomFieldNested models by matching JSON field names.
                        field.subFields = gson.fromJson(
                            gson.toJson(it.data!!.workOrderFieldUpdate!!.subFields),
                            object : TypeToken<Collection<CustomFieldNested>>() {}.type
                        )
                    }
                    Observable.just(field)
                }
            }
            .singleOrError()
    }

    fun updateWorkNestedCustomFieldOnline(workOrder: WorkOrder, field: CustomFieldNested, value: CustomFieldValue?): Single<CustomFieldNested> {
        // Unlike the top-level update, a missing value is sent as an empty string, so the value is
        // always present in the request.
        val fieldInput = WorkOrderFieldUpdateInput(
            workOrderId = workOrder.id!!,
            fieldId = field.nestedField!!.id!!,
            value = Optional.presentIfNotNull(value?.toServerValue() ?: "")
        )
        return apolloClient
            .mutation(WorkOrderFieldUpdateMutation(fieldInput))
            .rxSingle()
            .flatMap {
                if (it.hasErrors())
                    Single.error(Throwable("Network error"))
                else {
                    // Compares with == true because nestedField is nullable; a null nestedField
                    // skips the replacement.
                    if (field.nestedField?.subFieldsTruncated == true) {
                        val newNestedFields = gson.fromJson<List<CustomFieldNested>>(
                            gson.toJson(it.data!!.workOrderFieldUpdate!!.subFields),
                            object : TypeToken<Collection<CustomFieldNested>>() {}.type
                        )
                        field.nestedField?.subFields = newNestedFields
                    }
                    Single.just(field)
                }
            }
    }

    /**
     * Writes the value locally, then emits the same field. Child fields are rebuilt only for
     * EnumSingle fields with truncated sub-fields, because their children depend on the chosen
     * option.
     */
    fun updateCustomFieldOffline(field: CustomField, newValue: CustomFieldValue?): Single<CustomField> {
        return dao
            .updateCustomFieldValue(field.localId, field.title, newValue)
            .andThen(Single.just(field))
            .flatMap { updatedField ->
                if (updatedField.dataType == CustomFieldType.EnumSingle
                    && updatedField.subFieldsTruncated
                ) {
                    // The cast matches this branch, which passes the CustomField in and gets it
                    // back.
                    buildTruncatedNestedFields(field, newValue).map { it as CustomField }
                } else {
                    Single.just(updatedField)
                }
            }
    }

    fun updateTaskCustomFieldOnline(workOrderId: String, taskId: String, field: CustomField, newValue: CustomFieldValue?): Single<CustomField> {
        // This is the same flow as the work order update, but keyed by both workOrderId and
        // taskId, and it reads the sub-fields from taskFieldUpdate.
        val fieldInput = TaskFieldUpdateInput(
            workOrderId = workOrderId,
            taskId = taskId,
            fieldId = field.id!!,
            value = Optional.presentIfNotNull(newValue?.toServerValue())
        )
        return apolloClient
            .mutation(TaskFieldUpdateMutation(fieldInput))
            .rxSingle()
            .flatMap {
                if (it.hasErrors())
                    Single.error(Throwable("Network error"))
                else {
                    if (field.subFieldsTruncated) {
                        field.subFields = gson.fromJson(
                            gson.toJson(it.data!!.taskFieldUpdate!!.subFields),
                            object : TypeToken<Collection<CustomFieldNested>>() {}.type
                        )
                    }
                    Single.just(field)
                }
            }
    }

    fun updateNestedCustomFieldOffline(field: CustomFieldNested, newValue: CustomFieldValue?): Single<CustomFieldNested> {
        // A missing nested title is stored as an empty string.
        return dao
            .updateCustomFieldNestedValue(
                field.localId,
                field.nestedField?.title ?: "",
                newValue
            )
            .andThen(Single.just(field))
            .flatMap { updatedField ->
                val nestedField = updatedField.nestedField
                // All three conditions must hold; a nested entry without nestedField is emitted
                // unchanged.
                if (
                    nestedField != null
                    && nestedField.dataType == CustomFieldType.EnumSingle
                    && nestedField.subFieldsTruncated
                ) {
                    buildTruncatedNestedFields(field, newValue).map { it as CustomFieldNested }
                } else {
                    Single.just(updatedField)
                }
            }
    }

    fun updateTaskNestedCustomFieldOnline(workOrderId: String?, taskId: String?, field: CustomFieldNested, newValue: CustomFieldValue?): Single<CustomFieldNested> {
        // workOrderId and taskId are nullable parameters but are forced non-null, so a null throws
        // before the mutation is sent.
        val fieldInput = TaskFieldUpdateInput(
            workOrderId = workOrderId!!,
            taskId = taskId!!,
            fieldId = field.nestedField!!.id!!,
            value = Optional.presentIfNotNull(newValue?.toServerValue())
        )
        return apolloClient
            .mutation(TaskFieldUpdateMutation(fieldInput))
            .rxSingle()
            .flatMapObservable {
                if (it.hasErrors())
                    Observable.error(Throwable("Server error"))
                else {
                    if (field.nestedField?.subFieldsTruncated == true) {
                        val newNestedFields = gson.fromJson<List<CustomFieldNested>>(
                            gson.toJson(it.data!!.taskFieldUpdate!!.subFields),
                            object : TypeToken<Collection<CustomFieldNested>>() {}.type
                        )
                        field.nestedField?.subFields = newNestedFields
                    }
                    Observable.just(field)
                }
            }
            .singleOrError()
    }

    fun relatedFieldAutoComplete(workOrderId: String, taskId: String, fieldId: String, values: List<TitleValue>?): Single<List<RelatedFieldDataAutocompleteMutation.Component>> {
        // Entries whose value is null or empty are dropped before mapping, so value!! cannot fail;
        // a null list is sent as Absent. For example, [(A,"1"), (B,""), (C,null)] sends only
        // (A,"1").
        val input = RelatedFieldInput(
            workOrderId,
            taskId,
            fieldId,
            Optional.presentIfNotNull(values?.filter { !it.value.isNullOrEmpty() }?.map {
                RelatedFieldInputItem(
                    title = it.title,
                    value = it.value!!
                )
            })
        )
        return apolloClient
            .mutation(RelatedFieldDataAutocompleteMutation(input))
            .rxSingle()
            .map {
                // Errors, or a response with no data, are raised as a Throwable that fails the
                // Single. Null components are removed, and a null components list becomes an empty
                // list.
                if (it.hasErrors() || it.data == null)
                    throw Throwable("Server error")
                else
                    it.data!!.relatedFieldDataAutocomplete.components?.filterNotNull().orEmpty()
            }
    }
}
