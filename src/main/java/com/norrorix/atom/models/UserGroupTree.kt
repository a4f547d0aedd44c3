/*
 * Models a user group node whose nested subgroups come from the "userGroups" key, and can turn one
 * node into a flat UserGroup.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.base.BaseUserGroup
import com.google.gson.annotations.SerializedName

data class UserGroupTree(
    override var id: String = "",

    override var name: String = "",

    override var colorId: Int? = null,

    override var groupPath: List<String>? = null,

    override var budgets: List<Budget>? = null,

    override var userCount: Int? = null,

    @field:SerializedName("userGroups")
    var children: List<UserGroupTree>? = null

) : BaseUserGroup() {
    /**
     * Copies only this node's shared fields. Children are dropped, and local ids, quantity, budget
     * and workTime keep UserGroup's defaults.
     */
    fun toUserGroup(): UserGroup {
        return UserGroup(
            id = id,
            name = name,
            colorId = colorId,
            groupPath = groupPath,
            budgets = budgets,
            userCount = userCount,
        )
    }
}
