/*
 * Holds a synced work summary; conversion keeps only title and contents, dropping localId and
 * parentId.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.Summary

data class SyncWorkSummary(
    var localId: Long,
    var parentId: String,
    var title: String,
    var contents: String?
) {
    fun toWorkSummary(): Summary {
        return Summary(title = this.title, contents = this.contents)
    }
}
