/*
 * Sends form field updates either to the local DAO or to the server through NetworkApiCalls. Both
 * update paths report success as a value and failure as a stream error. A non-successful HTTP
 * response is turned into a ResponseException that carries the response. The CI inspection update
 * also returns the FormInstance the server sends back.
 */
package com.norrorix.atom.repo.domain.repositories

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.repo.domain.models.CIFormUpdateRequest
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao

import io.reactivex.Observable
import io.reactivex.Single

class FormRepo(
  private val apiCalls: NetworkApiCalls,
  private val dao: AppDataDao
) {

  fun updateFormFieldOffline(formField: FormField): Single<Boolean> {
    // Emits true once the DAO write completes; a DAO failure arrives as an error, never as false.
    return dao.updateFormField(formField).toSingleDefault(true)
  }

  fun updateFormFieldOnline(
    formInstance: FormInstance,
    page: FormPage,
    fieldId: String,
    formField: FormField
  ): Single<Boolean> {
    val observable = apiCalls.updateFormField(formInstance.id, page.id, fieldId, formField)
    // singleOrError makes the result fail if the API stream emits no response or more than one
    // response.
    return observable.flatMapSingle { response ->
      if (response.isSuccessful) {
        Single.just(true)
      } else {
        Single.error(ResponseException(response))
      }
    }.singleOrError()
  }

  fun updateCIFormFieldInspection(formId: String, pageId: String, fieldId: String, pageIndex: Int, inspection: FormField.Inspection): Observable<FormInstance> {
    // The API takes a list, but only one request is built, tagged with pageIndex and filled from
    // the inspection's name, rating, comments and media ids.
    val requests = listOf(CIFormUpdateRequest(pageIndex,inspection.name, inspection.rating, inspection.comments, inspection.mediaIds))
    val observable = apiCalls.updateFormCIAttribute(formId, pageId, fieldId, requests)
    return observable.flatMap { response ->
      if (response.isSuccessful) {
        Observable.just(response.body()!!)
      } else {
        Observable.error(ResponseException(response))
      }
    }
  }

}
