package com.norrorix.atom.models.base

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.UserRole

/**
 * Common fields of the user models (AtomUser, User, SyncUser). The properties are abstract, so each
 * subclass holds its own fields and Gson sees each JSON name once.
 */
abstract class BaseUser {
    abstract var id: String
    abstract var firstName: String
    abstract var lastName: String
    abstract var role: UserRole?
    abstract var level: Int?
    abstract var email: String?
    abstract var photoUrl: String?
    abstract var title: String?
    abstract var isActive: Boolean
    abstract var isVerified: Boolean
    abstract var baseLocation: String?
    abstract var department: String?
    abstract var employeeId: String?
    abstract var location: AtomLocation?

    /** First and last name joined by a space. */
    val fullName: String
        get() = "$firstName $lastName"
}
