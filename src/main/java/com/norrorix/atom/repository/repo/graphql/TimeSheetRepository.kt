/*
 * Wraps Apollo GraphQL queries and one mutation in RxJava types, turning any response that carries
 * errors or has no data into an error signal. To find a user's status on a date, the code first
 * fetches that year's pay periods and picks the one that contains the date, stepping back one year
 * at a time until 2020. It then queries the user's time entries over that period's bounds.
 * getTimesheetStatusOfUser runs one such lookup per distinct date and group on the io scheduler
 * and hands the collected date/status pairs, or the first error, to a callback on the Android main
 * thread.
 */
package com.norrorix.atom.repository.repo.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery
import com.norrorix.atom.repository.graphql.GetTimesheetStatusQuery
import com.norrorix.atom.repository.graphql.TimeEntriesUpdateByApproverMutation
import com.norrorix.atom.repository.graphql.type.PayPeriodsInput
import com.norrorix.atom.repository.graphql.type.TimeEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.TimeEntriesUpdateByApproverInput
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.graphql.type.UsersConnectionInput

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import timber.log.Timber

class TimeSheetRepository {
    companion object {
        fun timesheetPayPeriods(client: ApolloClient, year: Int): Single<GetPayPeriodQuery.PayPeriods> {
            // The request carries the year and the current moment passed through toAtomFormat.
            val variables = PayPeriodsInput(
                        year,
                        Calendar.getInstance().toAtomFormat().time
                    )
            return client.query(GetPayPeriodQuery(variables))
                .rxSingle()
                .flatMap {
                    if (!it.hasErrors() && it.data != null) {
                        // If data is present but payPeriods is null, the !! throws inside flatMap,
                        // and the subscriber receives that exception as onError rather than
                        // "Network error".
                        Single.just(it.data!!.payPeriods!!)
                    } else {
                        Single.error(Throwable("Network error"))
                    }
                }
        }

        fun timesheetGroupUsers(
            client: ApolloClient,
            groupId: String,
            showAdmin: Boolean,
            payPeriod: GetPayPeriodQuery.Period
        ): Single<GetTimesheetGroupUsersQuery.Users> {
            // Only page 1 is requested, so at most 250 users come back. Group membership is
            // limited to the pay period's start and end.
            val usersInput = UsersConnectionInput(
                page = Optional.presentIfNotNull(1),
                limit = Optional.presentIfNotNull(250),
                showAdmin = Optional.presentIfNotNull(showAdmin),
                userGroupId = Optional.presentIfNotNull(groupId),
                userGroupStartDate = Optional.presentIfNotNull(payPeriod.startDate),
                userGroupEndDate = Optional.presentIfNotNull(payPeriod.endDate)
            )
            // Time entries are filtered to the same group and the same period bounds as the users,
            // so each returned user carries only entries from that period.
            val timeSheetEntriesInput = TimeEntriesConnectionInput(
                userGroupId = Optional.presentIfNotNull(groupId),
                dateStart = Optional.presentIfNotNull(payPeriod.startDate),
                dateEnd = Optional.presentIfNotNull(payPeriod.endDate)
            )
            return client.query(GetTimesheetGroupUsersQuery(usersInput, timeSheetEntriesInput))
                .rxSingle()
                .flatMap {
                    if (!it.hasErrors() && it.data != null) {
                        Single.just(it.data!!.users)
                    } else {
                        Single.error(Throwable("Network error"))
                    }
                }
        }

        fun timesheetApproveReject(
            client: ApolloClient,
            groupId: String,
            userIds: List<String>,
            status: TimeEntryStatus,
            start: Long,
            end: Long
        ): Completable {
            return client.mutation(
                    TimeEntriesUpdateByApproverMutation(
                        TimeEntriesUpdateByApproverInput(
                            status = status,
                            dateStart = start,
                            dateEnd = end,
                            userGroupId = groupId,
                            userIds = Optional.presentIfNotNull(userIds)
                        )
                    )
                )
                .rxSingle()
                .flatMapCompletable {
                    // Two kinds of failure stay distinct: GraphQL errors or missing data give
                    // "Network error", while a server answer of false gives "Failed to submit time
                    // entries".
                    if (!it.hasErrors() && it.data != null) {
                        if (it.data!!.timeEntriesUpdateByApprover) {
                            Completable.complete()
                        } else {
                            Completable.error(Throwable("Failed to submit time entries"))
                        }
                    } else {
                        Completable.error(Throwable("Network error"))
                    }
                }
        }

        /**
         * Queries exactly one user id in the group, with showAdmin set to true, along with that
         * user's entries between start and end.
         */
        private fun timesheetStatusObservable(client: ApolloClient, groupId: String, userId: String, start: Long, end: Long): Observable<GetTimesheetStatusQuery.User> {
            return client.query(
                        GetTimesheetStatusQuery(
                            input = UsersConnectionInput(
                                userGroupId = Optional.presentIfNotNull(groupId),
                                ids = Optional.presentIfNotNull(listOf(userId)),
                                showAdmin = Optional.presentIfNotNull(true)
                            ),
                            timeSheetEntriesInput = TimeEntriesConnectionInput(
                                userGroupId = Optional.presentIfNotNull(groupId),
                                dateStart = Optional.presentIfNotNull(start),
                                dateEnd = Optional.presentIfNotNull(end)
                            )
                        )
                    )
                .rxSingle()
                .flatMapObservable {
                    if (!it.hasErrors() && it.data != null) {
                        // Only the first matching user is used; with none (e.g. the user is not in
                        // the group) nothing is emitted, so the date gets no status.
                        it.data!!.users?.users?.firstOrNull()?.let { user -> Observable.just(user) }
                            ?: Observable.empty()
                    } else {
                        Observable.error(
                            Throwable("Network error")
                        )
                    }
                }
        }

        /**
         * Dates are de-duplicated per group by toSet, but the same date listed under two groups is
         * queried once for each group. For example, [("g1", [d1, d1, d2]), ("g2", [d1])] starts
         * three lookups. Dates whose user is not found are missing from the result, and the list
         * follows completion order, not input order. Disposing the returned Disposable stops the
         * callback from firing.
         */
        fun getTimesheetStatusOfUser(client: ApolloClient, userId: String, groupAndDates: List<Pair<String, List<Date>>>, callback: (Throwable?, List<Pair<Date, TimeEntryStatus?>>?) -> Unit): Disposable {
            val observables = groupAndDates.map { pair ->
                pair.second.toSet().map {
                    getTimesheetStatusOfUserObservable(client, pair.first, userId, date = it).map { user -> Pair(it, user) }.subscribeOn(Schedulers.io())
                }
            }
            // Each inner observable is subscribed on Schedulers.io(), so flatMap runs all lookups
            // concurrently. The first failure ends the whole list with an error.
            return Observable.fromIterable(observables.flatten())
                .flatMap { observable ->
                    observable.map { Pair(it.first, it.second.timeEntries?.status) }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // observeOn ensures that both callback branches run on the main thread.
                    callback.invoke(null, it)
                }, {
                    Timber.e(it)
                    // Success and failure are exclusive: exactly one of the two callback arguments
                    // is non-null.
                    callback.invoke(it, null)
                })
        }

