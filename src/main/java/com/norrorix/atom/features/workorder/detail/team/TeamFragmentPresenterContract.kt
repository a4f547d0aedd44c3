/*
 * Pairs the team screen's view callbacks with its presenter actions. onUserListLoaded passes a
 * mixed List<Any> that TeamFragmentAdapter shows as user and group rows.
 */
package com.norrorix.atom.features.workorder.detail.team

import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.WorkOrder

class TeamFragmentPresenterContract {
    interface View {
        fun onError(error: Throwable)
        fun onProgress()
        fun onUserListLoaded(workOrder: WorkOrder, list: List<Any>)
        fun onTeamLeadUpdated(leadId: String?)
    }

    interface Presenter {
        fun subscribe(view: TeamFragmentPresenterContract.View)
        fun unsubscribe()
        fun updateTeamLead(user: AtomUser, markAsLead: Boolean)
    }
}
