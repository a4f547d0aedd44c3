/*
 * Mutable data class holding a user account record: identity, names, email, role, activity and
 * verification flags, and optional dates.
 */
package com.norrorix.atom.models

import java.util.Date

/**
 * Only email, firstName, id, role and both flags must be non-null.
 */
data class SignUpResponse(var createdDate: Date?,
                          var email: String,
                          var employeeId: String?,
                          var firstName: String,
                          var id: String,
                          var isActive: Boolean,
                          var isVerified: Boolean,
                          var lastName: String?,
                          var level: Int?,
                          var photoUrl: String?,
                          var role: String,
                          var title: String?,
                          var updatedDate: Date?)
