/*
 * Pairs the presenter and view interfaces for the count edit screen: the view calls save, and the
 * presenter answers with onProgress, then onSaved or onNetworkError.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.edit

import com.norrorix.atom.models.UserGroupTree

class EditSelectedUserGroupsFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()

        fun save(list: List<UserGroupTree>, count: Map<String, Int>)
    }

    interface View {
        fun onProgress()
        fun onSaved()
        fun onNetworkError(error: Throwable)
    }
}
