/*
 * Renders a fixed five-row details list for one media item, one row per Field entry in declaration
 * order. No rows appear until media is assigned, and each assignment rebinds all rows. A row's
 * view type is its Field ordinal, and onCreateViewHolder uses it to make only the capture-date row
 * clickable, and only when canEdit is true.
 */
package com.norrorix.atom.features.workorder.detail.files.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTopLabelTitleBinding
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.formatGMTDateAndTime
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TopLabelTitleItemViewHolder
import com.norrorix.atom.models.AtomMedia

class FileInfoDialogFragmentAdapter(
    val canEdit: Boolean,
    clickListener: (View,Int,Boolean)->Unit
):
    BaseRecyclerViewAdapter(clickListener)
{

    /**
     * Declaration order is the row order: position, view type and the fragment's click handling
     * all index these entries. Adding or reordering entries therefore moves rows and changes which
     * row opens the picker.
     */
    enum class Field {
        Name,
        UploadedBy,
        UploadedDate,
        CaptureDate,
        Desc
    }

    var media: AtomMedia? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // Shows zero rows while media is null, so no row can be bound or clicked before loading
        // succeeds.
        return if (media != null) Field.values().size else 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val ctx = holder.itemView.context
        val dash = ctx.getString(R.string.dash)
        when (holder) {
            is TopLabelTitleItemViewHolder -> {
                // The holder check always matches, because onCreateViewHolder only ever returns
                // TopLabelTitleItemViewHolder.
                when (Field.values()[position]) {
                    Field.Name -> {
                        holder.bindData(
                            ctx.getString(R.string.name),
                            media?.name ?: dash
                        )
                    }
                    Field.UploadedBy -> {
                        holder.bindData(
                            ctx.getString(R.string.uploaded_by),
                            media?.createdBy?.fullName ?: dash
                        )
                    }
                    Field.UploadedDate -> {
                        holder.bindData(
                            ctx.getString(R.string.uploaded_on),
                            media?.createdDate?.formatGMTDateAndTime() ?: dash
                        )
                    }
                    Field.CaptureDate -> {
                        holder.bindData(
                            ctx.getString(R.string.captured_on),
                            media?.capturedDate?.formatDateTime() ?: ctx.getString(R.string.datetime_hint),
                            titleColor = if (canEdit) R.color.accent_color_selector else null
                        )
                    }
                    Field.Desc -> {
                        holder.bindData(
                            ctx.getString(R.string.description),
                            media?.description ?: dash
                        )
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every field gets its own view type, so a recycled holder is never reused for a different
        // field. This keeps the clickable flag fixed at creation attached to the capture-date row
        // only.
        return Field.values()[position].ordinal
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): TopLabelTitleItemViewHolder {
        return TopLabelTitleItemViewHolder(ItemViewTopLabelTitleBinding.inflate(inflater, parent, false),
            clickable = Field.values()[viewType] == Field.CaptureDate && canEdit,
            false,
            topBottomPadding = 8.px,
            null,
            null,
            false,
            true
        )
    }
}
