/*
 * A budget record whose fields are all non-null, pairing a rate with a duration.
 */
package com.norrorix.atom.models

data class ComputedBudget(
        val id: String,
        val name: String,
        val duration: Long,
        val rate: Double,
        val restored: Boolean
)
