/*
 * Removes and saves a task's time entries through the combined, online and local repositories.
 * Each operation runs its repository call on the IO scheduler and delivers its result on the main
 * thread. Remote work is handed to background workers after a successful local step. Every
 * operation reports through its callback, and most also push a `TaskUpdateResult` on
 * `taskPublisher` so observers can refresh the task.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.workers.task.timeentry.TimeEntryAddWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.timeentry.TimeEntryDeleteWorker
import com.norrorix.atom.repository.domain.workorder.workers.task.timeentry.TimeEntryUpdateWorker
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.repo.combined.TaskTimeEntryCombinedRepository
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

// Time Entry Operations
fun WorkOrderManager.removeTimeEntry(
    workOrder: WorkOrder,
    workTask: WorkTask,
    timeEntry: TimeEntry,
    callback: (Boolean, Throwable?) -> Unit
): Disposable {
    // The entry is dropped from the task's per-user list whenever the observable emits. The delete
    // worker is queued only when the emitted value is true, but the callback reports true either
    // way.
    val disposable = TaskTimeEntryCombinedRepository.taskUserTimeEntryRemoveObservable(
        dao, graphQL, timeEntry
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ success ->
            // Remove from local list
            workTask.timeEntries?.get(timeEntry.userId)?.removeIf { it.isEqual(timeEntry) }
            
            // Queue API deletion
            if (success) {
                TimeEntryDeleteWorker.enqueue(
                    workOrder, workTask.localId, workTask.name, timeEntry.userId, timeEntry.localId
                )
            }
            
            callback(true, null)
            taskPublisher.onNext(WorkOrderManager.TaskUpdateResult(TaskUpdateAction.TimeEntryUpdated, workOrder.localId, workOrder.id, workTask, timeEntry.userId))
        }, { error ->
            Timber.e(error)
            callback(false, error)
        })
    return disposable
}

fun WorkOrderManager.removeTimeEntryOnline(
    timeEntry: GetTimeEntriesQuery.TimeEntry,
    callback: (Boolean, Throwable?) -> Unit
): Disposable {
    // The local row is deleted only after the remote delete completes. A failure in either step
    // goes to the error branch.
    val disposable = TimeEntryRepository.deleteTimeEntryObservable(graphQL, timeEntry.id)
        .andThen(dao.deleteTimeEntry(timeEntry.id))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            callback(true, null)
        }, { error ->
            Timber.e(error)
            callback(false, error)
        })
    return disposable
}

/**
 * Updates run one entry per round, and all unsaved entries are then created in one batch. Each
 * round recurses on the shrinking list. For example, 2 saved and 3 unsaved entries take 3 rounds
 * and end with successCnt 3.
 */
fun WorkOrderManager.saveTimeEntriesRecursively(
    workOrder: WorkOrder,
    workTask: WorkTask,
    userId: String,
    list: MutableList<TimeEntry>,
    successCnt: Int,
    callback: (Int, Throwable?) -> Unit
) {
    // The partition is recomputed each round from what is left in the list, so the order is all
    // updates first, then one create batch.
    val timeEntryCreateList = list.filter { it.isNotSaved }
    val timeEntryUpdateList = list.filter { !it.isNotSaved }

    if (timeEntryUpdateList.isNotEmpty()) {
        val timeEntry = timeEntryUpdateList.first()
        TaskTimeEntryCombinedRepository.taskUserTimeEntryUpdateObservable(dao, graphQL, timeEntry)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                val success = pair.first
                
                if (success) {
                    TimeEntryUpdateWorker.enqueue(workOrder, workTask, timeEntry.localId, timeEntry.userId)
                }
                
                // Removing the processed entry shrinks the list, which is what lets the recursion
                // reach the final branch.
                list.remove(timeEntry)
                saveTimeEntriesRecursively(workOrder, workTask, userId, list, successCnt + 1, callback)
            }, { error ->
                Timber.e(error)
                // An error stops the chain, so remaining entries are not attempted, and successCnt
                // counts only the finished rounds.
                callback(successCnt, error)
            })
    } else if (timeEntryCreateList.isNotEmpty()) {
        // The result map groups entry ids by a boolean, and only ids under true get an add worker.
        TaskTimeEntryCombinedRepository.addTimeEntriesObservable(
            dao, graphQL, workOrder, workTask, timeEntryCreateList
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ map ->
                map[true]?.forEach { entryId ->
                    TimeEntryAddWorker.enqueue(workOrder, workTask.localId, workTask.name, entryId, userId)
                }

                list.removeAll(timeEntryCreateList)
                saveTimeEntriesRecursively(workOrder, workTask, userId, list, successCnt + 1, callback)
            }, { error ->
                Timber.e(error)
                callback(successCnt, error)
            })
    } else {
        callback(successCnt, null)
    }
}

fun WorkOrderManager.saveTimeEntries(
    workOrder: WorkOrder,
    workTask: WorkTask,
    userId: String,
    timeEntries: List<TimeEntry>,
    callback: (Throwable?) -> Unit
) {
    // `toMutableList` gives the recursion its own list to remove from, so the caller's list is not
    // changed.
    saveTimeEntriesRecursively(workOrder, workTask, userId, timeEntries.toMutableList(), 0) { successCnt, error ->
        if (successCnt > 0) {
            // The publish happens whenever at least one round finished, even if a later round
            // failed.
            taskPublisher.onNext(WorkOrderManager.TaskUpdateResult(TaskUpdateAction.TimeEntryUpdated, workOrder.localId, workOrder.id, workTask, userId))
        }
        callback(error)
    }
}
