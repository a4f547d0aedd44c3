/*
 * Runs one related-field autocomplete request at a time for a work, task and field. It publishes
 * Loading, then Success or Error, through `autoCompleteObservable`. The factory hands its four
 * values straight to the constructor. Each request's disposable is held until the view model is
 * cleared.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield.relatedfield

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.TitleValue
import com.norrorix.atom.repository.graphql.RelatedFieldDataAutocompleteMutation
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class RelatedFieldInputViewModel(
    val repository: Repository?,
    val workId: String?,
    val taskId: String?,
    val fieldId: String?
) : ViewModel() {

    class Factory(
        val repository: Repository?,
        val workId: String?,
        val taskId: String?,
        val fieldId: String?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RelatedFieldInputViewModel(repository, workId, taskId, fieldId) as T
        }
    }
    private val disposable: CompositeDisposable = CompositeDisposable()

    val autoCompleteObservable: MutableLiveData<LiveDataResult<List<RelatedFieldDataAutocompleteMutation.Component>>> by lazy {
        MutableLiveData()
    }

    var isLoading: Boolean = false

    override fun onCleared() {
        super.onCleared()
        // Disposes every pending request subscription.
        disposable.clear()
    }

    fun load(values: List<TitleValue>?) {
        // Returns without posting anything while a request runs or when the repository or any id
        // is null.
        if (isLoading || repository == null || workId == null || taskId == null || fieldId == null) {
            return
        }
        isLoading = true
        autoCompleteObservable.postValue(LiveDataResult.Loading())
        // The callback resets `isLoading` before posting. `postValue` accepts calls from any
        // thread. When error is null, result is taken to be present.
        val disposable = repository.customFieldUseCases.relatedFieldAutoComplete(workId, taskId, fieldId, values) { _, error, result ->
            isLoading = false
            if (error != null) {
                autoCompleteObservable.postValue(LiveDataResult.Error(error))
            } else {
                autoCompleteObservable.postValue(LiveDataResult.Success(result!!))
            }
        }
        this.disposable.add(disposable)

    }
}
