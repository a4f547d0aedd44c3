/*
 * Adapts the shared task detail presenter to the estimated-cost dialog. subscribe registers a
 * task-load listener and keeps its disposable so unsubscribe can cancel it. save forwards the cost
 * and override flag, then reports completion to the view.
 */
package com.norrorix.atom.features.workorder.task.estimatecost

import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import io.reactivex.disposables.CompositeDisposable

class EstimatedCostEditFragmentPresenter(private val taskSummaryPresenter: TaskDetailFragmentPresenter) :
    EstimatedCostEditFragmentPresenterContract.Presenter {

    private var view: EstimatedCostEditFragmentPresenterContract.View? = null

    private val disposable = CompositeDisposable()

    override fun subscribe(view: EstimatedCostEditFragmentPresenterContract.View) {
        this.view = view
        // The listener reads this.view when it fires, so after unsubscribe it delivers nothing.
        // The !! throws if a response carries no task.
        disposable.add(taskSummaryPresenter.addOnTaskLoadListener { this.view?.onLoaded(it.task!!) })
    }

    override fun unsubscribe() {
        disposable.clear()
        this.view = null
    }

    override fun save(cost: Double, isOverride: Boolean) {
        taskSummaryPresenter.updateEstimateCost(cost, isOverride)
        // Called as soon as updateEstimateCost returns, without waiting on any result it may
        // produce.
        this.view?.onSaved()
    }

}
