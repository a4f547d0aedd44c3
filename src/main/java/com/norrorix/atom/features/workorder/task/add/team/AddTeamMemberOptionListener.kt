/*
 * A parent fragment implements this to receive the sheet's picked option.
 */
package com.norrorix.atom.features.workorder.task.add.team

interface AddTeamMemberOptionListener {
    fun onAddTeamMemberOptionSelected(option: AddMemberOptions)
}
