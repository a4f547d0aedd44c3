/*
 * Runs form and media repository calls as RxJava chains that work on the io scheduler and report
 * on the main thread through a caller-supplied callback, returning the Disposable the caller must
 * keep to cancel them. A form field is saved offline or online depending on whether the form
 * instance has a local id. Inspection photo methods first change the media through MediaRepo, then
 * write the inspection's mediaIds list back through FormRepo, so the inspection changes only after
 * the media step emits.
 */
package com.norrorix.atom.repo.domain.usecases

import android.net.Uri
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.repo.domain.repositories.FormRepo
import com.norrorix.atom.repo.domain.repositories.MediaRepo
import com.norrorix.atom.repository.domain.workorder.models.MediaUpdateRequest
import com.norrorix.atom.repository.domain.workorder.workers.form.UpdateFormFieldWorker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import timber.log.Timber

class FormUseCases(
        val sessionUser: AtomUser
        , private val formRepo: FormRepo
        , private val mediaRepo: MediaRepo
) {
    /**
     * A localId above zero marks a locally stored instance. It is saved offline and then queued
     * for later sync. Any other instance is sent online. The callback gets (null, true) on success
     * and (error, false) on failure.
     */
    fun updateFormField(
            workLocalId: Long
            , workName: String
            , formInstance: FormInstance
            , page: FormPage
            , fieldId: String
            , formField: FormField
            , callback: (Throwable?, Boolean) -> Unit
    ): Disposable =
        (if (formInstance.localId > 0)
            formRepo.updateFormFieldOffline(formField)
        else {
            formRepo.updateFormFieldOnline(formInstance, page, fieldId, formField)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the offline branch enqueues the worker, because an online update has
                // already reached the server.
                if (formInstance.localId > 0) {
                    //enqueue this form update to sync later
                    UpdateFormFieldWorker.enqueue(workLocalId, workName, formInstance.id, formInstance.name, page.id, fieldId)
                }
                callback(null, true)
            }, {
                Timber.e(it)
                callback(it, false)
            })

    /**
     * The repository emits the updated form, and the callback receives the matching field from it.
     * If the page or field is absent, the callback gets a null field with a null error.
     */
    fun updateCIFormFieldInspection(
            formId: String
            , pageId: String
            , fieldId: String
            , pageIndex: Int
            , inspection: FormField.Inspection
            , callback: (Throwable?, FormField?) -> Unit
    ): Disposable =
        formRepo.updateCIFormFieldInspection(formId, pageId, fieldId, pageIndex, inspection)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The page is found by id, not by pageIndex. If no page matches, the field is
                // null.
                val page = it.pages?.firstOrNull { it.id == pageId }
                val field = page?.fields?.get(fieldId)
                callback(null, field)
            }, {
                callback(it, null)
            })

    /**
     * Uploads the photo, and if the upload yields a media, prepends its id to the inspection's
     * mediaIds and saves the inspection. For example, [a, b] plus new id c becomes [c, a, b], and
     * null becomes [c]. The upload's triple is passed through unchanged to the callback.
     */
    fun addCIFormFieldInspectionPhoto(
            formId: String
            , pageId: String
            , pageIndex: Int
            , fieldId: String
            , inventoryAssetId: String
            , inspection: FormField.Inspection
            , uri: Uri
            , name: String
            , desc: String?
            , capturedDate: Date?
            , callback: (Throwable?, AtomMedia?) -> Unit
    ): Disposable =
        mediaRepo.addMediaOnline(MediaSubjectType.formInstanceAsset, inventoryAssetId, formId, null, uri, name, desc, capturedDate, sessionUser)
            .flatMap {
                // With no media in the result, the inspection is left untouched and the triple's
                // second value reaches the callback as its error.
                if (it.third != null) {
                    val inspection = inspection.copy(mediaIds = inspection.mediaIds?.toMutableList()?.apply { add(0, it.third!!.id) } ?: mutableListOf(it.third!!.id))
                    formRepo.updateCIFormFieldInspection(formId, pageId, fieldId, pageIndex, inspection)
                        .map { _ -> it }
                } else Observable.just(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The stream can succeed and still hand over an error in second, with third
                // possibly null.
                callback(it.second, it.third)
            }, {
                Timber.e(it)
                callback(it, null)
            })

    /**
     * Deletes the media, then removes its id from the inspection and saves it. If the delete
     * fails, the inspection is never updated.
     */
    fun deleteCIFormFieldInspectionPhoto(
            formId: String
            , pageId: String
            , pageIndex: Int
            , fieldId: String
            , inspection: FormField.Inspection
            , media: AtomMediaBase
            , callback: (Throwable?) -> Unit
    ): Disposable =
        mediaRepo.deleteMediaOnline(media)
            .flatMap {
                // remove drops only the first matching id, so duplicates stay. A null list becomes
                // empty.
                val inspection = inspection.copy(mediaIds = inspection.mediaIds?.toMutableList()?.apply { remove(media.id) }.orEmpty())
                formRepo.updateCIFormFieldInspection(formId, pageId, fieldId, pageIndex, inspection)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null)
            }, {
                Timber.e(it)
                callback(it)
            })

    /**
     * Renames the media and sets its description. An error carried in the result's second value is
     * logged and reported, even though the stream itself succeeded.
     */
    fun updatePhotoOnline(
            media: AtomMediaBase
            , name: String
            , desc: String?
            , callback: (Throwable?) -> Unit
    ): Disposable =
        mediaRepo.updateMediaOnline(media, MediaUpdateRequest(id = media.id, name = name, description = desc))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it.second.run {
                    if (this == null) callback(null)
                    else {
                        Timber.e(this)
                        callback(this)
                    }
                }
            }, {
                Timber.e(it)
                callback(it)
            })
}
