/*
 * Carries the shared user-group fields: id, name, color, path and budgets, with no count or cost
 * data.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.base.BaseUserGroup

data class UserGroupInfo(
    override var id: String = "",

    override var name: String = "",

    override var colorId: Int? = null,

    override var groupPath: List<String>? = null,

    override var budgets: List<Budget>? = null

) : BaseUserGroup()
