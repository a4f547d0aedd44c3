/*
 * Carries nullable work-order flags, where null stays distinct from false.
 */
package com.norrorix.atom.models

/**
 * Only reopenClosedWorkEnabled is a val; every other flag can be reassigned after construction.
 */
data class WorkOrderPreference(
    val reopenClosedWorkEnabled: Boolean?,
    var requireTaskType: Boolean?,
    var requireWorkType: Boolean?,
    var completedDateEnabled: Boolean?,
    var reopenOwnClosedWork: Boolean?,
    var deleteOwnWork: Boolean?,
    var deleteOwnTask: Boolean?,
    var workNamingDisabled: Boolean?,
    var disableTaskCreation: Boolean?,
    var navigateToAssetDetail: Boolean?,
    var changeTaskTemplateEnabled: Boolean?,
    var assetRemovalDisabled: Boolean?,
    var taskRenamingDisabled: Boolean?
)
