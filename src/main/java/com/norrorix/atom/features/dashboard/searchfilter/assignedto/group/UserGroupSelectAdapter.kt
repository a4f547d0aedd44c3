/*
 * Builds a single-section list of selectable user groups found under parentGroup and binds each
 * row either as a section title or as a checkbox row with a team icon. Assigning parentGroup runs
 * reloadItems, which reads each group's selection from groupSelectionHelper and passes the
 * finished list to submitList. DiffCallback compares the old and new lists by group id and
 * content. When isSubgroup is false, a synthetic "My Groups" entry and a "Directory" header come
 * first, and getItemViewType depends on that fixed layout. Set groupSelectionHelper before
 * parentGroup, or every row shows as unselected until the next reload.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.recyclerview.widget.DiffUtil

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCheckboxPhotoTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CheckBoxPhotoTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroupTree

class UserGroupSelectAdapter(
    val sessionUser: AtomUser,
    val isSubgroup: Boolean,
    clickListener: (view: View, indexPath: IndexPath, enabled: Boolean) -> Unit
) :
    BaseListAdapter<UserGroupSelectAdapter.Item>(clickListener, DiffCallback()) {

    /**
     * Only two Group items are compared by id and by data-class equality, and any other pair is
     * reported as the same, unchanged item.
     */
    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.Group && newItem is Item.Group) {
                oldItem.group.id == newItem.group.id
            } else {
                true
            }
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.Group && newItem is Item.Group) {
                oldItem == newItem
            } else {
                true
            }
        }
    }

    sealed class Item {
        data class Group(val group: UserGroupTree, val selected: Boolean, val enabled: Boolean = true) : Item()
        data class Header(val title: String) : Item()
    }

    /**
     * Every assignment rebuilds the list, and assigning null submits an empty list.
     */
    var parentGroup: UserGroupTree? = null
        set(value) {
            field = value
            reloadItems()
        }

    /**
     * A synthetic entry with the fixed id "my_groups", whose selection is looked up by that id
     * like any real group.
     */
    val myGroup =
        UserGroupTree("my_groups", "My Groups")

    var groupSelectionHelper: SelectHelperViewModel<UserGroupTree>? = null

    fun reloadItems() {

        val items = ArrayList<Item>()
        // With no parent group, nothing is added and the adapter shows an empty list.
        if (parentGroup != null) {
            // Example: isSubgroup false with three children gives [My Groups, Directory header,
            // c1, c2, c3], which is five rows, while isSubgroup true gives only [c1, c2, c3].
            if (!isSubgroup) {
                // section: my groups
                items.add(
                    Item.Group(myGroup, groupSelectionHelper?.isSelected(myGroup.id) ?: false, true)
                )

                items.add(Item.Header("Directory"))
            }

            // section: groups
            parentGroup?.children?.map {
                // A missing helper counts as not selected, and every row is built enabled.
                Item.Group(it, groupSelectionHelper?.isSelected(it.id) ?: false, true)
            }?.run {
                items.addAll(this)
            }
        }
        submitList(items)
    }

    // BaseAdapter
    override fun getSectionCount(): Int =
        1

    /**
     * There is one section holding every item, so indexPath.row is the position in currentList.
     */
    override fun getItemCountInSection(section: Int): Int {
        return currentList.size
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // View type 0 is the section title on a grey background, and any other type is a group
        // row.
        return if (viewType == 0) {
            SectionTitleViewHolder(
                ItemViewSectionTitleBinding.inflate(inflater, parent, false),
                useDefaultBackground = false
            ).also {
                it.itemView.setBackgroundResource(R.color.greyBackground)
            }
        } else {
            // The group row's photo shows a white-tinted team icon with 5 px padding on a circular
            // background.
            ItemViewCheckboxPhotoTitleSubtitleBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                .apply {
                    photoView.apply {
                        setPadding(5.px)
                        loadDrawable(
                            R.drawable.ic_team,
                            tintColorRes = R.color.white
                        )
                    }
                }.run {
                    CheckBoxPhotoTitleSubtitleViewHolder(this)
                }.also {
                    it.binding.photoView.background =
                        ContextCompat.getDrawable(it.itemView.context, R.drawable.shape_circle)
                }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        when (holder) {
            is SectionTitleViewHolder -> {
                // A row past the end of the list binds an empty title.
                val item: Item? = currentList.getOrNull(indexPath.row)
                val title = (item as Item.Header?)?.title ?: ""
                holder.bindData(title)
            }
            is CheckBoxPhotoTitleSubtitleViewHolder -> {
                // A row past the end of the list is left unbound.
                val item: Item = currentList.getOrNull(indexPath.row) ?: return
                (item as? Item.Group)?.run {
                    // The checkbox shows as checked only when the row is both enabled and
                    // selected, and a disabled row also dims its text and shows its photo at 0.6
                    // alpha.
                    holder.bindData(group, isSelected = enabled && selected)

                    holder.binding.checkbox.isEnabled = enabled
                    holder.binding.title.isEnabled = enabled
                    holder.binding.subtitle.isEnabled = enabled
                    holder.binding.photoView.alpha = if (enabled) {
                        1f
                    } else {
                        0.6f
                    }
                }
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // The type comes from position alone: row 1 is the header only when isSubgroup is false,
        // matching the order reloadItems builds, so both must change together.
        return if (indexPath.row == 1 && !isSubgroup) {
            0
        } else {
            1
        }
    }
}
