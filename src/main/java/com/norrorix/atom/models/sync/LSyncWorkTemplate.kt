/*
 * Bundles a template with its summary and optional task list, then merges them back into one
 * template.
 */
package com.norrorix.atom.models.sync

data class LSyncWorkTemplate(
    val template: SyncWorkTemplate,
    val summary: List<SyncWorkSummary>,
    var tasks: List<SyncWorkTaskTemplate>?,
) {
    fun toSyncWorkTemplate(): SyncWorkTemplate {
        // `also` writes tasks and summary onto the held template and returns that same instance,
        // so the stored template is changed too.
        return template.also {
            it.tasks = tasks
            it.summary = summary
        }
    }
}
