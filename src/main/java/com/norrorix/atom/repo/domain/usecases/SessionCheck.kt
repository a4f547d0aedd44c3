/*
 * Sorts an HTTP status code, together with the user that was loaded, into a session verdict.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.models.AtomUser

enum class SessionCheck {
    Valid,
    Rejected,
    Unavailable;

    companion object {
        private val rejectedCodes = setOf(400, 401, 403)
        /**
         * A code of 400, 401 or 403 means Rejected. A 2xx code with an active, verified user means
         * Valid, and with a null user means Unavailable. Any other code, such as 500, means
         * Unavailable.
         */
        fun from(code: Int, user: AtomUser?): SessionCheck = when {
            code in rejectedCodes -> Rejected
            code in 200 until 300 -> when {
                user == null -> Unavailable
                user.isActive && user.isVerified -> Valid
                else -> Rejected
            }
            else -> Unavailable
        }
    }
}
