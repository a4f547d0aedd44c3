/*
 * Routes time-entry reads and writes either to the local DAO or to the GraphQL server, depending
 * on whether the work order or entry has a positive localId. Most results carry a Boolean that is
 * true when the local store handled the call and false when the server did.
 * saveTimeEntriesObservable splits entries into unsaved and saved ones, creates the unsaved ones
 * first and then updates the rest, and pairs both outcomes. Removing a local entry that already
 * has a server id first records a DeleteFlag holding that id, then deletes the row.
 */
package com.norrorix.atom.repository.repo.combined

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.DeleteFlag
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.graphql.TimeEntriesBulkCreateMutation
import com.norrorix.atom.repository.graphql.TimeEntryCreateMutation
import com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation
import com.norrorix.atom.repository.graphql.type.TimeEntryCreateInput
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.graphql.TimeEntryRepository
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class TaskTimeEntryCombinedRepository {

    companion object {

        fun workTimeEntriesObservable(
            dao: AppDataDao,
            client: ApolloClient,
            workLocalId: Long,
            workOrderId: String?
        ): Single<List<TimeEntry>> {
            // A positive localId means the work is stored locally, so entries come from the DAO;
            // otherwise they are fetched from the server by workOrderId, which may be null.
            return if (workLocalId > 0) {
                dao.selectWorkTimeEntries(workLocalId).toSingle()
            } else {
                TimeEntryRepository.workTimeEntriesObservable(client, workOrderId)
            }
        }

        fun taskUserTimeEntryRemoveObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            timeEntry: TimeEntry
        ): Single<Boolean> {
            // The row is read again to get its stored server id; the DeleteFlag must be written
            // before deleteTimeEntry, since that id is gone once the row is removed. Emits true.
            return if (timeEntry.localId > 0) {
                dao.selectWorkTimeEntry(timeEntry.localId)
                    .flatMapCompletable {
                        if (!it.id.isNullOrEmpty()) {
                            dao.insertDeleteFlag(
                                DeleteFlag(
                                    localId = it.localId,
                                    id = it.id!!,
                                    flagType = DeleteFlagType.TimeEntry
                                )
                            )
                        } else {
                            Completable.complete()
                        }
                    }
                    .andThen(dao.deleteTimeEntry(timeEntry.localId))
                    .toSingle { true }
            } else {
                // A server-only entry needs an id; without one this throws directly from the
                // method instead of returning a failing Single. Emits false.
                if (timeEntry.id.isNullOrEmpty()) {
                    throw RuntimeException("TimeEntry Id required")
                }
                TimeEntryRepository.deleteTimeEntryObservable(apolloClient, timeEntry.id!!)
                    .toSingle { false }
            }
        }

        /**
         * Yields a Triple of (handled locally, server create result, new local row id): (true,
         * null, newId) on the local path and (false, created, 0) on the server path, where
         * workOrder.id and workTask.id must be non-null.
         */
        private fun taskUserTimeEntryAddObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            workTask: WorkTask,
            timeEntry: TimeEntry
        ): Single<Triple<Boolean, TimeEntryCreateMutation.TimeEntryCreate?, Long>> {
            return if (workOrder.localId > 0) {
                dao.insertTimeEntry(timeEntry)
                    .map {
                        Triple(true, null, it)
                    }
            } else {
                TimeEntryRepository.createTimeEntryObservable(
                    apolloClient,
                    workOrder.id!!,
                    workTask.id!!,
                    timeEntry
                ).map { Triple(false, it, 0L) }
            }
        }

        fun taskUserTimeEntryUpdateObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            timeEntry: TimeEntry
        ): Single<Pair<Boolean, TimeEntryUpdateMutation.TimeEntryUpdate?>> {
            // Yields (true, null) after a local update, or (false, server update result) when the
            // server handled it.
            return if (timeEntry.localId > 0) {
                dao.selectWorkTimeEntry(timeEntry.localId)
                    .flatMapSingle {
                        // Copies the stored server id onto the incoming entry so the local update
                        // does not lose it.
                        timeEntry.id = it.id
                        dao.updateTimeEntry(timeEntry).toSingle { true to null }
                    }
            } else {
                TimeEntryRepository.updateTimeEntryObservable(apolloClient, timeEntry)
                    .map { false to it }
            }
        }

        fun addTimeEntriesObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            workTask: WorkTask,
            timeEntries: List<TimeEntry>
        ): Single<LinkedHashMap<Boolean, List<Long>>> {
            // Empty input returns {false: []} without touching the DAO or the server.
            if (timeEntries.isEmpty()) {
                return Single.just(linkedMapOf(false to emptyList()))
            }
            // The local path maps true to the row ids returned by the bulk insert.
            return if (workOrder.localId > 0) {
                dao.insertTimeEntries(timeEntries)
                    .map {
                        linkedMapOf(true to it)
                    }
            } else {
                // Each entry becomes a TimeEntryCreateInput; null fields are sent as absent
                // Optionals, taskId must be non-null, and a type string that matches no
                // TimeEntryType rawValue is also sent as absent.
                apolloClient.mutation(
                    TimeEntriesBulkCreateMutation(
                        timeEntries.map {
                            TimeEntryCreateInput(
                                userId = it.userId,
                                userGroupId = Optional.presentIfNotNull(it.userGroup?.id),
                                workOrderId = workOrder.id!!,
                                taskId = it.taskId!!,
                                duration = Optional.presentIfNotNull(it.duration),
                                budgetId = Optional.presentIfNotNull(it.budget?.budgetId),
                                date = Optional.presentIfNotNull(it.date?.time),
                                type = Optional.presentIfNotNull(
                                    TimeEntryType.values().firstOrNull { type ->
                                        type.rawValue == it.type
                                    }
                                )
                            )
                        }
                    )
                ).rxSingle().map {
                    // GraphQL errors or missing data fail the Single; on success the server path
                    // reports {false: []}, since no local row ids exist.
                    if (it.hasErrors() || it.data == null)
                        throw Throwable("Server error")
                    return@map linkedMapOf(false to emptyList<Long>())
                }
            }
        }

        private fun updateTimeEntriesObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            timeEntries: List<TimeEntry>
        ): Single<LinkedHashMap<Boolean, List<Long>>> {

            // Each entry goes through taskUserTimeEntryUpdateObservable; after a server update,
            // the entry's computedBudgets are replaced with the converted budgets from the
            // response. Each emits (handled locally, the entry's localId).
            return Observable.fromIterable(timeEntries.map {
                taskUserTimeEntryUpdateObservable(dao, apolloClient, it)
                    .flatMapObservable { res ->
                        if(!res.first) { //If api returns new budget data
                            it.computedBudgets = res.second?.computedBudgets?.map { budget ->
                                budget.toDaoModel()
                            }
                        }
                        Observable.just(res.first to it.localId)
                    }
            })
                .flatMap { us -> us.flatMapSingle { Single.just(it) } }
                .toList()
                .map {
                    // Groups localIds under their Boolean flag, with keys in first-seen order:
                    // pairs (true,5), (false,0), (true,7) give {true: [5, 7], false: [0]}. Empty
                    // input gives an empty map, unlike addTimeEntriesObservable. The cast holds
                    // because every MutableList is a List.
                    @Suppress("UNCHECKED_CAST")
                    it.groupByTo(
                        LinkedHashMap<Boolean, MutableList<Long>>(),
                        Pair<Boolean, Long>::first,
                        Pair<Boolean, Long>::second
                    ) as LinkedHashMap<Boolean, List<Long>>
                }
        }

        fun saveTimeEntriesObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            workTask: WorkTask,
            timeEntries: List<TimeEntry>
        ): Single<Pair<LinkedHashMap<Boolean, List<Long>>, LinkedHashMap<Boolean, List<Long>>>> {
            // Entries split on isNotSaved; the update step runs only after creation succeeds, so a
            // failed create skips all updates.
            val new = timeEntries.filter { it.isNotSaved }
            val exist = timeEntries.filter { !it.isNotSaved }

            return addTimeEntriesObservable(dao, apolloClient, workOrder, workTask, new)
                .flatMap { first ->
                    updateTimeEntriesObservable(dao, apolloClient, exist).map {
                        first to it
                    }
                }
        }
    }

}
