/*
 * Holds one media record's fields plus an optional creator, and can copy itself into a user-less
 * form. It also maps its media type and file extension to a drawable icon resource, which callers
 * can reach through the companion without an instance.
 */
package com.norrorix.atom.models

import com.norrorix.atom.R
import java.util.Date

data class AtomMedia(
    override var localId: Long = 0,
    override var parentLocalId: Long = 0,
    override var rootParentLocalId: Long = 0,
    override var id: String = "",
    override var description: String? = null,
    override var fileExtension: String? = null,
    override var fileId: String = "",
    override var folderId: String? = null,
    override var name: String? = null,
    override var parentSubjectId: String? = null,
    override var subjectId: String? = null,
    override var subjectType: MediaSubjectType = MediaSubjectType.workOrder,
    override var type: MediaType = MediaType.Image,
    override var createdDate: Date? = null,
    override var updatedDate: Date? = null,
    override var capturedDate: Date? = null,
    override var localPath: String? = null,
    var createdBy: AtomUser? = null,
): AtomMediaBase {

    /**
     * Arguments are positional and many share the type String, so a reordered constructor would
     * still compile but swap values; createdBy is dropped.
     */
    fun toAtomMediaWithoutUser(): AtomMediaWithoutUser = AtomMediaWithoutUser(
        localId, parentLocalId, rootParentLocalId, id, description, fileExtension, fileId, folderId, name, parentSubjectId, subjectId, subjectType, type, createdDate, updatedDate, capturedDate, localPath
    )

    /**
     * Recomputed on each read and, being declared in the body, excluded from equals and copy.
     */
    val fileTypeIcon: Int
        get() = getMediaIcon(type, fileExtension)

    companion object {
        // The extension is lowercased before matching, so Image with "PDF" yields ic_file_pdf,
        // while Image with "jpg" falls through to ic_file_unknown.
        fun getMediaIcon(mediaType: MediaType?, extension: String?): Int =
            when (mediaType) {
                // A null type gives the unknown icon even when the extension is recognised.
                null -> R.drawable.ic_file_unknown
                // Video ignores the extension entirely.
                MediaType.Video -> R.drawable.ic_file_vid
                else -> when (extension?.lowercase()) {
                    "pdf" -> R.drawable.ic_file_pdf
                    "csv" -> R.drawable.ic_file_csv
                    "doc", "docx" -> R.drawable.ic_file_doc
                    else -> R.drawable.ic_file_unknown
                }
            }
    }
}
