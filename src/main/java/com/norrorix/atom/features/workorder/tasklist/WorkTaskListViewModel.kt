/*
 * Holds the tasks of one work order as LiveData, filled either by a one-shot repository query in
 * load() or by a listener handed in through follow(). The query's disposable goes into a
 * CompositeDisposable and the listener's goes into a SerialDisposable, and onCleared releases
 * both.
 */
package com.norrorix.atom.features.workorder.tasklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable

class WorkTaskListViewModel(
    private val repository: Repository?,
    private val workLocalId: Long,
    private val workId: String?,
) : ViewModel() {

    val tasks: MutableLiveData<LiveDataResult<List<WorkTask>>> by lazy {
        MutableLiveData()
    }

    private val disposable = CompositeDisposable()
    private val workSubscription = SerialDisposable()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        workSubscription.dispose()
    }

    fun follow(addOnWorkOrderLoadListener: (((WorkOrder) -> Unit)) -> Disposable) {
        // SerialDisposable.set disposes any previous listener, so a second follow call replaces
        // the old subscription rather than stacking updates; a null tasks list is published as an
        // empty Success.
        workSubscription.set(addOnWorkOrderLoadListener { order ->
            tasks.value = LiveDataResult.Success(order.tasks ?: emptyList())
        })
    }

    fun load() {
        // With no repository, load returns early and tasks keeps its last value.
        val repository = this.repository ?: return
        tasks.value = LiveDataResult.Loading()
        // Error takes precedence over result, and a callback with neither yields an empty Success
        // rather than leaving Loading in place.
        disposable.add(repository.workTaskUseCases.getWorkTaskList(workLocalId, workId) { error, result ->
            tasks.value = error?.let { LiveDataResult.Error(it) } ?: result?.let { LiveDataResult.Success(it) } ?: LiveDataResult.Success(emptyList())
        })
    }

    class Factory(val repository: Repository?, val workLocalId: Long, val workId: String?)
        : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WorkTaskListViewModel(repository, workLocalId, workId) as T
        }
    }

}
