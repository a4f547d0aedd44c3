/*
 * Callback that receives the chosen user groups, each carrying its quantity, from
 * AddUserGroupDialogFragment.
 */
package com.norrorix.atom.features.workorder.task.add.team.group

import com.norrorix.atom.models.UserGroup

interface AddUserGroupDialogFragmentInterface {
    fun onUserGroupSelected(list: List<UserGroup>)
}
