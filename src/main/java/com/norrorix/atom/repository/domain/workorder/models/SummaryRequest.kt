/*
 * Request body sending a list of Summary entries with a required updatedBy.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.Summary

data class SummaryRequest(
    val summary: List<Summary>,
    val updatedBy: String,
)
