/*
 * Holds a user group received during sync and converts it into three app models. Each conversion
 * is built from the same id, name, color, path and budget fields. The ancestors list stays only on
 * this object, since no conversion passes it on.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.Ancestor
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUserGroup

data class SyncUserGroup(
    override var id: String = "",
    override var name: String = "",
    override var colorId: Int? = null,
    override var groupPath: List<String>? = null,
    override var budgets: List<Budget>? = null,
    override var userCount: Int? = null,

    var ancestors: List<Ancestor>? = null

) : BaseUserGroup() {
    fun toUserGroupTree() : UserGroupTree {
        return UserGroupTree(this.id, this.name, this.colorId, this.groupPath, this.budgets, this.userCount)
    }

    /**
     * Same as toUserGroupTree except that userCount is not passed on.
     */
    fun toUserGroupInfo(): UserGroupInfo {
        return UserGroupInfo(this.id, this.name, this.colorId, this.groupPath, this.budgets)
    }

    fun toUserGroup(): UserGroup {
        // Named arguments because UserGroup's constructor starts with its local ids.
        return UserGroup(name = this.name, colorId = this.colorId, id = this.id, groupPath = this.groupPath, budgets = this.budgets, userCount = this.userCount)
    }
}
