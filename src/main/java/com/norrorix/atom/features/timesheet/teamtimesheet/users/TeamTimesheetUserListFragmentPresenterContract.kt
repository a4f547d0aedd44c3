/*
 * MVP contract for the team timesheet user list. The View receives progress, network errors and
 * loaded data. The Presenter is subscribed with a view and can load by year and direction or by a
 * specific period. It also approves or rejects users by id and steps to neighbouring pay periods.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet.users

import com.norrorix.atom.features.timesheet.payperiod.PayPeriodProvider
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.graphql.GetTimesheetGroupUsersQuery

class TeamTimesheetUserListFragmentPresenterContract {

    interface View {

        fun onProgress(isRefresh: Boolean)

        fun onNetworkError(error: Throwable)

        fun onLoaded(period: GetPayPeriodQuery.Period, users: List<GetTimesheetGroupUsersQuery.User>?)

        /**
         * This overload also delivers the approver group, the year, the available periods and the
         * chosen period with its users.
         */
        fun onLoaded(approverGroupInfo: TimesheetApproverGroup, year: Int, periods: GetPayPeriodQuery.PayPeriods, periodAndUsers: Pair<GetPayPeriodQuery.Period, List<GetTimesheetGroupUsersQuery.User>>)

    }

    interface Presenter {

        fun subscribe(view: View)

        fun unsubscribe()

        fun load(isRefresh: Boolean, year: Int?, direction: PayPeriodProvider.Direction?)

        fun load(isRefresh: Boolean, payPeriod: GetPayPeriodQuery.Period)

        /**
         * users holds user ids, as the adapter's selection does.
         */
        fun approveReject(approve: Boolean, users: List<String>, payPeriod: GetPayPeriodQuery.Period)

        fun loadPreviousPayPeriod()

        fun loadNextPayPeriod()

    }

}
