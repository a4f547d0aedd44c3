package com.norrorix.atom.repo.domain.models

import com.norrorix.atom.models.AtomLocation

/**
 * Request to update the user's location with [location].
 */
data class UserLocationUpdateRequest(
    val location: AtomLocation
)
