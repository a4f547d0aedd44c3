/*
 * Shows inventory asset elements as a sectioned list in which each group is one section, and a
 * section whose group has isGroup set gets a title row at row 0 that pushes its elements down by
 * one row. setData stores the work task and the groups, and assigning the groups redraws the whole
 * list. An element counts as added when the work task already holds its id or when the caller's
 * isSelected predicate accepts it. A set of index paths records which rows have "view more"
 * toggled. The spacing and divider callbacks use the same row-0 and title rules as the row layout.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.assetelement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.databinding.ItemViewWorkAssetAddBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.WorkAssetAddViewHolder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup

/**
 * isSelected reports the caller's own pending selection, and the adapter never changes it, while
 * listener is passed straight to the base adapter.
 */
class AddWorkAssetFragmentAdapter(
    private val isSelected: (element: InventoryAssetElement) -> Boolean,
    listener: (View, IndexPath, Boolean) -> Unit)
    : BaseSectionRecyclerViewAdapter(listener) {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Stays null until setData runs, and the private setter calls notifyDataSetChanged on every
     * assignment, so each new list of groups redraws everything.
     */
    private var elementGroups: List<InventoryAssetElementGroup>? = null
        private set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Keyed by row position rather than by element, so an entry marks whatever element is bound at
     * that index path.
     */
    private val viewMoreSelected = mutableSetOf<IndexPath>()
    private var workTask: WorkTask? = null

    /**
     * Adds the path if it is missing and removes it if present, then redraws only that row, which
     * is bound with false as its third bindData argument while the path is in the set.
     */
    fun toggleViewMore(indexPath: IndexPath) {
        if (viewMoreSelected.contains(indexPath)) {
            viewMoreSelected.remove(indexPath)
        } else {
            viewMoreSelected.add(indexPath)
        }

        notifyItemChanged(indexPath)
    }

    /**
     * The task is stored before the groups because assigning the groups starts the refresh, and
     * binding reads the task through isAlreadyAdded.
     */
    fun setData(workTask: WorkTask, groups: List<InventoryAssetElementGroup>) {
        this.workTask = workTask
        elementGroups = groups
    }

    fun isAlreadyAdded(element: InventoryAssetElement): Boolean {
        // Returns false when no task is set or the task has no asset ids, and true only when the
        // ids contain this element's id.
        return workTask?.assetIds?.contains(element.id) == true
    }

    fun isAdded(element: InventoryAssetElement): Boolean {
        return isAlreadyAdded(element) || isSelected(element)
    }

    /**
     * Relies on setData having run, because the !! throws while elementGroups is still null, and
     * only row 0 of an isGroup section counts as a title.
     */
    private fun isTitle(indexPath: IndexPath): Boolean {
        return indexPath.row == 0 && elementGroups!![indexPath.section].isGroup
    }

    /**
     * Maps a row to its element by taking one off the row number in group sections, so row 2 of a
     * group section gives element 1, while row 0 there would give index -1 and must not be passed.
     */
    fun getElement(indexPath: IndexPath): InventoryAssetElement? {
        return elementGroups?.let { groups ->
            val group = groups[indexPath.section]
            // group sections start with a title row
            val position = if (group.isGroup) {
                indexPath.row - 1
            } else {
                indexPath.row
            }

            group.elements?.get(position)
        }
    }

    override fun getSectionCount(): Int {
        return elementGroups?.size ?: 0
    }

    /**
     * A group section with 3 elements reports 4 rows, 3 for the elements plus 1 for its title, and
     * a section whose elements are null reports 1 row if it is a group and 0 otherwise.
     */
    override fun getItemCountInSection(section: Int): Int {
        return elementGroups?.let { groups ->
            val count = groups[section].elements?.size ?: 0

            if (groups[section].isGroup) {
                count + 1
            } else {
                count
            }
        } ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        elementGroups?.let { groups ->
            val group = groups[indexPath.section]

            // The holder type, fixed by getItemViewType in onCreateViewHolder, decides whether
            // this row is an element or a title.
            if (holder is WorkAssetAddViewHolder) {
                getElement(indexPath)?.let {
                    // Elements already on the task get false as the last argument, while elements
                    // only picked through isSelected get true there and still count as added.
                    holder.bindData(
                            it,
                            isAdded(it),
                            !viewMoreSelected.contains(indexPath),
                            !isAlreadyAdded(it)
                    )
                    // Each bind replaces the secondaryText tint set when the holder was created,
                    // so every bound element row shows the accent colour.
                    holder.binding.iconView.setImageTintColor(R.color.colorAccent)
                }

            } else if (holder is SectionTitleViewHolder) {
                holder.bindData(group.name)
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return if (isTitle(indexPath)) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int):
            BaseRecyclerViewHolder {

        // Any view type other than VIEW_TYPE_ITEM, including VIEW_TYPE_HEADER, gets a section
        // title holder.
        return when(viewType) {
            VIEW_TYPE_ITEM -> {
                val binding = ItemViewWorkAssetAddBinding.inflate(inflater, parent, false)
                val holder = WorkAssetAddViewHolder(binding, useDefaultBackground = true,
                        isClickable = true)

                holder.binding.iconView.setImageTintColor(R.color.secondaryText)

                holder
            }
            else -> {
                val binding = ItemViewSectionTitleBinding.inflate(inflater, parent, false)
                SectionTitleViewHolder(binding)
            }
        }
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Puts 16.px of space above the first row of every section except section 0, which keeps
        // the top of the list flush.
        return if (indexPath.section > 0 && indexPath.row == 0) {
            16.px
        } else {
            0.px
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Title rows get no line below them, so the title sits straight on its first element.
        return if (isTitle(indexPath)) {
            BaseDividerItemDecoration.Divider.None

        } else {
            BaseDividerItemDecoration.Divider.Line
        }
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // The first row of every section, title or element, gets a line above it.
        return if (indexPath.row == 0) {
            BaseDividerItemDecoration.Divider.Line

        } else {
            BaseDividerItemDecoration.Divider.None
        }
    }
}
