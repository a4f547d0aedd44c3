/*
 * Shows a two-section photo grid, drawing every row with one gallery photo holder. Section 0 lists
 * plain image URLs and section 1 lists media objects. Data arrives through setData. Media entries
 * are later replaced or removed in place by matching with isSame, and only the touched row in
 * section 1 is notified.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.databinding.ItemViewGalleryPhotoBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GalleryPhotoItemViewHolder
import com.norrorix.atom.models.AtomMedia

class GalleryAdapter(listener: (view: View, indexPath: IndexPath, isLongPressed: Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(listener) {
    private var imageUrls: List<String>? = null
    /**
     * Assigning the media list redraws the whole grid. setData assigns the URLs first, so that
     * redraw sees both lists.
     */
    private var medias: MutableList<AtomMedia>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setData(imageUrls: List<String>?, medias: MutableList<AtomMedia>?) {
        this.imageUrls = imageUrls
        this.medias = medias
    }

    fun getMedias() = medias

    fun onMediaUpdated(media: AtomMedia) {
        // indexOfFirst gives -1 when nothing matches, so unknown media are ignored; a null list
        // skips the update as well.
        medias?.indexOfFirst { it.isSame(media) }?.let {
            if (it >= 0) {
                medias?.set(it, media)
                notifyItemChanged(IndexPath(1, it))
            }
        }
    }

    fun onMediaDeleted(media: AtomMedia) {
        medias?.indexOfFirst { it.isSame(media) }?.let {
            if (it >= 0) {
                medias?.removeAt(it)
                notifyItemRemoved(IndexPath(1, it))
            }
        }
    }

    override fun getItemCountInSection(section: Int): Int {
        return if (section == 0) {
            imageUrls?.size ?: 0
        } else {
            medias?.size ?: 0
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return GalleryPhotoItemViewHolder(ItemViewGalleryPhotoBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val viewHolder = holder as? GalleryPhotoItemViewHolder ?: return
        if (indexPath.section == 0) {
            // Section 0 rows require imageUrls to be set, because the list is read with !!.
            viewHolder.bindData(imageUrls!![indexPath.row])
        } else {
            val media = medias!![indexPath.row]
            // The domain is checked before any local source, so without a session domain even
            // downloaded or local media rows are left unbound.
            val domainUrl = SessionManager.shared.currentSession.domain ?: return

            // The thumbnail source is chosen in order: the uri returned by isDownloaded, then the
            // local path, and only then the remote file URL built from the domain.
            val thumbExternalUri = media.isDownloaded()
            if (thumbExternalUri != null) {
                viewHolder.bindData(thumbExternalUri)
                return
            }

            val thumbLocalUri = media.localPath
            if (thumbLocalUri != null) {
                viewHolder.bindData(Uri.parse(thumbLocalUri))
                return
            }

            viewHolder.bindData(media.fileUrl(domainUrl))
        }
    }

    override fun getSectionCount(): Int = 2
}
