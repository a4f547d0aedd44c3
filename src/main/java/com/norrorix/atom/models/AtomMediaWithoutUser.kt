/*
 * Holds a media record that carries no creator, as a data class whose constructor declares every
 * AtomMediaBase property. Its URL methods call the same companion helpers as the interface
 * defaults, and toAtomMedia converts it for code that needs an AtomMedia.
 */
package com.norrorix.atom.models

import android.content.Context
import java.util.Date

/**
 * Only rootParentLocalId, id, fileId, subjectType and type have to be passed. The local ids
 * default to 0, which isSame and isBelongTo treat as having no local row.
 */
data class AtomMediaWithoutUser(
    override var localId: Long = 0,
    override var parentLocalId: Long = 0,
    override var rootParentLocalId: Long,
    override var id: String,
    override var description: String? = null,
    override var fileExtension: String? = null,
    override var fileId: String,
    override var folderId: String? = null,
    override var name: String? = null,
    override var parentSubjectId: String? = null,
    override var subjectId: String? = null,
    override var subjectType: MediaSubjectType,
    override var type: MediaType,
    override var createdDate: Date? = null,
    override var updatedDate: Date? = null,
    override var capturedDate: Date? = null,
    override var localPath: String? = null
) : AtomMediaBase {

    override fun fileUrl(domain: String, sizePx: Int?): String {
        return AtomMediaBase.localOrUrl(type, localPath, domain, fileId, sizePx)
    }

    override fun getDownloadUrl(context: Context, domain: String, sizePx: Int?): String {
        return AtomMediaBase.getUrl(domain, fileId, sizePx)
    }

    /**
     * Copies each field one to one into the new AtomMedia and sets createdBy to null, because this
     * type has no user field to pass on.
     */
    fun toAtomMedia(): AtomMedia {
        return AtomMedia(
            localId = localId,
            parentLocalId = parentLocalId,
            rootParentLocalId = rootParentLocalId,
            id = id,
            description = description,
            fileExtension = fileExtension,
            fileId = fileId,
            folderId = folderId,
            name = name,
            parentSubjectId = parentSubjectId,
            subjectId = subjectId,
            subjectType = subjectType,
            type = type,
            createdDate = createdDate,
            updatedDate = updatedDate,
            capturedDate = capturedDate,
            localPath = localPath,
            createdBy = null
        )
    }

}
