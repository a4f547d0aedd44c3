/*
 * Abstract base holding the common properties of a user group, including its budgets.
 */
package com.norrorix.atom.models.base

import com.norrorix.atom.models.Budget

/**
 * Every property defaults to empty or null and is open, with a transient backing field.
 */
abstract class BaseUserGroup(
    @Transient open var id: String = "",
    @Transient open var name: String = "",
    @Transient open var colorId: Int? = null,
    @Transient open var groupPath: List<String>? = null,
    @Transient open var budgets: List<Budget>? = null,
    @Transient open var userCount: Int? = null
)
