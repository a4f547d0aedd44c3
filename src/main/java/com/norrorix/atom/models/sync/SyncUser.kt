/*
 * Represents a user in sync form and converts it into one of two app user models. Both conversions
 * copy the shared profile fields one by one. Neither conversion carries userGroups or
 * defaultUserGroupId, so those values exist only on this object.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.base.BaseUser

/**
 * The class is open, so it can be subclassed. With the defaults, a new user is active and verified
 * and has empty first and last names until its fields are set.
 */
open class SyncUser(
    override var id: String = "",
    override var firstName: String = "",
    override var lastName: String = "",
    override var role: UserRole? = null,
    override var level: Int? = null,
    override var email: String? = null,
    override var photoUrl: String? = null,
    override var title: String? = null,
    override var isActive: Boolean = true,
    override var isVerified: Boolean = true,
    override var baseLocation: String? = null,
    override var department: String? = null,
    override var employeeId: String? = null,
    override var location: AtomLocation? = null,
    var budgets: List<Budget>? = null,
    var userGroups: List<String>? = null,
    var defaultUserGroupId: String? = null
) : BaseUser() {
    /**
     * Unlike toAtomUser, this passes budgets along, handing over the same List reference that this
     * object holds.
     */
    fun toUser() = User(
        id = id,
        firstName = firstName,
        lastName = lastName,
        role = role,
        level = level,
        email = email,
        photoUrl = photoUrl,
        title = title,
        isActive = isActive,
        isVerified = isVerified,
        baseLocation = baseLocation,
        department = department,
        employeeId = employeeId,
        location = location,
        budgets = budgets
    )

    /**
     * Leaves out budgets, so the AtomUser built here holds only identity, profile, role and
     * location fields.
     */
    fun toAtomUser() = AtomUser(
        id = id,
        firstName = firstName,
        lastName = lastName,
        role = role,
        level = level,
        email = email,
        photoUrl = photoUrl,
        title = title,
        isActive = isActive,
        isVerified = isVerified,
        baseLocation = baseLocation,
        department = department,
        employeeId = employeeId,
        location = location
    )
}
