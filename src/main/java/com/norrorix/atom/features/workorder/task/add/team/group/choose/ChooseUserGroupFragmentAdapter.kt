/*
 * Backs the group picker list, which shows either search results or the children of the group
 * being browsed. Search results win whenever searchList is non-null, even if that list is empty.
 * onDataLoaded and onSearchResult swap the data source. toggleGroup flips a group in or out of
 * selected, keyed by id. A row whose id is in addedGroups is bound as not selectable.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.databinding.ItemViewUserGroupBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.UserGroupTree

class ChooseUserGroupFragmentAdapter(
    listener: (view: View, position: Int, isLongClick: Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {
    var currentUserGroup: UserGroupTree? = null // 当前选中的组织
    var searchList: List<UserGroupTree>? = null // 搜索组织的结果
    /**
     * Neither onDataLoaded nor onSearchResult clears this map, so choices made while browsing stay
     * selected during a search and after it.
     */
    val selected: MutableMap<String, UserGroupTree> = mutableMapOf() // 多选时选中的团队

    private var addedGroups: Set<String>? = null // 已有的团队(回调参数获得)

    /**
     * Any search result is dropped here, so getItemCount falls back to the children of userGroup;
     * null ids in addedGroups are discarded.
     */
    fun onDataLoaded(userGroup: UserGroupTree, addedGroups: List<String?>?) {
        searchList = null
        currentUserGroup = userGroup
        this.addedGroups = addedGroups?.filterNotNull()?.toMutableSet()
        notifyDataSetChanged()
    }

    fun onSearchResult(list: List<UserGroupTree>?){
        searchList = list
        notifyDataSetChanged()
    }

    /**
     * 切换选中团队
     */
    fun toggleGroup(position: Int){
        // Resolves position against the same list that getItemCount counts; position must index
        // that list, or the lookup throws.
        val list = searchList ?: currentUserGroup?.children
        val group = list!![position]
        if (selected.containsKey(group.id)){
            selected.remove(group.id)
        }else{
            selected[group.id] = group
        }
        // Toggling the same id twice removes it again; only the touched row is rebound.
        notifyItemChanged(position)
    }


    // Adapter
    override fun getItemCount(): Int {
        // Example: a search list of 3 gives 3 rows even if the browsed group has 10 children, and
        // an empty search list gives 0 rows.
        searchList?.let {
            return it.size
        }
        currentUserGroup?.let{
            return it.children?.size ?: 0
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        if (holder is UserGroupItemViewHolder){
            searchList?.let {
                val child = it[position]
                // Search rows are bound with showPath true and browse rows with false. A null
                // addedGroups leaves every row selectable.
                holder.bindData(child, showPath = true, isSelected = selected.containsKey(child.id), isSelectable = !(addedGroups?.contains(child.id) ?: false))
                return
            }
            currentUserGroup?.let{
                it.children?.get(position)?.let { child ->
                    holder.bindData(child, showPath = false, isSelected = selected.containsKey(child.id), isSelectable = !(addedGroups?.contains(child.id) ?: false))
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val binding = ItemViewUserGroupBinding.inflate(inflater, parent, false)
        return UserGroupItemViewHolder(binding, showIndicatorAlways = false)
    }

    override fun onDrawTopDivider(position: Int): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getItemTopSpace(position: Int, columnCount: Int): Int {
        // Only the first row of a search result gets 16px of extra top space.
        return if (searchList != null && position == 0)
            16.px
        else
            super.getItemTopSpace(position, columnCount)
    }
}
