package com.norrorix.atom.models

/**
 * Body of the request that sends a verification email to the given address.
 */
data class EmailVerificationBody(
    val email: String
)
