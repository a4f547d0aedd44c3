/*
 * Wraps timesheet repository streams for callers that take callbacks. Each method subscribes on
 * the IO scheduler, delivers its outcome on the Android main thread and logs failures with Timber.
 * It returns the Disposable so the caller can cancel. No state is kept between calls: the
 * repository does the work, and these methods only choose threads and turn success or error into
 * callback arguments.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repo.domain.repositories.TimesheetRepo
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class TimesheetUseCases(private val timesheetRepo: TimesheetRepo) {

    fun submitTimesheet(start: Long,
                        end: Long,
                        callback: (ResponseException?) -> Unit): Disposable {
        // Each call starts a fresh subscription, and disposing it stops the callback from firing.
        return timesheetRepo.timesheetSubmit(start, end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success is signalled only by a null argument. Failures arrive wrapped in
                    // ResponseException, so callers test for null rather than read a result.
                    callback(null)
                }, { e ->
                    callback(ResponseException(e))
                    Timber.e(e)
                })
    }

    fun timesheetUserGroupsOfApprover(userId: String,
                                      callback: (Throwable?, List<TimesheetApproverGroup>?) -> Unit): Disposable {
        return timesheetRepo.timesheetUserGroupsOfApprover(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unlike submitTimesheet, errors here go out as the raw Throwable with a null
                    // list.
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    fun timesheetGroupUsers(groupId: String,
                            showAdmin: Boolean,
                            payPeriod: GetPayPeriodQuery.Period,
                            callback: (Throwable?, GetTimesheetGroupUsersQuery.Users?) -> Unit): Disposable {
        return timesheetRepo.timesheetGroupUsers(groupId, showAdmin, payPeriod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }
}
