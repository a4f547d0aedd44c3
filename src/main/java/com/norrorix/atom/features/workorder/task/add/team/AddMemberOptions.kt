/*
 * Names the two choices the add-member sheet can report to its listener.
 */
package com.norrorix.atom.features.workorder.task.add.team

enum class AddMemberOptions {
    TeamMember, Group
}
