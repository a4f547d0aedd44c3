package com.norrorix.atom.repository.domain.sync

import com.norrorix.atom.models.sync.LSyncCustomFieldViewAs
import com.norrorix.atom.repository.repo.dao.models.LCustomFieldTemplateMatch

/**
 * Works out which cached template custom fields need a new `viewAs` value from the synced ones.
 *
 * Synced values are keyed by `workTemplateId` + `taskTemplateId` + `fieldId`:
 *  - a cached field without a task matches on `workTemplateId` + `fieldId`,
 *  - a cached field on a task first tries `workTemplateId` + `taskId` + `fieldId`, then
 *    `taskTemplateId` + `fieldId` (with no work template id).
 *
 * Fields that match no synced value are left out.
 */
internal object TemplateFieldViewAs {

    /**
     * Identifies a template field the same way the cached fields can match it.
     */
    private data class Key(
        val workTemplateId: String?,
        val taskTemplateId: String?,
        val fieldId: String
    )

    /**
     * Returns only the `fieldLocalId -> viewAs` entries whose value differs from the field's current
     * cached `viewAs`, so redundant UPDATEs are skipped.
     */
    fun updates(
        templateFields: List<LSyncCustomFieldViewAs>,
        fields: List<LCustomFieldTemplateMatch>
    ): Map<Long, String?> {
        /**
         * When several synced values share a key, associateBy keeps the last one.
         */
        val serverViewAs = templateFields.associateBy {
            Key(it.templateId, it.taskTemplateId, it.id)
        }
        return fields.mapNotNull { field ->
            val key = field.keysOf().firstOrNull { serverViewAs.containsKey(it) } ?: return@mapNotNull null
            // The key passed containsKey on this map, so the lookup is never null.
            val resolved = serverViewAs[key]!!.viewAs
            // An unchanged viewAs gives null, which mapNotNull drops, so no update is issued.
            if (resolved != field.viewAs) field.localId to resolved else null
        }.toMap()
    }

    /**
     * Keys to try for a cached field, most specific first.
     */
    private fun LCustomFieldTemplateMatch.keysOf(): List<Key> {
        // Without a task only the work template key applies; with no workTemplateId too, the field
        // gets no key and is skipped.
        if (taskLocalId == null)
            return listOfNotNull(workTemplateId?.let { Key(it, null, fieldId) })

        // Fields on a task: the work template and task id pair first, then the task template alone.
        return listOfNotNull(
            workTemplateId?.takeIf { taskId != null }?.let { Key(it, taskId, fieldId) },
            taskTemplateId?.let { Key(null, it, fieldId) }
        )
    }
}
