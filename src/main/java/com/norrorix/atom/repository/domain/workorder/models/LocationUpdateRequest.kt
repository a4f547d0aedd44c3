/*
 * Pairs a new location with the user who updated it.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AtomLocation

data class LocationUpdateRequest(
    val location: AtomLocation,
    val updatedBy: String,
)
