/*
 * Wraps one location as the payload of a user location update request.
 */
package com.norrorix.atom.features.settings.location

import com.norrorix.atom.models.AtomLocation

data class UserLocationUpdateRequest(val location: AtomLocation)
