/*
 * Work flags, each defaulting to null so callers may omit any.
 */
package com.norrorix.atom.models

data class WorkPreferences(
    var disableTaskCreation: Boolean? = null,
    var disableTaskDuplication: Boolean? = null,
    var dateTimeEnabled: Boolean? = null
)
