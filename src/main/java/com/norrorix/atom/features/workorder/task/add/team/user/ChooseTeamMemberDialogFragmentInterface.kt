/*
 * Lets a team-member dialog read its host's current selection and optionally report an updated
 * list.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import com.norrorix.atom.models.AtomUser

interface ChooseTeamMemberDialogFragmentInterface {

    fun onGetTeamMemberSelected(): List<AtomUser>

    fun onTeamMemberUpdated(userList: List<AtomUser>) {}
}
