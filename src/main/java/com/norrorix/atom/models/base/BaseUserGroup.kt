package com.norrorix.atom.models.base

import com.norrorix.atom.models.Budget

abstract class BaseUserGroup(
    @Transient var id: String = "",
    @Transient var name: String = "",
    @Transient var colorId: Int? = null,
    @Transient var groupPath: List<String>? = null,
    @Transient var budgets: List<Budget>? = null,
    @Transient var userCount: Int? = null
)
