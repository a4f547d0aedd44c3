/*
 * Host contract that supplies the starting selection for a request code and receives the final
 * list back.
 */
package com.norrorix.atom.features.dashboard.searchfilter.team

import com.norrorix.atom.models.base.BaseUser

interface TeamMemberSelectCallback {
    fun onTeamMemberUpdated(requestCode: Int, userList: List<BaseUser>?)

    fun onGetTeamMemberSelected(requestCode: Int): List<BaseUser>?
}
