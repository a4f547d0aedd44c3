/*
 * Turns one SyncManager.Data snapshot into the rows of a data sync settings list. Assigning data
 * rebuilds the ordered list of Item rows through extractFields, which refreshes the whole list.
 * getItemViewType returns each row's enum ordinal, and onCreateViewHolder turns that ordinal back
 * into an Item to pick a holder type. onBindViewHolder then casts the holder to that same type and
 * fills it from data. The listener is passed unchanged to BaseRecyclerViewAdapter.
 */
package com.norrorix.atom.features.settings.sync

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewButtonBinding
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.databinding.ItemViewTitleSubtitleSwitchBinding
import com.norrorix.atom.foundation.extension.formatDateAndTimeLocalTimeZone
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.ButtonViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleSubtitleSwitchViewHolder

class DataSyncFragmentAdapter(
    listener: (view: View, value: Int, isLongClick: Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {
    /**
     * Each constant is both a row kind and, through its ordinal, a view type; both directions use
     * the ordinal, so reordering the constants keeps them consistent.
     */
    enum class Item {
        Auto,
        Reminder,
        Desc,
        Sync,
        Date
    }

    /**
     * The displayed rows, in order; extractFields clears and refills this list, so any outside
     * edits are lost on the next data assignment.
     */
    var fields: MutableList<Item> = mutableListOf()
    var data: SyncManager.Data? = null
        set(value) {
            field = value
            // Every assignment rebuilds the rows, including null or an unchanged value.
            extractFields()
        }

    fun extractFields() {
        fields.clear()
        fields.add(Item.Auto)
        // The Reminder row is shown when data is null or isAutomatic is not true; with isAutomatic
        // true the rows are Auto, Desc, Sync, Date (4), otherwise 5.
        if (data == null || data?.isAutomatic != true) {
            fields.add(Item.Reminder)
        }
        fields.add(Item.Desc)
        fields.add(Item.Sync)
        fields.add(Item.Date)
        // A full refresh is used because the row count can change by one between calls.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fields.count()

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context
        // The casts below are valid only because onCreateViewHolder built the holder type for the
        // same Item at this position.
        when (fields[position]) {
            Item.Auto -> {
                val title = context.getString(R.string.auto_data_sync)
                // Null data counts as manual mode, so the manual subtitle is shown and the switch
                // is off.
                val subtitle = if (data?.isAutomatic == true) R.string.sync_auto_desc else R.string.sync_manual_desc
                (holder as TitleSubtitleSwitchViewHolder).bindData(
                    title = title,
                    subtitle = context.getString(subtitle),
                    isSwitchOn = data?.isAutomatic == true,
                    enableSwitch = true
                )
            }
            Item.Reminder -> {
                val title = context.getString(R.string.sync_reminder)
                val subtitle = context.getString(R.string.sync_reminder_desc)
                (holder as TitleSubtitleSwitchViewHolder).bindData(
                    title = title,
                    subtitle = subtitle,
                    isSwitchOn = data?.enableReminder == true,
                    enableSwitch = true
                )
            }
            Item.Desc -> {
                (holder as DescriptionItemViewHolder).bindData("Allow Atom to auto-sync all the data that you need for creating and completing work when offline.")
            }
            Item.Sync -> {
                (holder as ButtonViewHolder).bindData(R.string.sync_data, data?.status != SyncManager.Status.Syncing)
            }
            Item.Date -> {
                // The syncing text takes priority; otherwise a missing date or null data leaves
                // dateStr null, and the never-synced text is shown.
                val dateStr = if (data?.status == SyncManager.Status.Syncing) {
                    context.getString(R.string.data_syncing2)
                } else {
                    data?.lastSyncedDate?.formatDateAndTimeLocalTimeZone()?.let { context.getString(R.string.last_synced, it) }
                }
                (holder as TitleItemViewHolder2).bindData(dateStr ?: context.getString(R.string.never_synced_data))
            }
        }
    }

    /**
     * For example, a Desc row gives view type 2, which onCreateViewHolder maps back to Item.Desc.
     */
    override fun getItemViewType(position: Int): Int = fields[position].ordinal

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // Only view types produced by getItemViewType are valid indexes here.
        return when (Item.values()[viewType]) {
            Item.Auto -> {
                val binding = ItemViewTitleSubtitleSwitchBinding.inflate(inflater, parent, false)
                // Auto and Reminder share a layout and holder class but still get separate view
                // types, because their ordinals differ.
                TitleSubtitleSwitchViewHolder(binding, true)
            }
            Item.Reminder -> {
                val binding = ItemViewTitleSubtitleSwitchBinding.inflate(inflater, parent, false)
                TitleSubtitleSwitchViewHolder(binding, true)
            }
            Item.Desc -> {
                val binding = ItemViewDescriptionBinding.inflate(inflater, parent, false)
                val viewHolder = DescriptionItemViewHolder(binding, R.color.secondaryText)
                viewHolder.binding.descriptionView.setTextSizeFromSPResource(R.dimen.text_size_medium)
                viewHolder
            }
            Item.Sync -> {
                val binding = ItemViewButtonBinding.inflate(inflater, parent, false)
                ButtonViewHolder(binding, true)
            }
            Item.Date -> {
                val binding = ItemViewTitle2Binding.inflate(inflater, parent, false)
                val viewHolder = TitleItemViewHolder2(
                    binding,
                    textSize = R.dimen.text_size_small,
                    textColor = R.color.secondaryText
                )
                viewHolder.setTextCenterAligned()
                viewHolder.setTitleTopMargin(0)
                // Clearing the top margin and the minimum height lets this centered date line
                // shrink to its text.
                viewHolder.itemView.minimumHeight = 0
                viewHolder
            }
        }
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider {
        return when (fields[position]) {
            // A line is drawn under each switch row; all other rows use the base adapter's
            // default.
            Item.Auto, Item.Reminder -> BaseDividerItemDecoration.Divider.Line
            else -> super.onDrawBottomDivider(position)
        }
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        return when (position) {
            // Only the first row gets a line above it.
            0 -> BaseDividerItemDecoration.Divider.Line
            else -> super.onDrawTopDivider(position)
        }
    }
}
