/*
 * Renders TimesheetApproverGroup items as rows of a single photo, title and subtitle type, each
 * with a fixed team icon and a line divider beneath it. Clicks go to the listener handed to the
 * base adapter. Assigning list redraws every row.
 */
package com.norrorix.atom.features.timesheet.teamtimesheet

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewPhotoTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.PhotoTitleSubtitleViewHolder
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup

class TeamTimesheetFragmentAdapter(
    listener: (view: View, position: Int, longPress: Boolean) -> Unit
): BaseRecyclerViewAdapter(listener) {
    /**
     * The setter always calls notifyDataSetChanged, so even an identical list rebinds every row;
     * null empties the list.
     */
    var list: List<TimesheetApproverGroup>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // Reporting 0 rows for a null list keeps onBindViewHolder from being called while list is
        // null, which is what lets its list!! hold.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        // Only PhotoTitleSubtitleViewHolder is bound, and it is the only holder type
        // onCreateViewHolder creates.
        if (holder is PhotoTitleSubtitleViewHolder) {
            holder.bindData(list!![position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row shares view type 0, which is why onCreateViewHolder ignores viewType.
        return 0
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // The icon, circle background, white tint and centred scale type are set once when each
        // holder is created, not on every bind.
        return PhotoTitleSubtitleViewHolder(
            binding = ItemViewPhotoTitleSubtitleBinding.inflate(inflater, parent, false),
            photoSizePx = 34.px
        ).apply {
            this.photoView.setImageResource(R.drawable.ic_team)
            this.photoView.setBackgroundResource(R.drawable.shape_circle)
            this.photoView.imageTintList = ColorStateList.valueOf(this.itemView.context.getColor(R.color.white))
            this.photoView.scaleType = ImageView.ScaleType.CENTER
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }
}
