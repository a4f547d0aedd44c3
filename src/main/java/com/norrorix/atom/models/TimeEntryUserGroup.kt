/*
 * Carries a user group's id, name and optional path on a time entry; from() copies those three
 * fields from a UserGroupInfo.
 */
package com.norrorix.atom.models

data class TimeEntryUserGroup(
    val id: String,
    val name: String,
    val groupPath: List<String>? = null
) {
    companion object {
        fun from(group: UserGroupInfo): TimeEntryUserGroup {
            return TimeEntryUserGroup(
                id = group.id,
                name = group.name,
                groupPath = group.groupPath
            )
        }
    }
}
