/*
 * Loads one form instance and saves edits to it, using the local database for forms stored on the
 * device and the REST API for all others. Loading tries the DAO first and calls the API only when
 * no local row exists; the result then has each page field's id set from its map key. Each update
 * method makes the same choice through formInstance.localId: it emits true after a local DAO
 * write, or false after a successful API call. An unsuccessful HTTP response becomes a
 * ResponseException error.
 */
package com.norrorix.atom.repository.repo.combined

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.repository.domain.inventory.usecase.model.FhwaAttributeUpdateRequest
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class FormCombinedRepository {
    companion object {
        /**
         * Emits nothing when the DAO finds no form, which lets loadObservable fall back to the
         * API; any media the query returns is attached to the form.
         */
        private fun loadFromLocalObservable(
            dao: AppDataDao,
            formId: String
        ): Maybe<FormInstance> {
            return dao.selectForm(formId)
                .map { it.toFormInstance() }
                .flatMap { it ->
                    dao.selectMediaWithoutUser(
                        listOf(
                            MediaSubjectType.formInstanceAsset,
                            MediaSubjectType.formInstanceField
                        ), it.localId
                    ).map { media ->
                        val mediaGroupingBySubjectId = mutableMapOf<String, MutableList<AtomMediaWithoutUser>>()
                        // Groups media by subject id; for example, items with subject ids A, A, B
                        // give {A: [m1, m2], B: [m3]}. A media row with a null subjectId throws
                        // here.
                        media.forEach {
                            if (mediaGroupingBySubjectId[it.subjectId!!] == null) {
                                mediaGroupingBySubjectId[it.subjectId!!] = mutableListOf(it)
                            } else {
                                mediaGroupingBySubjectId[it.subjectId!!]!!.add(it)
                            }
                        }

                        // The whole map replaces the form's media, so a form with no asset or
                        // field media gets an empty map.
                        it.media = mediaGroupingBySubjectId
                        it
                    }
                }
        }

        private fun loadFromApiObservable(
            restfulApi: NetworkApiCalls,
            formId: String
        ): Single<FormInstance> {
            // singleOrError turns the Observable into a Single and fails if it emits no response
            // or more than one.
            return restfulApi.getFormInstance(formId).flatMapSingle { response ->
                if (response.isSuccessful) {
                    Single.just(response.body()!!)
                } else {
                    Single.error(ResponseException(response))
                }
            }.singleOrError()
        }

        fun loadObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            formId: String
        ): Single<FormInstance> {
            // The API call runs only when the local Maybe completes empty; an error from the DAO
            // is passed on without trying the network.
            return loadFromLocalObservable(dao, formId).switchIfEmpty(
                loadFromApiObservable(
                    restfulApi,
                    formId
                )
            ).map {
                // Each field carries its map key as its id
                it.pages?.onEach {
                    it.fields.onEach { field ->
                        field.value.id = field.key
                    }
                }
                it
            }
        }

        fun updateFormFieldObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            formInstance: FormInstance,
            page: FormPage,
            fieldId: String,
            formField: FormField
        ): Single<Boolean> {
            // A positive localId marks a form kept in the local database, and the edit is only
            // written there; zero or a negative id sends it to the server.
            return if (formInstance.localId > 0L) {
                dao.updateFormField(formField).toSingle { true }
            } else {
                restfulApi.updateFormField(
                    formInstance.id,
                    page.id,
                    fieldId,
                    formField
                ).flatMapSingle { res ->
                    if (res.isSuccessful) {
                        // False tells the caller the change went to the server and nothing was
                        // stored locally.
                        Single.just(false)
                    } else {
                        Single.error(ResponseException(res))
                    }
                }.singleOrError()
            }
        }

        fun updateFormFieldAssetAttributeObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            formInstance: FormInstance,
            page: FormPage,
            fieldId: String,
            formAssetId: String,
            formAsset: FormAsset,
            attribute: AssetAttribute
        ): Single<Boolean> {
            // Locally stored forms save the whole FormAsset; the attribute argument is used only
            // on the network path.
            return if (formInstance.localId > 0L) {
                dao.updateFormFieldAsset(formAsset).toSingle { true }
            } else {
                // Empty numeric values are sent as zero
                if ((attribute.dataType == AttributeDataType.Number ||
                    attribute.dataType == AttributeDataType.Currency) &&
                    (attribute.value == null || attribute.value == "")
                ) {
                    // This changes the caller's attribute object as well, so after the call its
                    // value stays 0 instead of null or an empty string.
                    attribute.value = 0
                }

                // attribute.id must be set, because the !! throws before any request is made.
                restfulApi.updateFormFieldAssetAttribute(
                    formInstance.id,
                    page.id,
                    fieldId,
                    formAssetId,
                    attribute.id!!,
                    attribute
                ).flatMapSingle { res ->
                    if (res.isSuccessful) {
                        Single.just(false)
                    } else {
                        Single.error(ResponseException(res))
                    }
                }.singleOrError()
            }
        }

        fun updateFhwaAttributeObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            formInstance: FormInstance,
            formPage: FormPage,
            formField: FormField,
            elementId: String,
            element: FormFhwaElement
        ): Single<Boolean> {
            // The local path saves the whole formField and ignores elementId and element, so the
            // element change must already be inside formField.
            return if (formInstance.localId > 0L) {
                dao.updateFormField(formField).toSingle { true }
            } else {
                // The element is wrapped in FhwaAttributeUpdateRequest to form the request body,
                // and the field is found by formField.id instead of a separate id argument.
                restfulApi.updateFormFhwaAttribute(
                    formInstance.id,
                    formPage.id,
                    formField.id,
                    elementId,
                    FhwaAttributeUpdateRequest(element)
                )
                    .flatMapSingle { res ->
                        if (res.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(res))
                        }
                    }.singleOrError()
            }
        }
    }
}
