/*
 * Declares how a host supplies and receives selected users and groups, keyed by requestCode, with
 * the getter returning both lists as a Pair.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto

import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser

interface UserAndGroupSelectCallback {
    fun onGetUserAndGroupSelected(requestCode: Int): Pair<List<BaseUser>, List<UserGroupTree>>
    fun onUserAndGroupSelectUpdated(requestCode: Int, user: List<BaseUser>, group: List<UserGroupTree>)
}
