/*
 * Holds a synced template folder and converts it, with all nested children, into
 * WorkTemplateFolder.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.Action
import com.norrorix.atom.models.WorkTemplateFolder

data class SyncWorkTemplateFolder(
    var parentId: String?,
    var id: String,
    /**
     * The name of the folder
     */
    var name: String,
    var folderPath: List<String>,
    var hasTemplates: Boolean,
    var workTemplateCount: Int?,
    val actionsOnWorkOrders: List<Action>?
) {
    /**
     * Declared outside the constructor, so it starts null and is excluded from equals, hashCode,
     * copy and toString.
     */
    var children: List<SyncWorkTemplateFolder>? = null
    fun toWorkTemplateFolder() : WorkTemplateFolder {
        // Recurses depth first through children; a null children list becomes an empty ArrayList,
        // and parentId is not passed on.
        return WorkTemplateFolder(id, name, folderPath, children?.map { it.toWorkTemplateFolder() }?.toMutableList() ?: arrayListOf(), hasTemplates, workTemplateCount, actionsOnWorkOrders)
    }
}
