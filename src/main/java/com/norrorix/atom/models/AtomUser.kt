/*
 * Holds one user's profile, role and work data on top of BaseUser, adding local ids, status, cost,
 * location and preference fields, and answers role checks by comparing `role` with fixed UserRole
 * values. Every property is mutable and has a default, so an instance can be created empty and
 * filled in field by field.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.base.BaseUser

/**
 *
 * @property localId Long - local id
 * @property parentLocalId Long - local id of the parent
 */
data class AtomUser(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    override var id: String = "",
    override var firstName: String = "",
    override var lastName: String = "",
    override var role: UserRole? = null,
    override var level:Int? = null,
    override var email: String? = null,
    override var photoUrl: String? = null,
    override var title: String? = null,
    override var isActive: Boolean = true,
    override var isVerified: Boolean = true,
    override var baseLocation: String? = null,
    override var department: String? = null,
    override var employeeId: String? = null,
    override var location: AtomLocation? = null,
    var status: UserStatus? = null,
    var workTime: Long? = null,
    var actualCost: Double? = null,
    @Deprecated("Use Budget of Time Entry instead")
    var budget: Budget? = null,
    @Deprecated("Removed")
    var rate: Double? = null,
    var defaultLocation: AtomLocation? = null,
    var preferences: UserPreference? = null,
    var notifications: Set<String>? = null,
    var userGroups: Set<String>? = null
) : BaseUser() {
    /**
     * A null role makes each of these checks return false.
     */
    fun isReadOnly() = role == UserRole.ReadOnly
    fun isOrgAdmin() = role == UserRole.OrgAdmin
    fun isAdmin() = role == UserRole.Admin
    /**
     * True for Admin, OrgAdmin, Manager and Inspector; any role outside these four, or null, gives
     * false.
     */
    fun isInspectorOrAbove() = role in setOf(UserRole.Admin, UserRole.OrgAdmin, UserRole.Manager, UserRole.Inspector)
    fun isManagerOrAbove() = role in setOf(UserRole.Admin, UserRole.OrgAdmin, UserRole.Manager)
}
