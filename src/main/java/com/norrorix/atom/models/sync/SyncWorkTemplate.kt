/*
 * Describes a synced work template, read through Gson field naming, and maps it to the app's
 * WorkTemplate. Only id, name, schemaId, folderPath, the parent flag, parentId, type and
 * appointmentsEnabled carry over. The lead assignee, folder id, summaries, tasks, fields and
 * preferences are not passed on.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.WorkPreferences
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.google.gson.annotations.SerializedName

data class SyncWorkTemplate(
    var id: String,
    var name: String,
    var schemaId: String?,
    var leadAssigneeId: String?,
    var parentFolderId: String,
    var folderPath: List<String>,
    @SerializedName("isParent") var parent: Boolean?,
    var parentId: String?,
    var summary: List<SyncWorkSummary>?,
    var tasks: List<SyncWorkTaskTemplate>?,
    var fields: List<SyncCustomField>?,
    var type: WorkOrderType?,
    var appointmentsEnabled: Boolean?,
    var preferences: WorkPreferences? = null,
) {
    /**
     * Gives empty strings and an empty folder path to the non-null fields, and null to all others.
     */
    constructor() : this("", "", null, null, "", emptyList(), null, null, null, null, null, null, null, null)

    fun toWorkTemplate(): WorkTemplate {
        return WorkTemplate(
            id = this.id,
            name = this.name,
            schemaId = this.schemaId,
            folderPath = this.folderPath,
            isParent = this.parent,
            parentId = this.parentId,
            type = this.type,
            appointmentsEnabled = this.appointmentsEnabled
        )
    }
}
