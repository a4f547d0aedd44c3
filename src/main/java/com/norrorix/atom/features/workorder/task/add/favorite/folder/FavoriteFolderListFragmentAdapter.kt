/*
 * Drives a sectioned RecyclerView of favorite folders with an add-list button on top, one row per
 * folder, and a description row shown only when exactly one folder exists. setData stores the
 * folders and offline flag, then submits a flat list to the diffing base adapter, while section
 * counts and binding read the stored list directly. A row's checked and enabled state is computed
 * at bind time from the select helper, so the two update methods only re-notify the affected rows.
 * Checkbox taps are mapped back to a folder and passed to checkListener.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.folder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewButtonBinding
import com.norrorix.atom.databinding.ItemViewCheckmarkIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.ButtonViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CheckmarkIconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType

class FavoriteFolderListFragmentAdapter(
    private val subjectType: FavoriteSubjectType,
    private val selectHelper: SelectHelperViewModel<*>?,
    listener: ((View, IndexPath, Boolean) -> Unit),
    private val checkListener: (FavoriteFolder, Boolean) -> Unit
) : BaseListAdapter<Any>(listener, DiffCallBack()) {

    /**
     * Ordinals serve as both section indices and view types because getItemViewType returns the
     * section, so the enum order must match the display order.
     */
    enum class Section {
        AddButton,
        List,
        Description
    }

    /**
     * Stays null until setData runs, and while it is null getSectionCount returns 0 so nothing
     * renders.
     */
    var list: MutableList<FavoriteFolder>? = null

    /**
     * When true, the menu button is hidden on every folder row.
     */
    var isOffline = false

    fun setData(isOffline: Boolean, items: List<FavoriteFolder>) {
        this.isOffline = isOffline

        list = items.toMutableList()
        notifyListChanged()
    }

    private fun notifyListChanged() {
        // With two folders this builds [AddButton, f1, f2], and with one folder it builds
        // [AddButton, f1, Description], which matches the counts from getItemCountInSection.
        var data = listOf(Section.AddButton) + (list ?: listOf())
        list?.let {
            if (it.size == 1) {
                data = data + listOf(Section.Description)
            }
        }
        submitList(data)
    }

    /**
     * Takes folder ids and rebinds the row of each id found in the stored list. Unknown ids are
     * ignored.
     */
    fun onFoldersUpdated(list: Set<String>) {
        list.forEach { id ->
            this.list?.let {
                val idx = it.indexOfFirst { folder ->  folder.id == id }
                if (idx >= 0) {
                    notifyItemChanged(IndexPath(Section.List.ordinal, idx))
                }
            }
        }
    }

    /**
     * Rebinds each folder that holds the subject, because that folder's checked and enabled state
     * depends on the current selection.
     */
    fun onSelectionUpdated(subjectId: String) {
        list?.forEachIndexed { idx, folder ->
            if (folder.favorites?.any { it.subjectId == subjectId } == true) {
                notifyItemChanged(IndexPath(Section.List.ordinal, idx))
            }
        }

    }

    override fun getSectionCount(): Int {
        list?.let {
           // Reports all three sections once data exists, even when some are empty, and leaves
           // per-section counts to getItemCountInSection.
           return Section.values().size
        }
        return 0
    }

    override fun getItemCountInSection(section: Int): Int {
        return when(Section.values()[section]) {
            Section.AddButton -> 1
            // Shows one description row only when there is exactly one folder, the same rule
            // notifyListChanged uses.
            Section.Description -> {
                list?.let {
                    if (it.size == 1) {
                        1
                    } else {
                        0
                    }
                } ?: run {
                    0
                }
            }
            else -> list?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val ctx = holder.itemView.context

        if (holder is CheckmarkIconTitleSubtitleViewHolder) {
            // A row beyond the stored list leaves the holder unbound.
            val item = list?.getOrNull(indexPath.row) ?: return
            val itemCount = item.favorites?.size ?: 0
            val subTitle = ctx.resources.getQuantityString(
                if (subjectType == FavoriteSubjectType.MATERIAL) {
                    R.plurals.number_of_items
                } else {
                    R.plurals.number_of_users
                }, itemCount, itemCount
            )
            // A folder is archived when it has no favorites or none of them is selectable. For
            // example, favorites [a, b] with only b selectable is not archived, and with a null
            // selectHelper every folder counts as archived.
            val archived = item.favorites.isNullOrEmpty() || item.favorites?.none { selectHelper?.isSelectable(it.subjectId) == true } == true
            // Checked requires a non-empty folder in which every selectable favorite is selected,
            // and unselectable favorites are ignored. For example, with a unselectable and b
            // selectable and selected, the row is checked.
            val checked = !item.favorites.isNullOrEmpty() && item.favorites?.none { selectHelper?.isSelected(it.subjectId) != true
                                                                                    && selectHelper?.isSelectable(it.subjectId) == true} == true
            holder.bindData(
                item.name,
                subTitle,
                checked
            )
            // The "myFavorites" folder never shows a menu, and offline mode hides the menu on all
            // folder rows.
            holder.menuButton.setVisible(item.id != "myFavorites" && !isOffline)
            // Archived folders keep their checkmark but cannot be toggled.
            holder.checkMarkView.isEnabled = !archived
        } else if (holder is DescriptionItemViewHolder) {
            holder.bindData(
                ctx.getString(
                    if (subjectType == FavoriteSubjectType.MATERIAL) {
                        R.string.favorite_folder_desc_material
                    } else {
                        R.string.favorite_folder_desc_user
                    }
                )
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // viewType is the section ordinal supplied by getItemViewType.
        return when(Section.values()[viewType]) {
            Section.List -> {
                val binding = ItemViewCheckmarkIconTitleSubtitleBinding.inflate(inflater, parent, false)

                CheckmarkIconTitleSubtitleViewHolder(
                    binding,
                    true,
                    true,
                    R.drawable.ic_favorite_list,
                    true,
                    { _, index, checked ->
                        val idxPath = getIndexPath(index) ?: return@CheckmarkIconTitleSubtitleViewHolder
                        // The adapter position is converted to an index path and resolved against
                        // the list at tap time, so taps that no longer map to a folder are
                        // dropped.
                        val folder = list?.getOrNull(idxPath.row) ?: return@CheckmarkIconTitleSubtitleViewHolder
                        checkListener(folder, checked!!)
                    }
                ).apply {
                    // The indicator is hidden and the menu icon is replaced on every folder row
                    // once at creation rather than on each bind.
                    indicatorView.setVisible(false)
                    menuButton.setImageResource(R.drawable.ic_more_v)
                }
            }
            Section.AddButton -> {
                val binding = ItemViewButtonBinding.inflate(inflater, parent, false)

                ButtonViewHolder(
                    binding,
                    true
                ).apply {
                    val ctx = itemView.context
                    buttonView.setBackgroundResource(R.drawable.shape_border_rounded_20dp)
                    buttonView.backgroundTintList = ColorStateList.valueOf(ctx.getColor(R.color.inactiveIconColor))
                    buttonView.text = ctx.getString(R.string.new_list)
                    buttonView.setTextColor(ColorStateList.valueOf(ctx.getColor(R.color.accent_color_selector)))
                    buttonView.icon = ContextCompat.getDrawable(ctx, R.drawable.ic_add)
                    buttonView.iconTint = ColorStateList.valueOf(ctx.getColor(R.color.accent_color_selector))
                    buttonView.layoutParams.height = 40.px
                }
            }
            Section.Description -> {
                val binding = ItemViewDescriptionBinding.inflate(inflater, parent, false)

                DescriptionItemViewHolder(binding).apply {
                    itemView.setBackgroundResource(R.color.blueBackground)
                    iconView.setImageResource(R.drawable.auto_awesome_black_24dp)
                    iconView.setVisible(true)
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath) = indexPath.section

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Draws lines between folder rows but not after the last one. With three folders, rows 0
        // and 1 get a line.
        return if (indexPath.section == Section.List.ordinal
            && indexPath.row < getItemCountInSection(Section.List.ordinal) - 1
        ) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            BaseDividerItemDecoration.Divider.None
        }
    }

    override fun getStartSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
        // Only the description row gets 16.px start and end insets, and every other row uses the
        // base spacing.
        return if (indexPath.section == Section.Description.ordinal) {
            16.px
        } else {
            super.getStartSpaceOfIndexPath(indexPath, columnIndex, columnCount)
        }
    }

    override fun getEndSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
        return if (indexPath.section == Section.Description.ordinal) {
            16.px
        } else {
            super.getEndSpaceOfIndexPath(indexPath, columnIndex, columnCount)
        }
    }

    /**
     * Item identity is plain equality, so each Section constant matches itself and folders match
     * when they are equal.
     */
    class DiffCallBack : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        /**
         * Only two folders can report unchanged contents, so matched section rows are always
         * reported as changed and rebound after each submitList.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = when {
            oldItem is FavoriteFolder && newItem is FavoriteFolder -> oldItem == newItem
            else -> false
        }
    }
}
