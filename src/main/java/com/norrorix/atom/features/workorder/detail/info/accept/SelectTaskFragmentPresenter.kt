/*
 * Feeds the task-selection view with the work order's task list. subscribe shows progress first.
 * If there is a parent work-order presenter, it listens for that presenter's loaded work order;
 * otherwise it fetches the tasks through the combined repository on an IO thread. Both kinds of
 * subscription go into one CompositeDisposable, which unsubscribe clears.
 */
package com.norrorix.atom.features.workorder.detail.info.accept

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.repo.combined.WorkOrderCombinedRepository
import com.norrorix.atom.repository.repo.dao.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SelectTaskFragmentPresenter(val presenter: WorkOrderDetailPresenter?,
                                  val workLocalId: Long?,
                                  val workId: String?,
                                  val isCheckIn: Boolean) : SelectTaskFragmentPresenterContract.Presenter {

    /**
     * Holds either the parent listener or the fetch, so one clear() call stops whichever of them
     * was started.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    private var view: SelectTaskFragmentPresenterContract.View? = null

    override fun subscribe(view: SelectTaskFragmentPresenterContract.View) {
        this.view = view
        this.view?.onProgress()

        // Reuse the parent presenter's work order when available, otherwise fetch the task list
        presenter?.let {
            // A work order whose task list is null is reported as an empty success, not as a
            // failure.
            disposable.add(it.addOnWorkOrderLoadListener { workOrder ->
                this.view?.onLoaded(Result.success(workOrder.tasks ?: emptyList<WorkTask>()))
            })
        } ?: run { load() }
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    private fun load() {
        // A missing local id is passed as 0. Results arrive on the main thread, and errors reach
        // the view as a failed Result wrapped in ResponseException.
        disposable.add(WorkOrderCombinedRepository.getWorkTaskList(
                GraphQLProvider.shared.client,
                AppDatabase.getInstance(AtomApplication.context()).appDataDao(),
                workLocalId ?: 0,
                workId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.view?.onLoaded(Result.success(it))
                }, {
                    this.view?.onLoaded(Result.failure(ResponseException(it)))
                }))
    }

}
