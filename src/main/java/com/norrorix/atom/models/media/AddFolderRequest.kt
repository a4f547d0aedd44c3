/*
 * Carries the subject, parent folder id and name needed to create a folder.
 */
package com.norrorix.atom.models.media

data class AddFolderRequest(
    val subjectId: String,
    val parentFolderId: String,
    val name: String
)
