/*
 * Declares the interfaces between the user-group budget screen and its presenter. The presenter
 * drives the View through progress, loaded data, saved, removed and error callbacks. The screen
 * calls subscribe before the other Presenter methods.
 */
package com.norrorix.atom.features.workorder.task.budget.group

import com.norrorix.atom.models.Budget
import com.norrorix.atom.repository.graphql.GetUserGroupQuery

class UserGroupBudgetFragmentPresenterContract {

    interface View {
        fun onProgress()
        fun onDataLoaded(group: GetUserGroupQuery.UserGroup, currentBudget: Budget?, currentQuantity: Int, currentWorkTime: Long?, hasEditPermission: Boolean)
        fun onSaved()
        fun onRemoved()
        fun onNetworkError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun updateGroupBudget(budget: Budget?, quantity: Int, workTime: Long?)
        fun removeFromTask()
        fun hasEditPermission(): Boolean
    }
}
