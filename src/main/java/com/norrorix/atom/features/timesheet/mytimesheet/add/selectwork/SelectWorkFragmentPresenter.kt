/*
 * Searches work orders as the user types, waiting 750 ms after each keyword before querying. Each
 * search call cancels any pending wait or query and shows progress. It then queries GraphQL,
 * filtered by the optional work template, the keyword and five statuses. Results or errors reach
 * the attached view on the main thread. Callbacks go only to a view attached through subscribe,
 * and unsubscribe detaches the view and cancels pending work.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add.selectwork

import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SelectWorkFragmentPresenter(val workType: WorkTemplate?) : SelectWorkFragmentPresenterContract.Presenter {

    private var view: SelectWorkFragmentPresenterContract.View? = null
    /**
     * Holds both the pending timer and the in-flight query, so one clear cancels whichever is
     * active.
     */
    private val disposable = CompositeDisposable()

    override fun subscribe(view: SelectWorkFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    override fun search(keyword: String) {
        // Cancels the previous timer or query, so only the latest keyword can produce a result.
        disposable.clear()
        view?.onProgress()
        // An empty keyword becomes null, and presentIfNotNull turns it into an absent name filter.
        val term = if (keyword.isEmpty()) {
            null
        } else {
            keyword
        }
        // Debounce: the query only runs if no new search arrives within 750 ms
        val debounceTask = Observable.timer(750, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposable.add(debounceTask.subscribe {
            // The timer has fired, so it is cleared before the query is added.
            disposable.clear()
            val apolloClient = GraphQLProvider.shared.client
            // With no workType this sends an empty id list rather than leaving the filter absent.
            val templateIds = Optional.presentIfNotNull(listOfNotNull(workType?.id))
            val searchTerm = Optional.presentIfNotNull(term)
            // Statuses are sent as enum ordinals, so reordering WorkOrderStatus changes the ids
            // sent.
            val statuses = Optional.presentIfNotNull(listOf(
                WorkOrderStatus.Requested,
                WorkOrderStatus.UnAssigned,
                WorkOrderStatus.Assigned,
                WorkOrderStatus.InProgress,
                WorkOrderStatus.Completed
            ).map { it.ordinal })
            val singleTask = apolloClient
                .query(WorkOrderSearchQuery(
                    WorkOrdersConnectionInput(workTemplateIds = templateIds, name = searchTerm, statusIds = statuses)
                ))
                .rxSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            disposable.add(singleTask.subscribe({ response ->
                if (!response.hasErrors() && response.data != null) {
                    view?.onLoaded(response.data!!.workOrders?.workOrders)
                } else {
                    view?.onNetworkError(Throwable("Server Error"))
                }
            }, {
                // Transport failures pass the original throwable through unchanged.
                view?.onNetworkError(it)
            }))
        })
    }

}
