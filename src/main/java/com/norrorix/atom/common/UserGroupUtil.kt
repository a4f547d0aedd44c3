/*
 * Walks a group tree depth first and returns the groups from the given root down to the one with
 * the target id, or null if no node matches.
 */
package com.norrorix.atom.common

import com.norrorix.atom.models.UserGroupTree

class UserGroupUtil {
    companion object {
        fun findPath(
            userGroupTree: UserGroupTree,
            targetGroupId: String,
            pathGroups: MutableList<UserGroupTree> = mutableListOf()
        ): List<UserGroupTree>? {
            if (userGroupTree.id == targetGroupId) {
                pathGroups.add(userGroupTree)
                return pathGroups
            }
            userGroupTree.children?.let { children ->
                for (child in children) {
                    // Each child gets its own copy of the path with the current node appended, so
                    // a failed branch leaves nothing behind for its siblings.
                    val path = findPath(child, targetGroupId, pathGroups.toMutableList().apply { add(userGroupTree) })
                    path?.let { return it }
                }
            }
            return null
        }
    }
}
