/*
 * Describes one change: the user, the target type, the action, and the item's id and value.
 */
package com.norrorix.atom.features.timesheet

data class Update(
    val userId: String?,
    val target: UpdateType,
    val action: Action,
    val id: String?,
    val item: Any?
)
