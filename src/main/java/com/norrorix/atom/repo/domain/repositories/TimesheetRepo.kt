/*
 * Wraps Apollo GraphQL calls for timesheets in RxJava streams. Each network method builds its
 * input objects, sends a query or mutation through rxSingle, and turns a response that has errors
 * or null data into an error. Submission and bulk creation reduce the response to a Completable,
 * while the two queries return approver groups or group users. Offline creation never uses the
 * network: it checks local parent ids and passes the list to the DAO reached through appDataRepo.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.repo.domain.models.TimeSheetApproveAction
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimeEntryApproverUserGroupsQuery
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery
import com.norrorix.atom.repository.graphql.TimeEntriesBulkCreateMutation
import com.norrorix.atom.repository.graphql.TimeEntriesSubmitByUserMutation
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.TimeEntriesSubmitByUserInput
import com.norrorix.atom.repository.graphql.type.TimeEntryCreateInput
import com.norrorix.atom.repository.graphql.type.TimeEntryType
import com.norrorix.atom.repository.graphql.type.UserInput
import com.norrorix.atom.repository.graphql.type.UsersConnectionInput
import io.reactivex.Completable
import io.reactivex.Single

class TimesheetRepo(val client: ApolloClient, private val appDataRepo: AppDataRepo) {

    fun timesheetSubmit(start: Long, end: Long): Completable {
        return client.mutation(
            TimeEntriesSubmitByUserMutation(
                TimeEntriesSubmitByUserInput(start, end)
            )
        )
            .rxSingle()
            .flatMapCompletable {
                // A response with errors or missing data fails with "Network error" before the
                // boolean is read, so the data!! below cannot meet null.
                if (it.hasErrors() || it.data == null) return@flatMapCompletable Completable.error(
                    Throwable("Network error")
                )
                // The server's boolean decides the outcome: false becomes its own "Failed to
                // submit time entries" error rather than a network error.
                if (it.data!!.timeEntriesSubmitByUser) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable("Failed to submit time entries"))
                }
            }
    }

    /**
     * Returns the approver's user groups that allow reading or all actions, sorted by group path.
     */
    fun timesheetUserGroupsOfApprover(id: String): Single<List<TimesheetApproverGroup>> {
        // The flag asks the server for the approver info that the mapping below reads.
        val input = UserInput(includeTimeEntryApproverInfo = Optional.presentIfNotNull(true))

        return client.query(GetTimeEntryApproverUserGroupsQuery(id, input)).rxSingle()
            .flatMap {
                if (it.hasErrors() || it.data == null) return@flatMap Single.error(Throwable("Network error"))

                // user!! throws inside flatMap when no user comes back, and RxJava emits that as
                // an error. A null approver list becomes empty through orEmpty. The sort key joins
                // path segments and lowercases them, so ["Ops","North"] sorts as "ops / north",
                // ahead of a group whose key is "sales".
                val userGroups = it.data!!.user!!
                    .timeEntryApproverInfo
                    ?.map {
                        // Action strings that safeValueOf does not recognise are dropped by
                        // mapNotNull, so a group whose actions are all unrecognised fails the
                        // All/Read filter and is left out.
                        TimesheetApproverGroup(
                            groupId = it.id,
                            name = it.name,
                            groupPath = it.groupPath,
                            colorId = it.colorId,
                            actions = it.actions.mapNotNull { action -> TimeSheetApproveAction.safeValueOf(action) }
                                .toSet()
                        )
                    }.orEmpty()
                    .filter { it.actions.contains(TimeSheetApproveAction.All) || it.actions.contains(TimeSheetApproveAction.Read) }
                    .sortedBy { it.groupPath.joinToString(" / ") { it }.lowercase() }

                Single.just(userGroups)
            }
    }

    fun timesheetGroupUsers(
        groupId: String,
        showAdmin: Boolean,
        payPeriod: GetPayPeriodQuery.Period,
    ): Single<GetTimesheetGroupUsersQuery.Users> {
        // Both inputs use the same group id and pay period dates, so the users and their time
        // entries cover the same window. Values passed through presentIfNotNull are omitted when
        // null.
        val input = UsersConnectionInput(
            userGroupId = Optional.presentIfNotNull(groupId),
            userGroupStartDate = Optional.presentIfNotNull(payPeriod.startDate),
            userGroupEndDate = Optional.presentIfNotNull(payPeriod.endDate),
            showAdmin = Optional.presentIfNotNull(showAdmin),
        )
        val timeEntriesInput = TimeEntriesConnectionInput(
            userGroupId = Optional.presentIfNotNull(groupId),
            dateStart = Optional.presentIfNotNull(payPeriod.startDate),
            dateEnd = Optional.presentIfNotNull(payPeriod.endDate),
        )

        val query = GetTimesheetGroupUsersQuery(
            input = input,
            timeSheetEntriesInput = timeEntriesInput,
        )
        return client.query(query).rxSingle()
            .flatMap {
                if (it.hasErrors() || it.data == null) return@flatMap Single.error(Throwable("Network error"))
                // Only the users node is returned, and the rest of the response data is discarded.
                Single.just(it.data!!.users)
            }
    }

    /**
     * Creates the entries online; completes when the server accepted them.
     */
    fun addTimeEntriesOnline(
        workId: String,
        list: List<TimeEntry>
    ): Completable {
        // taskId!! runs while this list is built, so an entry without a task id throws from the
        // method call itself, before any request exists or any Completable is returned.
        val inputList = list.map {
            // The raw type is saved here because the inner lambda's it shadows the entry. A value
            // that matches no TimeEntryType becomes an absent type rather than an error.
            val entryTypeRawValue = it.type
            TimeEntryCreateInput(
                userId = it.userId,
                userGroupId = Optional.presentIfNotNull(it.userGroup?.id),
                workOrderId = workId,
                taskId = it.taskId!!,
                duration = Optional.presentIfNotNull(it.duration),
                date = Optional.presentIfNotNull(it.date?.time),
                type = Optional.presentIfNotNull(TimeEntryType.entries.firstOrNull { it.rawValue == entryTypeRawValue }),
            )
        }

        return client.mutation(TimeEntriesBulkCreateMutation(inputList))
            .rxSingle()
            .flatMapCompletable {
                // Unlike submission, success only needs no errors and non-null data, and nothing
                // in the returned data is checked.
                if (!it.hasErrors() && it.data != null) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable("Server error"))
                }
            }
    }

    fun addTimeEntriesOffline(list: List<TimeEntry>): Single<List<Long>> {
        // One entry with parentLocalId zero or below rejects the whole batch, so parent ids [5, 0]
        // fail and nothing is inserted.
        val entriesIsMissingParentLocalId = list.any { it.parentLocalId <= 0L }
        if (entriesIsMissingParentLocalId) {
            return Single.error(Throwable("missing parentLocalId"))
        }

        // The DAO's Single is returned as it is, with no further mapping.
        return appDataRepo.dao.insertTimeEntries(list)
    }

}
