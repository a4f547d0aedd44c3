/*
 * Holds a save-failure flag plus validation errors keyed by string.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.error

data class ErrorBody(
    val isSaveError: Boolean,
    val elementErrors: Map<String, ValidationError.Error>,
)
