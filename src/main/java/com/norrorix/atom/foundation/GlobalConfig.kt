/*
 * Gathers app-wide constants in one companion object: timing values, key names shared by
 * background work and its callers, fixed ids for virtual folders and users, and media storage
 * paths. Most are const, so they are inlined at compile time, and any stored or exchanged data
 * keyed by one of these strings stops matching if its text changes.
 */
package com.norrorix.atom.foundation

import com.norrorix.atom.foundation.extension.px

class GlobalConfig {
    companion object {
        const val rootInventoryFolderName = "Inventory"

        /**
         * The Long carries no unit of its own; callers decide how to read it.
         */
        const val keywordSearchDelay: Long = 750
        const val syncOutdatedHours: Int = 24        // hour

        /**
         * This cannot be const because it calls the px extension, so it is computed when the
         * companion object is first initialised.
         */
        val taskMultiAssetCartMinHeight: Int = 148.px

        const val backgroundTaskTagEditTimeEntry = "EditTimeEntryWorker"

        /**
         * These output keys are matched by exact string, so the side that writes a result and the
         * side that reads it must both use these constants.
         */
        const val backgroundTaskOutputParamTimeEntryUserId = "paramTimeEntryUserId"
        const val backgroundTaskOutputParamTimeEntryLocalId = "paramTimeEntryLocalId"
        const val backgroundTaskOutputParamWorkLocalId = "paramWorkLocalId"
        const val backgroundTaskOutputParamTaskLocalId = "paramTaskLocalId"

        /**
         * These ids are fixed strings used in place of server-issued ids, so they must not collide
         * with real ids.
         */
        const val myGroupId = "my_groups"
        const val userGroupTreeRootId = "root"
        const val userGroupTreeRootName = "Directory"
        const val unassignedUserId = "unassigned"
        const val workTemplateRootFolderId: String = "workTypes"
        const val rootInventoryFolderId: String = "inventory"
        const val favoriteDefaultFolderId: String = "myFavorites"

        // Special id that represents the current user.
        const val meUserId = "me"

        const val offlineMapRegionId = "offlineMapRegionId"
        const val offlineMapDownloadInfoKey = "offlineMapDownloadInfo6"

        const val workMediaFolderPath: String = "media/workorder"
        const val inventoryMediaFolderPath: String = "media/inventory"

        /**
         * All media worker keys share the media: prefix and are read back by exact match, so
         * adding a key here does not change existing ones.
         */
        const val workerParamMediaId: String = "media:id"
        const val workerParamMediaLocalPath: String = "media:localPath"
        const val workerParamMediaFileId: String = "media:fileId"
        const val workerParamMediaMimeType: String = "media:mimeType"
        const val workerParamMediaMediaType: String = "media:type"
        const val workerParamMediaMediaExtension: String = "media:extension"

        const val workerParamMaterialAssetColorId: String = "inventory:materialasset:colorId"

        const val workerParamSchemaId: String = "inventory:schemaId"
    }
}
