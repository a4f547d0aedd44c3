/*
 * Holds a device's registration token; Gson reads deviceId from the JSON key id.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.google.gson.annotations.SerializedName

data class DeviceTokenResponse (
    @SerializedName("id") val deviceId: String,
    val registrationToken: String
)
