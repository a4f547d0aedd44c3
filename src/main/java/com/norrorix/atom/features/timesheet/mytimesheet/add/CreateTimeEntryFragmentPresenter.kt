/*
 * Records time against a work order task. Subscribing attaches a view and loads the user. Saving
 * checks the timesheet status of each chosen date, marks the user's task in progress unless it is
 * already completed, creates one entry per date and enqueues a sync worker. The shared isLoading
 * flag makes save and checkTimesheetStatus return early while another request runs. Results reach
 * the view on the main thread, and every subscription sits in one CompositeDisposable that
 * unsubscribe clears.
 */
package com.norrorix.atom.features.timesheet.mytimesheet.add

import com.apollographql.apollo.api.Optional
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.timesheet.TimesheetDataProvider
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.repository.domain.workorder.workers.SyncWorkUserTimeEntryWorker
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.TimeEntryCreateInput
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.repo.UserRepository
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class CreateTimeEntryFragmentPresenter(private val userRepository: UserRepository?,
                                            val userId: String,
                                            private val dataManager: TimesheetDataProvider):
        CreateTimeEntryFragmentPresenterContract.Presenter {


    private var view: CreateTimeEntryFragmentPresenterContract.View? = null
    /**
     * Set before each request and cleared when it ends, so a repeated tap does not send a second
     * request.
     */
    var isLoading = false
    private val disposable = CompositeDisposable()

    override fun subscribe(view: CreateTimeEntryFragmentPresenterContract.View) {
        this.view = view
        loadUser()
    }

    override fun unsubscribe() {
        this.view = null
        // clear disposes running requests but leaves the container usable for a later subscribe.
        this.disposable.clear()
    }

    private fun loadUser() {
        if (userRepository == null) return
        isLoading = true
        view?.onProgress()
        // doOnTerminate resets the flag whether the user arrives or the request fails.
        userRepository?.userObservable(userId, true)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnTerminate { isLoading = false }
                ?.subscribe({
                    view?.onUserLoaded(it)
                }, {
                    view?.onNetworkError(it)
                })
                ?.apply {
                    disposable.add(this)
                }
    }

    override fun save(workOrderId: String, workName: String, task: WorkOrderSearchQuery.Task, groupId: String,
                            wageType: String?, budgetId: String?, hours: List<Pair<Date, Long?>>) {
        if (isLoading) return
        isLoading = true
        view?.onProgress()
        val dates = hours.map { it.first }
        // The callback resets isLoading before deciding. An error, or any date already approved,
        // stops the whole save and hands the statuses to the view. For example, with two dates
        // where one is approved, neither entry is created.
        disposable.add(dataManager.checkTimesheetStatus(groupId, dates) { error, statuses ->
            isLoading = false
            if (error != null) {
                view?.onNetworkError(error)
                return@checkTimesheetStatus
            } else if (statuses != null && statuses.isNotEmpty() && statuses.any { it.second == TimeEntryStatus.approved }) {
                view?.onTimesheetStatusCheckResult(statuses)
                return@checkTimesheetStatus
            }

            // Set again because the status update and entry creation that follow run
            // asynchronously.
            isLoading = true
            val graphQLClient = GraphQLProvider.shared.client
            var repo: Completable

            // A user already COMPLETED on this task keeps that status; anyone else is moved to
            // InProgress before entries are added.
            if (task.users.any { it.id == userId && it.status == TaskUserStatus.COMPLETED }) {
                repo = Completable.complete()
            } else {
                repo = TaskRepository.updateTaskUserStatus(
                        graphQLClient, workOrderId, task.id, userId, UserStatus.InProgress)
            }
            // A null minute count is sent as 0. wageType selects the first TimeEntryType with a
            // matching rawValue, and type is left absent when none matches.
            val entries = hours.map {
                val (date, minutes) = it
                TimeEntryCreateInput(userId = userId,
                        userGroupId = Optional.presentIfNotNull(groupId),
                        workOrderId = workOrderId,
                        taskId = task.id,
                        duration = Optional.presentIfNotNull(minutes ?: 0L),
                        date = Optional.presentIfNotNull(date.time),
                        budgetId = Optional.presentIfNotNull(budgetId),
                        type = Optional.presentIfNotNull(TimeEntryType.values().firstOrNull { it.rawValue == wageType })
                )
            }

            // Entries are created only after the status update succeeds. The local work order id
            // is then read, with 0 when none is found, and passed to the success handler.
            repo.andThen(TimeEntryRepository.addTimeEntries(graphQLClient, entries))
                    .toSingle {
                        //local work order id is needed for the sync worker
                        AppDatabase.getInstance(AtomApplication.context()).appDataDao().selectWorkOrderLocalId(workOrderId).blockingGet() ?: 0L
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate { isLoading = false }
                    .subscribe({
                        view?.onSaved()

                        // notify listeners that time entries were added
                        dataManager.publishTimeEntriesAdded(userId)

                        // Zero means no local row was found, so no sync work is enqueued.
                        if (it > 0) {
                            SyncWorkUserTimeEntryWorker.enqueue(it, workName, userId)
                        }
                    }, {
                        view?.onNetworkError(it)
                    })
                    .apply { disposable.add(this) }

        })
    }

    override fun checkTimesheetStatus(groupId: String, dates: List<Date>) {
        if (isLoading) return
        isLoading = true
        view?.onProgress()
        disposable.add(dataManager.checkTimesheetStatus(groupId, dates) { error, statuses ->
            isLoading = false
            if (error != null) {
                view?.onNetworkError(error)
            } else {
                // statuses is assumed non-null whenever error is null; every status is passed on,
                // approved or not.
                view?.onTimesheetStatusCheckResult(statuses!!)
            }
        })
    }
}
