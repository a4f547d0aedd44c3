/*
 * Lets a parent fragment receive the chosen groups, tagged by request code.
 */
package com.norrorix.atom.foundation.select.usergroup

import com.norrorix.atom.models.UserGroupInfo

interface UserGroupSelectDelegate {

    fun onUserGroupSelected(requestCode: Int, userGroups: List<UserGroupInfo>)
}
