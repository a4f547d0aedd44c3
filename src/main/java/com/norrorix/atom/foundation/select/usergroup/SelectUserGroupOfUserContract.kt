/*
 * Contract for the user-group selection screen: the view shows progress, loaded groups or a load
 * error, and the presenter attaches and detaches it.
 */
package com.norrorix.atom.foundation.select.usergroup

import com.norrorix.atom.models.UserGroupInfo

class SelectUserGroupOfUserContract {

    interface Presenter {

        fun subscribe(view: View)

        fun unsubscribe()
    }

    interface View {

        fun onLoaded(userGroups: List<UserGroupInfo>)

        fun onProgress()

        fun onNetworkError(error: Throwable)
    }
}