        private fun getTimesheetStatusOfUserObservable(
            client: ApolloClient,
            groupId: String,
            userId: String,
            payPeriod: GetPayPeriodQuery.Period? = null,
            date: Date
        ): Observable<GetTimesheetStatusQuery.User> {
            // The starting year comes from the date in the device's default time zone. For
            // example, a date in January 2024 first searches the 2024 pay periods.
            return getTimesheetStatusOfUserObservable(
                client,
                groupId,
                userId,
                payPeriod,
                date.toCalendar(TimeZone.getDefault()).get(Calendar.YEAR),
                date
            )
        }

        private fun getTimesheetStatusOfUserObservable(
            client: ApolloClient,
            groupId: String,
            userId: String,
            payPeriod: GetPayPeriodQuery.Period? = null,
            year: Int,
            date: Date
        ): Observable<GetTimesheetStatusQuery.User> {
            // Bounds the backward search. A date in 2023 that matches no period fetches the
            // periods for 2023, 2022, 2021 and 2020, then fails with "pay period not found: 2019".
            if (year < 2020) {
                return Observable.error(Throwable("pay period not found: $year"))
            }
            if (payPeriod == null) {
                // look for the pay period containing the date, falling back to the previous year
                return timesheetPayPeriods(
                    client,
                    year
                ).flatMapObservable {
                    // Both bounds are inclusive and compared against the date's millisecond value.
                    // If periods overlap, the first one in the list wins.
                    val payPeriod = it.periods.firstOrNull { period -> date.time >= period.startDate && date.time <= period.endDate }
                    if (payPeriod == null) {
                        // The null local is passed on, so the next level fetches the previous
                        // year's periods again instead of skipping the lookup.
                        getTimesheetStatusOfUserObservable(client, groupId, userId, payPeriod, year - 1, date = date)
                    } else {
                        timesheetStatusObservable(
                            client,
                            groupId,
                            userId,
                            payPeriod.startDate,
                            payPeriod.endDate
                        )
                    }
                }
            }
            // When a period is supplied, its bounds are used directly and no pay period fetch
            // happens.
            return timesheetStatusObservable(client, groupId, userId, payPeriod.startDate, payPeriod.endDate)
        }
    }
}
