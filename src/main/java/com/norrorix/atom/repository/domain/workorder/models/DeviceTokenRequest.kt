/*
 * Sends a device registration token for a user, with a badge number.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class DeviceTokenRequest (
    val registrationToken: String,
    val userId: String,
    val badge: Int
)
