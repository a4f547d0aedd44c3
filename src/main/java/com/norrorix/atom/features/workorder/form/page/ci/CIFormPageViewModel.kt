/*
 * Backs one page of a form inside a work order: it shows the page and its photos, saves one
 * inspection field, and adds, renames or deletes the photos linked to an inspection. load()
 * subscribes to the presenter and caches the matching page, plus the media filed under the form's
 * inventoryAssetId, in formObservable. saveInspection and mediaListObservable read that cached
 * value, so they depend on load having succeeded first. uploadPhoto and deletePhoto act on
 * selectedInspectionForPhoto, which the caller must set beforehand. Each async call is tracked in
 * one CompositeDisposable, and photo changes are reported both to local LiveData and to
 * WorkOrderManager.shared.mediaPublisher.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.detail.files.gallery.MediaListSourceViewModel
import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormPage
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

/**
 * Acts as the MediaListSourceViewModel for the gallery screen, so the gallery's photo list and
 * edits are routed through this page's form instance.
 */
class CIFormPageViewModel(
    private val repository: Repository?,
    val formPresenter: FormActivityPresenter,
    private val pageId: String
) : ViewModel(), MediaListSourceViewModel {
    /**
     * Holds the load listener and every repository call. It is cleared in onCleared so no callback
     * posts into LiveData after the ViewModel is gone.
     */
    val disposable = CompositeDisposable()
    /**
     * The second value is a mutable copy of the media list for the form's inventoryAssetId. It is
     * null when the form has no media or no entry under that key.
     */
    val formObservable by lazy { MutableLiveData<LiveDataResult<Pair<FormPage, MutableList<AtomMediaWithoutUser>?>>>() }
    /**
     * A Loading value here also serves as saveInspection's guard against starting a second save.
     */
    val saveObservable by lazy { MutableLiveData<LiveDataResult<Pair<FormField.Inspection, FormField.Score?>>>() }
    /**
     * The Boolean is false when a photo was added and true when it was deleted. The Triple also
     * carries the inspection that was affected.
     */
    val inspectionMediaObservable by lazy { MutableLiveData<LiveDataResult<Triple<Boolean, FormField.Inspection, AtomMedia>>>() }
    /**
     * The Boolean is true only for a delete, and false for both upload and rename.
     */
    private val mediaChangeObservable by lazy { MutableLiveData<LiveDataResult<Pair<Boolean, AtomMediaWithoutUser>>>() }

    /**
     * Must be set before uploadPhoto or deletePhoto, which otherwise return without doing
     * anything. mediaListObservable filters photos by its mediaIds.
     */
    var selectedInspectionForPhoto: FormField.Inspection? = null

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    /**
     * True when any one of three conditions holds: the presenter is read-only, the user lacks
     * EditFormField, or the form instance has a positive localId. For example, localId 5 gives
     * read-only. A null form instance or a localId of 0 leaves the other two checks to decide.
     */
    fun isReadOnly(): Boolean {
        return formPresenter.readOnly || !UserPermissionChecker.hasPermission(Permission.EditFormField) || (formPresenter.formInstance?.localId
            ?: 0L) > 0L
    }

    /**
     * Posts Loading once, then re-posts on every form-instance load the presenter reports. Error
     * is posted when pages is null or has no page with pageId.
     */
    fun load() {
        formObservable.postValue(LiveDataResult.Loading())
        disposable.add(formPresenter.addOnFormInstanceLoadListener { formInstance ->
            formInstance.pages?.firstOrNull { it.id == pageId }?.let { formPage ->
                formObservable.postValue(
                    LiveDataResult.Success(
                        Pair(
                            formPage,
                            formInstance.media?.get(formInstance.inventoryAssetId)
                                ?.toMutableList()
                        )
                    )
                )
            } ?: formObservable.postValue(LiveDataResult.Error(Throwable("Form page not found")))
        })
    }

    fun saveInspection(inspection: FormField.Inspection) {
        // Returns silently when there is no repository or while an earlier save is still marked
        // Loading.
        if (repository == null || saveObservable.value is LiveDataResult.Loading<*>) return
        saveObservable.postValue(LiveDataResult.Loading())
        // Works only on the cached page and uses its first field as the inspection field. The
        // removeIf runs only when mediaIds is really a MutableList. If the cached media list is
        // null, `?: false` keeps every id.
        formObservable.value?.data?.let { (page, media) ->
            page.fields.values.firstOrNull()?.let { field ->
                // drop ids of media that are no longer attached to the form
                (inspection.mediaIds as? MutableList)?.removeIf { id ->
                    media?.none { it.id == id } ?: false
                }

                // Sends the form id, page id, field id and page index. On success it pairs the
                // inspection as sent with the score taken from the updated field.
                disposable.add(
                    repository.formUseCases.updateCIFormFieldInspection(
                        formPresenter.formId,
                        page.id,
                        field.id,
                        formPresenter.getPageIndex(pageId),
                        inspection
                    ) { err, updatedField ->
                        if (err != null || updatedField == null) {
                            // A callback with no error but with no updated field is still reported
                            // as a failure.
                            saveObservable.postValue(LiveDataResult.Error(err ?: Throwable("field not found")))
                        } else {
                            saveObservable.postValue(
                                LiveDataResult.Success(
                                    Pair(
                                        inspection,
                                        updatedField.score
                                    )
                                )
                            )
                        }
                    })
            }
        }
    }

    /**
     * Creates a new LiveData on each call and refreshes it on every Success from formObservable,
     * ignoring Loading and Error. With an inspection selected, it searches the media of all keys,
     * not just inventoryAssetId. For example, media {A:[m1,m2], B:[m3]} with mediaIds [m2,m3]
     * yields [m2,m3], plus the isReadOnly flag. With no inspection selected, it emits (true,
     * empty).
     */
    override fun mediaListObservable(
        viewLifecycleOwner: LifecycleOwner,
        parentSubjectId: String?,
        subjectId: String?
    ): MutableLiveData<LiveDataResult<Pair<Boolean, List<AtomMediaWithoutUser>>>> {
        val observable = MutableLiveData<LiveDataResult<Pair<Boolean, List<AtomMediaWithoutUser>>>>()
        observable.postValue(LiveDataResult.Loading())
        formObservable.observe(viewLifecycleOwner) {
            if (it is LiveDataResult.Success) {
                selectedInspectionForPhoto?.let { inspection ->
                    observable.postValue(
                        LiveDataResult.Success(
                            Pair(
                                isReadOnly(),
                                formPresenter.formInstance?.media?.values?.flatten()
                                    ?.filter { inspection.mediaIds?.contains(it.id) == true }.orEmpty()
                            )
                        )
                    )
                } ?: observable.postValue(
                    LiveDataResult.Success(
                        Pair(
                            true,
                            listOf()
                        )
                    )
                )
            }
        }
        return observable
    }

    /**
     * Exposes the private mediaChangeObservable, which uploadPhoto, updatePhoto and deletePhoto
     * post into.
     */
    override fun mediaUpdateObservable() = mediaChangeObservable

    override fun uploadPhoto(
        parentSubjectId: String?,
        subjectId: String?,
        mediaType: MediaType,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?
    ) {
        if (repository == null || selectedInspectionForPhoto == null) return
        // Copies the selection into a local val so the callback below keeps this inspection even
        // if the field changes later.
        val inspection = selectedInspectionForPhoto ?: return
        formPresenter.formInstance?.let { form ->
            mediaChangeObservable.postValue(LiveDataResult.Loading())
            // An empty string stands in for a null inventoryAssetId. subjectId!! throws if the
            // caller passes null.
            disposable.add(
                repository.formUseCases.addCIFormFieldInspectionPhoto(
                    form.id,
                    pageId,
                    formPresenter.getPageIndex(pageId),
                    subjectId!!,
                    form.inventoryAssetId ?: "",
                    inspection,
                    uri,
                    name,
                    desc,
                    capturedDate
                ) { err, media ->
                    if (err == null) {
                        // When err is null, media is assumed to be non-null. The shared publisher
                        // is notified first, then the inspection-level and gallery-level LiveData.
                        WorkOrderManager.shared.mediaPublisher.onNext(
                            WorkOrderManager.MediaUpdateResult(
                                Action.Add,
                                media!!,
                                null
                            )
                        )
                        inspectionMediaObservable.postValue(
                            LiveDataResult.Success(
                                Triple(
                                    false,
                                    inspection,
                                    media
                                )
                            )
                        )
                        mediaChangeObservable.postValue(
                            LiveDataResult.Success(
                                Pair(
                                    false,
                                    media.toAtomMediaWithoutUser()
                                )
                            )
                        )
                    } else {
                        mediaChangeObservable.postValue(LiveDataResult.Error(err))
                    }
                })
        }
    }

    /**
     * Looks up the photo only under the form's inventoryAssetId, using isSame on localId or id. If
     * any lookup fails, nothing is posted and no request is made.
     */
    override fun updatePhoto(localId: Long?, id: String, name: String, desc: String?, capturedDate: Date?) {
        if (repository == null) return
        formPresenter.formInstance?.let { form ->
            form.media?.let { allMedias ->
                allMedias[form.inventoryAssetId]?.let { medias ->
                    medias.firstOrNull { it.isSame(localId, id) }?.let { media ->
                        mediaChangeObservable.postValue(LiveDataResult.Loading())
                        disposable.add(
                            repository.formUseCases.updatePhotoOnline(
                                media,
                                name,
                                desc
                            ) {
                                // The callback receives only an error, and a null error means the
                                // rename succeeded.
                                it?.let {
                                    mediaChangeObservable.postValue(
                                        LiveDataResult.Error(
                                            it
                                        )
                                    )
                                } ?: run {
                                    // Changes the found media object in place. Because
                                    // toMutableList copies only the list, the list cached in
                                    // formObservable holds the same object and shows the new name.
                                    media.name = name
                                    media.description = desc
                                    WorkOrderManager.shared.mediaPublisher.onNext(
                                        WorkOrderManager.MediaUpdateResult(
                                            Action.Rename,
                                            media.toAtomMedia(),
                                            name
                                        )
                                    )
                                    mediaChangeObservable.postValue(
                                        LiveDataResult.Success(
                                            Pair(
                                                false,
                                                media
                                            )
                                        )
                                    )
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Besides the selected inspection, it needs the photo under inventoryAssetId and the page's
     * first field. If any is missing, it returns without posting Loading.
     */
    override fun deletePhoto(localId: Long?, id: String) {
        if (repository == null || selectedInspectionForPhoto == null) return
        val inspection = selectedInspectionForPhoto ?: return
        formPresenter.formInstance?.let { form ->
            (form.media?.let { allMedias ->
                allMedias[form.inventoryAssetId]
            }?.firstOrNull { it.isSame(localId, id) })?.let { media ->
                form.pages?.firstOrNull { it.id == pageId }?.let { page ->
                    page.fields.values.firstOrNull()?.let { field ->
                        mediaChangeObservable.postValue(LiveDataResult.Loading())
                        disposable.add(
                            repository.formUseCases.deleteCIFormFieldInspectionPhoto(
                                form.id,
                                pageId,
                                formPresenter.getPageIndex(pageId),
                                field.id,
                                inspection,
                                media
                            ) {
                                it?.let {
                                    mediaChangeObservable.postValue(
                                        LiveDataResult.Error(
                                            it
                                        )
                                    )
                                } ?: run {
                                    // Publishes a Delete with no new name. Both LiveData then
                                    // carry true to mark a removal.
                                    WorkOrderManager.shared.mediaPublisher.onNext(
                                        WorkOrderManager.MediaUpdateResult(
                                            Action.Delete,
                                            media.toAtomMedia(),
                                            null
                                        )
                                    )
                                    inspectionMediaObservable.postValue(
                                        LiveDataResult.Success(
                                            Triple(
                                                true,
                                                inspection,
                                                media.toAtomMedia()
                                            )
                                        )
                                    )
                                    mediaChangeObservable.postValue(
                                        LiveDataResult.Success(
                                            Pair(
                                                true,
                                                media
                                            )
                                        )
                                    )
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Supplies the constructor arguments that the default ViewModelProvider cannot provide.
     */
    class Factory(
        val repository: Repository?,
        val formPresenter: FormActivityPresenter,
        val pageId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds a CIFormPageViewModel, whatever modelClass is requested, so callers
            // must ask for this class.
            @Suppress("UNCHECKED_CAST")
            return CIFormPageViewModel(repository, formPresenter, pageId) as T
        }
    }
}
