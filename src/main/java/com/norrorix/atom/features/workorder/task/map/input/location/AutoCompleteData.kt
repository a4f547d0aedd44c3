/*
 * Bundles the inputs for location auto-completion: mile-post bounds, a location, and flags for
 * initial loading, inconsistent assets and fixed fields.
 */
package com.norrorix.atom.features.workorder.task.map.input.location

import com.norrorix.atom.models.WorkTaskLocation

data class AutoCompleteData(
    val isInitialLoading: Boolean, // Is this data for initial loading
    val inconsistentAssetExist: Boolean,
    val fixFields: Boolean,
    val minMilePost: Double?,
    val maxMilePost: Double?,
    val location: WorkTaskLocation,
)
