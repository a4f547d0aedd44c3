/*
 * Holds one media item's detail as Loading, Success or Error states in a LiveData and lets its
 * captured date be changed. load fetches the detail on an IO thread and posts the result.
 * updateCapturedDate works on the media already held in that LiveData, so it does nothing until a
 * load has produced a Resource carrying data. Both calls add their subscriptions to one
 * CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.norrorix.atom.features.workorder.detail.files.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.repo.domain.repositories.MediaRepo
import com.norrorix.atom.repo.worker.media.MediaUpdateWorker
import com.norrorix.atom.repository.UploadSubjectType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import timber.log.Timber

class FileInfoDialogViewModel(
    private val mediaRepo: MediaRepo?,
    val localId: Long?,
    val id: String?,
) : ViewModel() {

    /**
     * Subscriptions from load and updateCapturedDate are collected here so that onCleared can drop
     * any that are still running.
     */
    private val disposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    /**
     * Created on first access. updateCapturedDate reads its current value as the source of the
     * media to update.
     */
    val mediaData by lazy { MutableLiveData<Resource<AtomMedia>>() }

    fun load(localId: Long, id: String) {
        // With no repository, the method returns without emitting Loading, so observers keep the
        // previous state.
        val repo = mediaRepo ?: return

        mediaData.value = Resource.Loading()
        disposable.add(
            repo.getMediaDetail(localId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mediaData.postValue(Resource.Success(it))
                }, {
                    Timber.e(it)
                    // When the throwable has no message, observers get the fixed text "Network
                    // Error".
                    mediaData.postValue(Resource.Error(it.message ?: "Network Error"))
                })
        )
    }

    fun updateCapturedDate(
        parentName: String?,
        date: Date?,
    ) {
        val repo = mediaRepo ?: return
        // This method needs an earlier successful load. With no value, or a value without data, it
        // returns without changing state.
        val mediaData = mediaData.value ?: return
        val media = mediaData.data ?: return


        // The media was captured in a local value above, so the Error branches below can still
        // hand it back after Loading replaces the state.
        this.mediaData.value = Resource.Loading()
        disposable.add(
            repo.updateMediaCapturedDate(media, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result is a pair. first tells whether anything was updated, and second
                    // is an error with a message and code, or null on success.
                    val isUpdated = it.first
                    val error = it.second

                    if (error == null) {
                        // The held media object is changed in place and emitted again. A null date
                        // is stored as null.
                        media.capturedDate = date
                        this.mediaData.value = Resource.Success(media)

                        // The worker is queued only when the repository reports a change.
                        // Inventory media use the Inventory subject type and everything else uses
                        // WorkOrder. A null parentName is passed as "".
                        if (isUpdated) {
                            MediaUpdateWorker.enqueue(
                                if (media.isInventoryMedia()) {
                                    UploadSubjectType.Inventory
                                } else {
                                    UploadSubjectType.WorkOrder
                                },
                                media.parentLocalId,
                                parentName ?: "",
                                media
                            )
                        }
                    } else {
                        // The error state still carries the media and the error's code, so the UI
                        // keeps its data while showing the failure.
                        this.mediaData.value =
                            Resource.Error(error.message ?: "Unknown error", media, error.code)
                    }
                }, {
                    Timber.e(it)
                    // The code is taken by wrapping the throwable in ResponseException.
                    this.mediaData.value =
                        Resource.Error(it.message ?: "Network Error",
                            media,
                            ResponseException(it).code
                            )
                })
        )
    }

    class Factory(
        private val mediaRepo: MediaRepo?,
        private val localId: Long?,
        private val id: String?,
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and the result is cast, so this factory serves only requests for
         * FileInfoDialogViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FileInfoDialogViewModel(mediaRepo, localId, id) as T
        }
    }
}
