/*
 * Drives a two-section list: one material asset header row, followed by that asset's stock usage
 * entries. Assigning data, directly or through setList, redraws the whole list, while onRemoved
 * drops a single entry from the held list and animates only that row. View types equal section
 * ordinals, so onCreateViewHolder and onBindViewHolder pick holders by the same Section order.
 * Entry rows show edit and delete buttons only when canEdit allows it, which depends on the
 * current session, the user's permissions and whether the work order is closed.
 */
package com.norrorix.atom.features.workorder.task.material

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitle2ButtonsBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitle2ButtonsViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class StockUsageFragmentAdapter(
    val schemaManager: SchemaPresenter,
    clickListener: (view: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(clickListener) {

    /**
     * Every assignment refreshes the whole list; null makes getSectionCount return 0, so no rows
     * are created or bound.
     */
    var data: StockUsageFragmentViewModel.Data? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    enum class Section {
        Asset,
        Entry;
    }

    fun setList(data: StockUsageFragmentViewModel.Data?) {
        this.data = data
    }

    /**
     * Matches with isEqual rather than by reference, so an equal copy of a displayed entry is
     * found; with no data, no entries or no match, nothing changes.
     */
    fun onRemoved(entry: MaterialAssetEntry) {
        val data = this.data ?: return
        val entries = data.entries ?: return ;

        val row = entries.indexOfFirst { it.isEqual(entry) }
        if (row >= 0) {
            (this.data?.entries as? MutableList)?.removeAt(row)
            notifyItemRemoved(IndexPath(Section.Entry.ordinal, row))
        }
    }

    /** Section **/
    override fun getSectionCount(): Int =
        if (data == null) 0 else Section.values().size

    override fun getItemCountInSection(section: Int): Int {
        // The section index is read as a Section ordinal, so the enum order must match the section
        // order; Asset always has one row, and Entry has none when entries is null.
        return when (Section.values()[section]) {
            Section.Asset -> {
                1
            }
            Section.Entry -> {
                data?.entries?.size ?: 0
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (holder) {
            is IconTitleSubtitleViewHolder -> {
                // Non-null here because getSectionCount() is 0 while data is null, so no rows are
                // bound.
                val schema = schemaManager.get(data!!.materialAsset.schemaId)
                holder.bindData(schema, data!!.materialAsset, data!!.usageSummary)
            }

            is IconTitleSubtitle2ButtonsViewHolder -> {
                val entry = data!!.entries!![indexPath.row]

                holder.bindData(data!!.materialAsset, entry)
                val session = SessionManager.shared.currentSession
                val isActiveSubscription =
                    (session.isAldot || session.isARDOT || session.isMdot || session.isOcp)
                // A missing work order and a local id of 0 both count as not being in work order
                // mode; a local id of 42 counts as work order mode.
                val isWorkOrderMode = (data?.work?.localId ?: 0L) != 0L

                // Edit/delete buttons are hidden for these sessions when the work order has a local id
                holder.binding.button1.setVisible(canEdit(entry.userId) && !(isActiveSubscription && isWorkOrderMode))
                holder.binding.button2.setVisible(canEdit(entry.userId) && !(isActiveSubscription && isWorkOrderMode))
                holder.itemView.isEnabled = !canEdit(entry.userId)
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // The section number doubles as the view type, so Asset rows get type 0 and Entry rows get
        // type 1, which onCreateViewHolder maps back through Section.
        return indexPath.section
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return when (Section.values()[viewType]) {
            Section.Asset -> IconTitleSubtitleViewHolder(
                ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
                useDefaultBackground = true,
                isClickable = true,
                hideIndicator = false,
                indicatorIcon = R.drawable.open_in_new_black_24dp
            ).apply {
                titleView.setTextSizeFromSPResource(R.dimen.text_size_large)
            }

            Section.Entry -> {
                IconTitleSubtitle2ButtonsViewHolder(
                    binding = ItemViewIconTitleSubtitle2ButtonsBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    useDefaultBackground = true,
                    isClickable = true,
                    button1Icon = R.drawable.ic_edit,
                    button2Icon = R.drawable.ic_delete
                )
            }
        }
    }

    /**
     * Every row, in both sections, draws a line divider below it.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider =
        BaseDividerItemDecoration.Divider.Line

    /**
     * A closed work order blocks all editing. An entry with no user id needs EditAssetStockUsage.
     * Any other entry needs EditAssetStockUsageOthers, or EditAssetStockUsage plus the entry's
     * user id matching the current user's id. For example, a user "u1" holding only
     * EditAssetStockUsage can edit entries by "u1" but not entries by "u2".
     */
    fun canEdit(entryUserId: String?): Boolean {
        if (data?.work?.isClosed == true) return false

        val currentUserId = SessionManager.shared.currentSession.user?.id
        return if (entryUserId == null) {
            UserPermissionChecker.hasPermission(Permission.EditAssetStockUsage)
        } else UserPermissionChecker.hasPermission(Permission.EditAssetStockUsageOthers)
            ||
                    (UserPermissionChecker.hasPermission(Permission.EditAssetStockUsage) && currentUserId == entryUserId)
    }
}
