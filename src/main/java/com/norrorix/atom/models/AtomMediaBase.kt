/*
 * Describes a media record that is identified by a positive local id or by its server id or file
 * id, and is tied to a work order or an inventory asset through its subject type and parent ids.
 * Images with a local path show that path, and all other media get a server file URL. Downloaded
 * copies are kept in a media folder under the app's files directory.
 */
package com.norrorix.atom.models

import android.content.Context
import com.norrorix.atom.AtomApplication
import java.io.File
import java.util.Date

interface AtomMediaBase {
    var capturedDate: Date?
    var createdDate: Date?
    var description: String?
    var fileExtension: String?
    var fileId: String
    var folderId: String?
    var id: String
    var localId: Long
    var localPath: String?
    var name: String?
    var parentLocalId: Long
    var parentSubjectId: String?
    var rootParentLocalId: Long
    var subjectId: String?
    var subjectType: MediaSubjectType
    var type: MediaType
    var updatedDate: Date?

    fun fileUrl(domain: String, sizePx: Int? = null): String {
        return localOrUrl(type, localPath, domain, fileId, sizePx)
    }

    fun getDownloadUrl(context: Context, domain: String, sizePx: Int? = null): String {
        return getUrl(domain, fileId, sizePx)
    }

    /**
     * Returns the download file only when it already exists on disk, and null otherwise; the media
     * folder is created as a side effect.
     */
    fun isDownloaded(): File? {
        val path = getLocalDownloadPath()
        return if (path.exists()) {
            path
        } else {
            null
        }
    }

    /**
     * Example: fileId abc with extension jpg gives media/abc.jpg under filesDir.
     */
    fun getLocalDownloadPath(): File {
        val directory: File = File(AtomApplication.context().filesDir, "media");
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return File(directory, "${this.fileId}.${this.fileExtension}")
    }

    /**
     * Work-order media match through the order's isEqual. Work-order asset media match when their
     * parentSubjectId equals the order id. Form asset or form field media match when that id is a
     * key of formInstances. A null order matches none of these.
     */
    fun isBelongTo(workOrder: WorkOrder?): Boolean {
        if (this.subjectType == MediaSubjectType.workOrder && workOrder?.isEqual(subjectId, parentLocalId) == true) {
            return true
        }
        if (this.subjectType == MediaSubjectType.workOrderAsset && parentSubjectId == workOrder?.id) {
            return true
        }
        if ((this.subjectType == MediaSubjectType.formInstanceAsset ||
                    this.subjectType == MediaSubjectType.formInstanceField) &&
            workOrder != null &&
            workOrder.formInstances != null &&
            workOrder.formInstances!!.containsKey(parentSubjectId)
        ) {
            return true
        }
        return false
    }

    fun isBelongTo(asset: InventoryAsset?): Boolean {
        if (this.subjectType != MediaSubjectType.inventoryAsset) {
            return false
        }
        // An asset with localId 0 is matched by its server id against subjectId or
        // parentSubjectId. An asset with a positive localId is matched by parentLocalId or
        // rootParentLocalId. A null asset fails both checks.
        if ((asset != null && asset.localId == 0L && (this.subjectId == asset.id || this.parentSubjectId == asset.id)) ||
            ((asset?.localId ?: 0) > 0 &&
                    (parentLocalId == asset?.localId || rootParentLocalId == asset?.localId)
                    )
        ) {
            return true
        }
        return false
    }

    fun isSame(atomMedia: AtomMediaBase): Boolean {
        return isSame(atomMedia.localId, atomMedia.id)
    }

    /**
     * A positive localId is checked first. Otherwise id is compared with both this.id and fileId,
     * and a null or empty id never matches.
     */
    fun isSame(localId: Long?, id: String?): Boolean {
        if ((localId ?: 0) > 0 && localId == this.localId) {
            return true
        }
        if (id.isNullOrEmpty()) {
            return false
        }
        if (id == this.id || id == this.fileId) {
            return true
        }
        return false
    }

    fun isInventoryMedia(): Boolean {
        return this.subjectType == MediaSubjectType.inventoryAsset
    }

    companion object {
        fun localOrUrl(type: MediaType, localPath: String?, domain: String, fileId: String?, sizePx: Int? = null): String {
            if (
                (type == MediaType.Image) &&
                localPath != null
            ) {
                return localPath
            }
            return getUrl(domain, fileId, sizePx)
        }

        /**
         * A sizePx of 200 appends _200 to the file id in the path. Without sizePx, the plain file
         * id is requested.
         */
        fun getUrl(domain: String, fileId: String?, sizePx: Int? = null): String {
            var size = ""
            if (sizePx != null) {
                size = "_$sizePx"
            }
            return "https://$domain/api/v1/files/$fileId$size?fallback=raw"
        }
    }
}
