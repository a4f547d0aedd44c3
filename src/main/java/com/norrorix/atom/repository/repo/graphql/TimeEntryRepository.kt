/*
 * Wraps Apollo GraphQL time-entry queries and mutations as RxJava Single and Completable streams.
 * Every call fails with a generic "Network error" throwable when the response has errors or no
 * data. The two work-order reads share one private helper that builds a TimeEntriesConnectionInput
 * filter and converts results to TimeEntry models, while the date-range read returns the raw
 * GraphQL connection. Writes copy TimeEntry fields into inputs, turning null values into absent
 * Optionals. Rejecting an entry chains three steps in a fixed order: reopen a closed work order,
 * drop its local copy, then mark the entry rejected.
 */
package com.norrorix.atom.repository.repo.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.extension.status
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.TimeEntriesBulkCreateMutation
import com.norrorix.atom.repository.graphql.TimeEntryCreateMutation
import com.norrorix.atom.repository.graphql.TimeEntryDeleteMutation
import com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation
import com.norrorix.atom.repository.graphql.WorkOrderUpdateMutation
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.TimeEntryCreateInput
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.TimeEntryUpdate
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * All members live in the companion object, so callers use them as TimeEntryRepository.x without
 * creating an instance.
 */
class TimeEntryRepository {
    companion object {
        /**
         * Shared by both work-order reads. Each returned node goes through toDaoModel, and the
         * list is built as a mutable list but exposed as a read-only List.
         */
        private fun timeEntriesObservable(
            client: ApolloClient,
            timeEntryConFilter: TimeEntriesConnectionInput
        ): Single<List<TimeEntry>> {
            return client
                .query(GetTimeEntriesQuery(timeEntryConFilter))
                .rxSingle()
                .flatMap { response ->
                    if (response.hasErrors() || response.data == null)
                        // Any reported GraphQL error rejects the whole Single, even if partial
                        // data came back, and the server's error details are not passed on.
                        io.reactivex.Single.error(Throwable("Network error"))
                    else
                        Single.just(response.data!!.timeEntries)
                }.map { timeEntries ->
                    timeEntries.timeEntries.map { it.toDaoModel() }.toMutableList()
                }
        }

        /**
         * A null workOrderId makes presentIfNotNull send the filter field as absent, so the query
         * carries no work-order constraint.
         */
        fun workTimeEntriesObservable(
            client: ApolloClient,
            workOrderId: String?,
        ): Single<List<TimeEntry>> {
            return timeEntriesObservable(
                client,
                TimeEntriesConnectionInput(
                    workOrderId = Optional.Companion.presentIfNotNull(workOrderId)
                )
            )
        }

        /**
         * Both ids are non-null, so both filter fields are always present.
         */
        fun workUserTimeEntriesObservable(
            client: ApolloClient,
            workOrderId: String,
            userId: String
        ): Single<List<TimeEntry>> {
            return timeEntriesObservable(
                client,
                TimeEntriesConnectionInput(
                    workOrderId = Optional.Companion.presentIfNotNull(workOrderId),
                    userId = Optional.Companion.presentIfNotNull(userId)
                )
            )
        }

        /**
         * Shares its name with the private helper but has a different parameter list. Unlike the
         * helper, it returns the unconverted connection object and does not map its nodes to
         * TimeEntry.
         */
        fun timeEntriesObservable(
            client: ApolloClient,
            userId: String,
            start: Long,
            end: Long,
        ): Single<GetTimeEntriesQuery.TimeEntries> {
            return client
                .query(
                    GetTimeEntriesQuery(
                        TimeEntriesConnectionInput(
                            userId = Optional.Companion.presentIfNotNull(userId),
                            dateStart = Optional.Companion.presentIfNotNull(start),
                            dateEnd = Optional.Companion.presentIfNotNull(end),
                        )
                    )
                )
                .rxSingle()
                .flatMap { response ->
                    if (response.hasErrors() || response.data == null)
                        io.reactivex.Single.error(Throwable("Network error"))
                    else
                        Single.just(response.data!!.timeEntries)
                }
        }

        /**
         * userId, workOrderId and taskId are always sent. Every other field is absent when its
         * source value is null.
         */
        fun createTimeEntryObservable(
            client: ApolloClient,
            workOrderId: String,
            taskId: String,
            timeEntry: TimeEntry
        ): Single<TimeEntryCreateMutation.TimeEntryCreate> {
            val userId = timeEntry.userId
            val duration = Optional.presentIfNotNull(timeEntry.duration)
            // The date is sent as its time value, and it is left absent when the entry has no
            // date.
            val date = Optional.presentIfNotNull(timeEntry.date?.time)
            val budgetInput = Optional.presentIfNotNull(timeEntry.budget?.budgetId)
            val groupId = Optional.presentIfNotNull(timeEntry.userGroup?.id)
            // The type is matched by rawValue. A string with no matching enum constant gives null,
            // so the field is omitted rather than raising an error.
            val type =
                Optional.presentIfNotNull(TimeEntryType.values().find { it.rawValue == timeEntry.type })
            val createInput = TimeEntryCreateInput(
                duration = duration,
                date = date,
                budgetId = budgetInput,
                userId = userId,
                userGroupId = groupId,
                workOrderId = workOrderId,
                taskId = taskId,
                type = type

            )
            // Observable.just emits exactly one item, so singleOrError passes that item through.
            // Any failure arrives as an error, which makes this equivalent to the flatMap used
            // elsewhere.
            return client.mutation(TimeEntryCreateMutation(createInput))
                .rxSingle()
                .flatMapObservable { response ->
                    if (response.hasErrors() || response.data == null)
                        io.reactivex.Observable.error(Throwable("Network error"))
                    else
                        Observable.just(response.data!!.timeEntryCreate)
                }.singleOrError()
        }

        fun updateTimeEntryObservable(
            client: ApolloClient,
            timeEntry: TimeEntry,
        ): Single<TimeEntryUpdateMutation.TimeEntryUpdate> {
            // Uses the same rawValue lookup as the create path.
            val type =
                TimeEntryType.values().find { it.rawValue == timeEntry.type }
            // A budget id is only sent when the type is unrecognised. For example, a matching type
            // gives null here, so the budget is left absent. An unknown type with no budget sends
            // "". An unknown type with a budget sends that budget's id.
            val budgetId = if (type === null) timeEntry.budget?.budgetId ?: "" else null
            // The entry must already have an id, because id!! throws before any Single is returned
            // if it is null.
            return updateTimeEntryObservable(
                client,
                TimeEntryUpdateMutation(
                    TimeEntryUpdate(
                        id = timeEntry.id!!,
                        date = Optional.Companion.presentIfNotNull(timeEntry.date?.time),
                        duration = Optional.Companion.presentIfNotNull(timeEntry.duration),
                        budgetId = Optional.presentIfNotNull(budgetId),
                        userGroupId = Optional.presentIfNotNull(timeEntry.userGroup?.id),
                        type = Optional.presentIfNotNull(type)
                    )
                )
            )
        }


        /**
         * Runs a prebuilt update mutation. The TimeEntry overload funnels into this method, and
         * rejectTimeEntryObservable does not use it.
         */
        fun updateTimeEntryObservable(client: ApolloClient, input: TimeEntryUpdateMutation): Single<TimeEntryUpdateMutation.TimeEntryUpdate> {
            return client.mutation(input)
                .rxSingle()
                .flatMap { response ->
                    if (response.hasErrors() || response.data == null)
                        io.reactivex.Single.error(Throwable("Network error"))
                    else
                        Single.just(response.data!!.timeEntryUpdate)
                }
        }

        /**
         * The response data is only checked for errors and null, then discarded, so callers learn
         * only success or failure.
         */
        fun deleteTimeEntryObservable(
            client: ApolloClient,
            id: String
        ): io.reactivex.Completable {
            return client.mutation(TimeEntryDeleteMutation(id = id)).rxSingle().flatMapCompletable { response ->
                if (response.hasErrors() || response.data == null)
                    io.reactivex.Completable.error(Throwable("Network error"))
                else
                    io.reactivex.Completable.complete()
            }
        }

        /**
         * Rejecting an entry whose work order is closed also reopens that work order on the server
         * and removes its locally downloaded copy.
         */
        fun rejectTimeEntryObservable(
            workOrderDownloadManager: WorkOrderDownloadManager,
            client: ApolloClient,
            timeEntry: GetTimeEntriesQuery.TimeEntry
        ): Completable {
            // If there is no local copy, the id falls back to 0L, and that value disables the
            // local removal step further down.
            val localWorkOrderId = workOrderDownloadManager.getLocalId(timeEntry.workOrderId) ?: 0L
            val serverWorkOrderId = timeEntry.workOrderId
            val name = timeEntry.workOrder?.name ?: ""
            // When the entry has no work order, this is null, so both the reopen step and the
            // removal step become no-ops.
            val workOrderStatus = timeEntry.workOrder?.status()

            // Only a Closed work order is reopened. It is moved to InProgress by sending that
            // status value as a string id.
            val reopenIfClosed = if (workOrderStatus == WorkOrderStatus.Closed) {
                client.mutation(
                    WorkOrderUpdateMutation(
                        workOrder = WorkOrderUpdateInput(
                            id = serverWorkOrderId,
                            statusId = Optional.presentIfNotNull(
                                WorkOrderStatus.InProgress.value.toString()
                            ),
                        )
                    )
                ).rxSingle().flatMapCompletable { response ->
                    if (response.hasErrors() || response.data == null)
                        Completable.error(Throwable("Network error"))
                    else
                        Completable.complete()
                }
            } else Completable.complete()
            // Removal needs both a positive local id and a Closed status. For example, a Closed
            // order that was never downloaded (local id 0) is reopened but nothing is removed.
            val removeFromLocal = if (localWorkOrderId > 0 && workOrderStatus == WorkOrderStatus.Closed) {
                workOrderDownloadManager.removeFromLocalStorageObservable(
                    localId = localWorkOrderId,
                    id = serverWorkOrderId,
                    workName = name
                )
            } else Completable.complete()
            // Only the status field is set, so every other field of the entry is sent as absent.
            val rejectTimeEntry =
                client.mutation(
                    TimeEntryUpdateMutation(
                        input = TimeEntryUpdate(
                            id = timeEntry.id,
                            status = Optional.presentIfNotNull(TimeEntryStatus.rejected)
                        )
                    )
                ).rxSingle().flatMapCompletable { response ->
                    if (response.hasErrors() || response.data == null)
                        Completable.error(Throwable("Network error"))
                    else
                        Completable.complete()
                }
            // andThen starts each step only after the previous one completes. If the reopen fails,
            // the removal and the rejection never run, and a failed removal also skips the
            // rejection.
            return reopenIfClosed.andThen(removeFromLocal).andThen(rejectTimeEntry)
        }

        /**
         * The inputs are sent in a single bulk mutation exactly as given. The outcome is
         * all-or-error at this level, and no per-entry results are returned.
         */
        fun addTimeEntries(client: ApolloClient, list: List<TimeEntryCreateInput>): Completable {
            return client.mutation(TimeEntriesBulkCreateMutation(timeEntryCreateInputs = list)).rxSingle().flatMapCompletable { response ->
                if (response.hasErrors() || response.data == null)
                    Completable.error(Throwable("Network error"))
                else
                    Completable.complete()
            }
        }
    }
}
