/*
 * WorkTaskType describes a task template and its location and multi-asset rules, and toWorkTask
 * turns it into a new WorkTask that carries those settings.
 */
package com.norrorix.atom.models

data class WorkTaskType(
    val id: String,
    val name: String,
    val rootSchemaName: String?,
    var applicable: Boolean,
    var users: List<AtomUser> = emptyList(),
    var userGroups: List<UserGroup> = emptyList(),
    val locationsEnabled: Boolean? = null,
    val requireAtLeastOneLocation: Boolean? = null,

    // Associated MultiAssets
    val multiAssetsEnabled: Boolean? = null,
    val allowedMultiAssetSchemaIds: List<String>? = null,
    val requireAtLeastOneMultiAsset: Boolean? = null,
    val requiredMultiAssetSchemaIds: List<String>? = null,

) {
    /**
     * rootSchemaName and applicable are not carried into the WorkTask.
     */
    fun toWorkTask(): WorkTask {
        // New mutable lists are built so that edits to the task's users or groups do not change
        // this type's lists, although the AtomUser and UserGroup elements are shared.
        val users = users.toMutableList()
        val userGroups = userGroups.toMutableList()
        // The type name fills both name and originalName, id becomes templateId, and null flags
        // stay null.
        return WorkTask(
            templateId = id,
            name = name,
            originalName = name,
            userGroups = userGroups,
            users = users,
            locationsEnabled = locationsEnabled,
            requireAtLeastOneLocation = requireAtLeastOneLocation,
            multiAssetsEnabled = multiAssetsEnabled,
            requireAtLeastOneMultiAsset = requireAtLeastOneMultiAsset,
            allowedMultiAssetSchemaIds = allowedMultiAssetSchemaIds,
            requiredMultiAssetSchemaIds = requiredMultiAssetSchemaIds
        )
    }
}
