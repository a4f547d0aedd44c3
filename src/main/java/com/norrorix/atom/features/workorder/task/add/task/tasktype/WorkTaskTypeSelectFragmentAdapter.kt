/*
 * Shows task templates as one section of icon, title and subtitle rows, checking the selected
 * template and offering a menu button on the others. Setting list or selectedTaskType rebinds
 * every row, and onRemoved drops rows after a delete. In replace mode, the row of the template
 * being replaced is dimmed and disabled.
 */
package com.norrorix.atom.features.workorder.task.add.task.tasktype

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.models.WorkTaskType

/**
 * isReplaceTaskTemplate turns on the dimming of the row whose id equals
 * currentTemplateIdToBeReplaced; listener is handed to the base adapter for row clicks.
 */
class WorkTaskTypeSelectFragmentAdapter(private val isReplaceTaskTemplate: Boolean,
                                        private val currentTemplateIdToBeReplaced: String?,
                                        val textWatcher: TextWatcher,
                                        listener: (View, IndexPath, Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(listener) {
    /**
     * The adapter shares this mutable list with whoever assigns it, so onRemoved changes that
     * caller's list too.
     */
    var list: MutableList<WorkTaskType>? = null
    set(value) {
        field = value
        notifyDataSetChanged()
    }
    /**
     * There is only one section, so every row index is a direct index into list.
     */
    override fun getSectionCount(): Int {
        return 1
    }

    /**
     * A null list shows zero rows rather than failing.
     */
    override fun getItemCountInSection(section: Int): Int {
        return list?.size ?: 0
    }

    /**
     * Removes every entry with this id, including duplicates, then rebinds all rows.
     */
    fun onRemoved(id: String) {
        list?.removeIf { it.id == id }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is IconTitleSubtitleViewHolder) {
            val data = list?.getOrNull(indexPath.row)
            data?.let {
                // Selection is compared by id, so a different object with the same id still shows
                // as selected.
                val isSelected = it.id == selectedTaskType?.id
                holder.bindData(it, isSelected)
                // The selected row shows its indicator, and only unselected rows can offer
                // deletion, and only for users holding the EditTaskType permission.
                holder.setRightIconVisibility(isSelected, !isSelected && canDeleteTemplate())
                if (isReplaceTaskTemplate) {
                    // The template being replaced is shown disabled and dimmed
                    val isCurrentTemplate = it.id == currentTemplateIdToBeReplaced
                    // Recycled views keep their enabled state, so the state is changed only when
                    // it differs from what this row needs; normal rows get their alpha set back to
                    // 1.
                    if ((!isCurrentTemplate) != holder.itemView.isEnabled) {
                        holder.itemView.setEnableAllChildren(!isCurrentTemplate)
                        holder.itemView.alpha = if (isCurrentTemplate) 0.5F else 1F
                    }
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    /**
     * All rows share view type 0, so every holder gets the same accent-tinted task type icon and
     * check indicator.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false)
        val viewHolder = IconTitleSubtitleViewHolder(binding, useDefaultBackground = true, isClickable = true,
            hideMenuButton = false, menuButtonIcon = R.drawable.ic_more_v)
        viewHolder.iconView.setImageResource(R.drawable.ic_task_type)
        (viewHolder.iconView as ImageView).setImageTintColor(R.color.colorAccent)
        viewHolder.setIndicatorImage(R.drawable.ic_check, R.color.colorAccent)
        return viewHolder
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return Divider.Line
    }

    /**
     * Only the first row draws a line above itself, and every row draws one below it, so the list
     * is closed at both ends without doubled lines.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        if (indexPath.row == 0) {
            return Divider.Line
        }
        return super.onDrawTopDivider(indexPath)
    }

    /**
     * A full rebind clears the check from the previously selected row as well.
     */
    var selectedTaskType: WorkTaskType? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun canDeleteTemplate(): Boolean {
        return UserPermissionChecker.hasPermission(Permission.EditTaskType)
    }
}
