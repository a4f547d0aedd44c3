/*
 * A two-section RecyclerView adapter: section 0 lists folders and section 1 lists media files,
 * shown as grid cells or title/subtitle rows depending on gridMode. Callers load content through
 * setData, then keep it in sync with the onFolder* and onMedia* calls, which edit the lists in
 * place and notify only the affected index paths. The selection, permission flags and main-photo
 * ids are read at bind time. Because of that, changing them only shows on screen after a notify,
 * which is why updatePermission, updateMainPhoto and the selection methods issue one.
 */
package com.norrorix.atom.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGridPhotoBinding
import com.norrorix.atom.databinding.ItemViewPhotoTitleSubtitleBinding
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridPhotoViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.PhotoTitleSubtitleViewHolder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.media.Folder
import android.view.View

abstract class BaseFileListAdapter(
    open var fileTab: FilesTab,
    open var gridMode: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit,
) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * View type and section constants share values across groups, so viewTypeGrid and
     * folderSection are both 0 but mean different things.
     */
    companion object {
        const val viewTypeFolder = 2
        const val folderSection = 0
        const val fileSection = 1
        const val viewTypePhoto = 1
        const val viewTypeGrid = 0
    }

    override fun getSectionCount(): Int {
        return 2
    }

    /**
     * Holds row numbers of the file section only; toggleSelection ignores section 0, so a folder
     * row never enters this set.
     */
    var selected: MutableSet<Int> = mutableSetOf()

    /**
     * Returns the new selection count. Every file item is bound with a flag that depends on
     * selected.isEmpty(), so entering or leaving selection mode (count becoming 1 or 0) redraws
     * everything; otherwise only the toggled row is redrawn. Example: selecting row 4 with nothing
     * selected gives size 1 and a full refresh, and then selecting row 6 gives size 2 and
     * refreshes only row 6.
     */
    fun toggleSelection(indexPath: IndexPath): Int {
        if (indexPath.section > 0) {
            if (selected.contains(indexPath.row)) {
                selected.remove(indexPath.row)
            } else {
                selected.add(indexPath.row)
            }
            if (selected.size == 1 || selected.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemChanged(indexPath)
            }
        }
        return selected.size
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    /**
     * The folder currently shown; onFolderAdded and onMediaAdded compare incoming folders against
     * its id.
     */
    var parentFolder: Folder? = null
    var folders: MutableList<Folder>? = null
    /**
     * Assigning files triggers a full refresh, so both setData overloads assign it last, after the
     * permission flags are already in place.
     */
    var files: MutableList<AtomMedia>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var canEdit: Boolean = false
    var canEditCoverPhoto: Boolean = false
    var canRemove: Boolean = false

    protected var mainPhotoLocalId: Long? = null
    protected var mainPhotoId: String? = null

    /**
     * Stores the caller's list itself, not a copy, so in-place edits by onMediaAdded and
     * onMediaDeleted also change the caller's list.
     */
    fun setData(list: MutableList<AtomMedia>?, canEdit: Boolean, canRemove: Boolean, canEditCoverPhoto: Boolean) {
        this.canEdit = canEdit
        this.canRemove = canRemove
        this.canEditCoverPhoto = canEditCoverPhoto
        this.files = list
    }

    fun updatePermission(canEdit: Boolean, canRemove: Boolean, canEditCoverPhoto: Boolean) {
        this.canEdit = canEdit
        this.canRemove = canRemove
        this.canEditCoverPhoto = canEditCoverPhoto
        notifyDataSetChanged()
    }

    /**
     * The old index is looked up before the ids are replaced so that the previous main photo can
     * be redrawn without its marker. Example: if the old main photo is at row 3 and the new one at
     * row 0, rows 3 and 0 of the file section are refreshed. With files null, only the ids are
     * stored.
     */
    fun updateMainPhoto(mediaLocalId: Long?, mediaId: String?) {
        val oldIndex = this.files?.indexOfFirst {
            it.isSame(mainPhotoLocalId, mainPhotoId)
        }
        this.mainPhotoLocalId = mediaLocalId
        this.mainPhotoId = mediaId
        if (this.files == null) {
            return
        }
        if (oldIndex != null && oldIndex >= 0) {
            notifyItemChanged(IndexPath(fileSection, oldIndex))
        }
        if (mainPhotoLocalId != null || mainPhotoId != null) {
            val newIndex = this.files?.indexOfFirst {
                it.isSame(mainPhotoLocalId, mainPhotoId)
            } ?: return
            if (newIndex >= 0) {
                notifyItemChanged(IndexPath(fileSection, newIndex))
            }
        }
    }

    fun setData(
        parentFolder: Folder?,
        folders: MutableList<Folder>?,
        files: MutableList<AtomMedia>?,
        canEdit: Boolean,
        canRemove: Boolean,
        canEditCoverPhoto: Boolean,
    ) {
        this.canEdit = canEdit
        this.canRemove = canRemove
        this.canEditCoverPhoto = canEditCoverPhoto
        this.parentFolder = parentFolder
        // Copies the lists, so later in-place edits here leave the caller's lists untouched.
        this.folders = folders?.toMutableList()
        this.files = files?.toMutableList()
    }

    /**
     * Any section other than folderSection is counted as files.
     */
    override fun getItemCountInSection(section: Int): Int {
        if (section == folderSection) {
            return this.folders?.size ?: 0
        }
        return this.files?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (indexPath.section == fileSection) {
            val item = this.files?.get(indexPath.row) ?: return
            val context = holder.itemView.context
            if (holder is PhotoTitleSubtitleViewHolder) {
                // Shows the creator name plus the date through the string resource when createdBy
                // is set, otherwise the date alone; it is null when there is no date either.
                val subTitle = item.createdBy?.let {
                    context.getString(
                        R.string.file_subtitle,
                        it.fullName,
                        item.createdDate?.formatDateOnly()
                    )
                } ?: item.createdDate?.formatDateOnly()
                // Only images in list mode receive the main-photo and selection state; other types
                // get icon, name and a flag that ignores canEditCoverPhoto and selection.
                if (item.type == MediaType.Image) {
                    holder.bindData(
                        item,
                        subTitle,
                        mainPhotoLocalId,
                        mainPhotoId,
                        selected.contains(indexPath.row),
                        selected.isEmpty() && (canEdit || canRemove || canEditCoverPhoto)
                    )
                } else {
                    holder.bindData(item.fileTypeIcon, item.name, subTitle, canEdit || canRemove)
                }
            } else if (holder is GridPhotoViewHolder) {
                holder.bindData(
                    item,
                    mainPhotoLocalId,
                    mainPhotoId,
                    selected.contains(indexPath.row),
                    selected.isEmpty() && (canEdit || canRemove || canEditCoverPhoto)
                )
            }
        } else {
            // Folder
            if (holder is PhotoTitleSubtitleViewHolder) {
                // onCreateViewHolder always returns a PhotoTitleSubtitleViewHolder for
                // viewTypeFolder, so folder rows are bound here in both modes.
                val item = this.folders?.get(indexPath.row) ?: return
                holder.bindData(item)
            }
        }
    }

    /**
     * Folders keep the list row layout even in grid mode; only file rows switch layout.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        if (indexPath.section == folderSection) {
            return viewTypeFolder
        } else if (gridMode) {
            return viewTypeGrid
        } else {
            return viewTypePhoto
        }

    }

    /**
     * canRemove is read when a holder is created, so recycled holders keep the long-click setting
     * they were built with even after updatePermission.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return when (viewType) {
            viewTypeGrid -> {
                val binder = ItemViewGridPhotoBinding.inflate(inflater, parent, false)
                GridPhotoViewHolder(binder, showMenuButton = true, isLongClickable = canRemove)
            }

            viewTypePhoto -> {
                val binder = ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false)
                PhotoTitleSubtitleViewHolder(binder, showMenuButton = true, isLongClickable = canRemove)
            }

            else -> { // Folder
                val binder = ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false)
                val holder = PhotoTitleSubtitleViewHolder(binder, showMenuButton = true, isLongClickable = canRemove)
                // The folder icon is set once at creation, since holders of this view type are
                // only ever bound to folders.
                holder.photoView.scaleType = ImageView.ScaleType.CENTER
                holder.photoView.loadDrawable(R.drawable.ic_folder, R.color.secondaryText)
                holder
            }
        }
    }

    /**
     * In list mode every item gets a line below it; grid mode uses the base decoration.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return if (gridMode) super.onDrawBottomDivider(indexPath) else BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // In list mode the item at overall position 0 also gets a line above it.
        if (getPosition(indexPath) == 0 && !gridMode) {
            return BaseDividerItemDecoration.Divider.Line
        }
        return super.onDrawTopDivider(indexPath)
    }

    /**
     * Returns null when folders is null or no folder has the given id.
     */
    private fun getFolderIndexPath(id: String?): IndexPath? {
        val folder =
            this.folders?.indexOfFirst {
                it.id == id
            } ?: return null
        return if (folder >= 0) {
            IndexPath(folderSection, folder)
        } else {
            null
        }
    }

    /**
     * Matches on either the local id or the server id through isSame, so media not yet synced can
     * still be found.
     */
    private fun getFileIndexPath(id: String?, localId: Long): IndexPath? {
        val file =
            this.files?.indexOfFirst {
                it.isSame(localId, id)
            } ?: return null
        return if (file >= 0) {
            IndexPath(fileSection, file)
        } else {
            null
        }
    }

    /**
     * Inserts only when the new folder's parent is the folder on screen, and returns the inserted
     * path, or null when nothing changed. The position must lie between 0 and the current folder
     * count, or add throws. Example: with folder "A" shown, adding under "A" at position 0 gives
     * IndexPath(0, 0).
     */
    fun onFolderAdded(parentFolder: Folder, folder: Folder, position: Int): IndexPath? {
        if (parentFolder.id == this.parentFolder?.id) {
            if (this.folders != null) {
                this.folders?.add(position, folder)
            } else {
                this.folders = mutableListOf(folder)
            }
            val indexPath = IndexPath(folderSection, position)
            notifyItemInserted(indexPath)
            return indexPath
        } else {
            return null
        }
    }

    /**
     * Removing a folder that is not in the list does nothing.
     */
    fun onFolderRemoved(folder: Folder) {
        val indexPath = getFolderIndexPath(folder.id)
        if (indexPath != null) {
            this.folders?.removeAt(indexPath.row)
            notifyItemRemoved(indexPath)
        }
    }

    fun onFolderRenamed(folder: Folder) {
        val indexPath = getFolderIndexPath(folder.id)
        if (indexPath != null) {
            notifyItemChanged(indexPath)
        }
    }

    fun onMediaDeleted(media: AtomMediaBase) {
        val indexPath = getFileIndexPath(media.id, media.localId)
        if (indexPath != null) {
            this.files?.removeAt(indexPath.row)
            notifyItemRemoved(indexPath)
            if (gridMode) {
                notifyItemRangeChanged(indexPath.row, files!!.size  - indexPath.row + 1)
            }
        }
    }

    /**
     * Copies only name, description, capturedDate and updatedDate onto the stored item; other
     * fields keep their old values.
     */
    fun onMediaUpdated(media: AtomMediaBase) {
        val indexPath = getFileIndexPath(media.id, media.localId)
        if (indexPath != null) {
            val file = this.files?.getOrNull(indexPath.row)
            file?.apply {
                name = media.name
                description = media.description
                capturedDate = media.capturedDate
                updatedDate = media.updatedDate
            }
            notifyItemChanged(indexPath)
        }
    }

    fun onMediaAdded(folder: Folder?, media: AtomMedia) {
        // A null folder counts as a root placeholder whose id is "root", so it matches a shown
        // parentFolder only if that folder's id is also "root".
        val atomFolder = folder ?: Folder("root", "Root", emptyList(), arrayListOf())

        // Media outside the tab's types is only added when it belongs to the currently shown folder
        if ((fileTab.mediaTypes()?.contains(media.type) != true) &&
            (this.fileTab.mediaTypes() != null || this.parentFolder != null || folder != null)
        ) {
            if (this.parentFolder == null) {
                return
            }
            if (atomFolder.id != this.parentFolder?.id) {
                return
            }
        }
        // New media goes to the top. If files is null, nothing is stored and nothing is
        // notified.
        this.files?.add(0, media) ?: return
        notifyItemInserted(IndexPath(fileSection, 0))
        if (gridMode) {
            notifyItemRangeChanged(fileSection, files!!.size - 1)
        }
    }
}
