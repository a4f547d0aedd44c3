/*
 * Drives a sectioned RecyclerView list where the user ticks which favorite folders contain one
 * subject. setData reads the subject's favorite id from the view model, stores the folders, works
 * out which folder ids start checked, and then submits a flat list made of an add-button marker
 * followed by the folders. Each section index also serves as its view type, so section 0 builds
 * the "new list" row and section 1 builds the checkmark rows. Checkbox callbacks write into the
 * shared selected set through handleFolderSelect and do not resubmit the list.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.input

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCheckmarkIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CheckmarkIconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.repo.domain.models.FavoriteFolder

class FavoriteAddFragmentAdapter(
    val favoriteViewModel: FavoriteViewModel?,
    val subjectId: String,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<Any>(
    listener,
    diffCallBack = FavoriteAddFragmentAdapter.DiffCallBack()
) {

    enum class Section {
        AddButton,
        List
    }

    /**
     * areItemsTheSame relies on plain equality, so the AddButton marker matches itself across
     * submits. areContentsTheSame returns false for any item that is not a folder, so the
     * add-button row is always reported as changed.
     */
    class DiffCallBack : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is FavoriteFolder && newItem is FavoriteFolder)
                oldItem == newItem
            else false
        }
    }

    var favoriteId: String? = null
    var list: List<FavoriteFolder>? = null
    /**
     * Holds folder ids, not row positions. setData replaces the whole set, so ticks made before a
     * later setData call are discarded.
     */
    var selected: MutableSet<String> = mutableSetOf()

    private fun notifyListChanged() {
        // The marker goes first so the submitted order matches the section order. For example,
        // three folders give [AddButton, f1, f2, f3], which is four rows in total.
        mutableListOf<Any>(Section.AddButton).apply {
            list?.let {
                addAll(it)
            }
        }.also {
            submitList(it)
        }
    }

    fun setData(items: List<FavoriteFolder>) {
        favoriteId = favoriteViewModel?.getFavoriteIdBySubjectId(subjectId)
        list = items.toMutableList()
        // Folders that already contain this subject start out checked
        selected = items.filter { it.favorites?.any { it.subjectId == subjectId } == true }.map { it.id }.toMutableSet()
        notifyListChanged()
    }

    override fun getSectionCount(): Int {
        // Until setData has run, list is null and zero sections are reported, so nothing is shown,
        // not even the add button.
        return if (list != null) Section.values().size else 0
    }

    override fun getItemCountInSection(section: Int): Int {

        // Sections are looked up by enum ordinal: 0 is AddButton and 1 is List. Any other index
        // would throw.
        return when (Section.values()[section]) {
            Section.AddButton -> 1
            Section.List -> list?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        when (holder) {
            is CheckmarkIconTitleSubtitleViewHolder -> {
                // indexPath.row counts from the start of the folder section, so row 0 in section 1
                // is the first folder. getOrNull skips the bind if that row has no folder.
                list?.getOrNull(indexPath.row)?.let {
                    holder.bindData(
                        it.name, selected.contains(it.id)
                    )
                }
            }

            is IconTitleSubtitleViewHolder -> {
                holder.bindData(
                    R.drawable.ic_add,
                    context.getString(R.string.new_list),
                    R.color.accent_color_selector
                )
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // getItemViewType returns the section index, so viewType can index Section.values()
        // directly.
        return when (Section.values()[viewType]) {
            Section.AddButton -> IconTitleSubtitleViewHolder(
                ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false), true, true
            ).apply {
                titleView.setTextColor(
                    ColorStateList.valueOf(
                        parent.context.getColor(
                            R.color.accent_color_selector
                        )
                    )
                )
            }

            Section.List -> CheckmarkIconTitleSubtitleViewHolder(
                ItemViewCheckmarkIconTitleSubtitleBinding.inflate(inflater, parent, false),
                true,
                true, R.drawable.ic_favorite_list, true,
                { _, position, isCheck ->
                    getIndexPath(position)?.let { indexPath ->
                        handleFolderSelect(indexPath, isCheck)
                    }
                }).apply {
                // The indicator is hidden for folder rows, and the menu button is given the
                // vertical-more icon.
                indicatorView.setVisible(false)
                menuButton.setImageResource(R.drawable.ic_more_v)


            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return indexPath.section
    }


    /**
     * A null newState leaves the selection as it is. Adding an id that is already present, or
     * removing one that is absent, changes nothing because selected is a set. No rebind or list
     * submit is triggered here.
     */
    fun handleFolderSelect(indexPath: IndexPath, newState: Boolean?) {
        list?.getOrNull(indexPath.row)?.let { folder ->
            newState?.let {
                if (newState) {
                    selected.add(folder.id)
                }else{
                    selected.remove(folder.id)
                }
            }
        }
    }
}
