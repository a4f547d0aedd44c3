/*
 * Lists work order photos for a RecyclerView, up to an optional cap. When maxCount is positive,
 * one extra item is shown and marked with a "view more" overlay. A list of zero or one items
 * switches the holders to a single-photo layout and a wider ratio. Media updates and deletions are
 * matched with isSame and replace or remove the matching entry in the list, then the whole list is
 * redrawn.
 */
package com.norrorix.atom.features.workorder.detail.info

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewGalleryPhotoBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GalleryPhotoItemViewHolder
import com.norrorix.atom.models.AtomMedia
import kotlin.math.min

class WorkGalleryAdapter(
    private val maxCount: Int?,
    private val radiusDp: Int,
    listener: (view: View, position: Int, isLongClick: Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {
    var list: MutableList<AtomMedia>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Elvis binds tighter than <=, so this reads (size or 0) <= 1 and is true for a null, empty or
     * one-item list.
     */
    private val isSinglePhoto: Boolean
        get() = list?.size ?: 0 <= 1

    fun setData(medias: MutableList<AtomMedia>?) {
        list = medias
    }

    fun onMediaUpdated(media: AtomMedia) {
        // Only the first match by isSame is replaced, and nothing happens when there is no match
        // or no list.
        val index = list?.indexOfFirst { it.isSame(media) } ?: -1
        if (index >= 0) {
            list?.set(index, media)
            notifyDataSetChanged()
        }
    }

    fun onMediaDeleted(media: AtomMedia) {
        val index = list?.indexOfFirst { it.isSame(media) } ?: -1
        if (index >= 0) {
            list?.removeAt(index)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        val max = maxCount ?: 0
        val listSize = list?.size ?: 0
        // With maxCount 4 and 10 photos this returns 5, positions 0 to 3 plus the overlay item at
        // 4. With 3 photos it returns 3. A null or non-positive cap shows all photos.
        return if (max > 0) min((max + 1), listSize) else listSize
    }

    override fun onBindViewHolder(
        holder: BaseRecyclerViewHolder,
        position: Int
    ) {
        if (holder is GalleryPhotoItemViewHolder) {
            // Safe while the list is null only because getItemCount is then 0 and no bind happens.
            val media = list!![position]
            val ratio = getRatio()
            holder.setLayout(isSinglePhoto)
            val max = maxCount ?: 0
            // The item right after the last counted one shows the "view more" overlay
            val isShowViewMore = max > 0 && position == max
            // Without a session domain, no remote URL can be built, so the holder is left unbound.
            val domain = SessionManager.shared.currentSession.domain ?: return
            val downloaded = media.isDownloaded()
            val localPath = media.localPath
            // Source order: a downloaded file first, then the local path as a Uri, and the remote
            // URL built from the domain last.
            if (downloaded != null) {
                holder.bindData(downloaded, ratio, radiusDp)
            } else if (localPath != null) {
                holder.bindData(Uri.parse(localPath), ratio, radiusDp)
            } else {
                holder.bindData(media.fileUrl(domain), ratio, radiusDp)
            }
            holder.showViewMore(isShowViewMore)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder ignores this type and builds the same holder, so the single-photo
        // look comes from setLayout in the bind.
        return if (isSinglePhoto) 0 else 1
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewGalleryPhotoBinding.inflate(inflater, parent, false)
        return GalleryPhotoItemViewHolder(binding)
    }

    private fun getRatio(): String {
        // Uses the same size test as isSinglePhoto: one photo gets "h,180:343", several get square
        // "h,1:1" tiles.
        return if (list?.size ?: 0 <= 1) "h,180:343" else "h,1:1"
    }

    override fun getItemStartSpace(
        position: Int,
        columnIndex: Int,
        columnCount: Int
    ): Int {
        return 16.px
    }

    override fun getItemEndSpace(
        position: Int,
        columnIndex: Int,
        columnCount: Int
    ): Int {
        // Only the last item gets end space, so items sit 16.px apart, with the same margin after
        // the last one.
        return if (position == itemCount - 1) 16.px else 0
    }

    override fun getItemBottomSpace(
        position: Int,
        columnCount: Int
    ): Int {
        return 16.px
    }

    override fun getItemTopSpace(
        position: Int,
        columnCount: Int
    ): Int {
        return 16.px
    }
}
