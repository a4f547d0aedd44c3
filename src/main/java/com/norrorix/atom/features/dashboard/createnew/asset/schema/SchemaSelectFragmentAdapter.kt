/*
 * Shows schemas as a single-section list in which a row can be marked as selected, with an
 * optional leading "All" row. It switches between the full paged list and a paged search result.
 * setData merges each page from the presenter into `list` or `searchResult` and submits a
 * snapshot. Row count, view type and getSchema all read the same state to turn a row index into an
 * item: `searchResult`, when non-null, takes priority over `list`, and the "All" row shifts `list`
 * indexes by one. `selectedSchema` decides which row shows the check mark.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.schema

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMenuListBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MenuListViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.repository.graphql.BasicSchemasQuery

/**
 * Recyclerview adapter for showing schemas
 */
class SchemaSelectFragmentAdapter(
    private val showAllOption: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<Any>(listener, DiffCallBack()) {
    /**
     * The setter reads `list` after the assignment, so with the "All" option the submitted list is
     * the "All" row followed by the new schemas.
     */
    var list: MutableList<BasicSchemasQuery.BasicSchema>? = null
        set(value) {
            field = value
            if (showAllOption) {
                submitList(listOf(IdName("all", "All")) + list.orEmpty())
            }
        }
    var searchResult: MutableList<BasicSchemasQuery.BasicSchema>? = null
    var listTotalCnt = 0
    var searchTotalCnt = 0
    var selectedSchema: String? = null

    fun setData(
        isSearch: Boolean,
        totalCnt: Int,
        page: Int,
        list: List<BasicSchemasQuery.BasicSchema>?
    ) {
        if (isSearch) {
            // A null page from a search resets the total to 0 and ignores `totalCnt`.
            searchTotalCnt = list?.let { totalCnt } ?: 0
            // Page 1 replaces the results and later pages append to them. For example, 50 then 20
            // results give 70 rows. A null `list` sets `searchResult` to null, which ends search
            // mode.
            searchResult = list?.run {
                when {
                    page == 1 -> toMutableList()
                    else -> searchResult?.apply { this.addAll(list) }
                }
            }

            // `toList` submits a copy, so later `addAll` calls on the backing list do not change
            // the list that was already submitted. With no search result, the full list is shown
            // again.
            submitList(searchResult?.toList() ?: this.list?.toList())
        } else {
            listTotalCnt = totalCnt
            when {
                page == 1 -> {
                    // A fresh full load clears any search state, so counts and getSchema fall back
                    // to `list`.
                    searchResult = null
                    searchTotalCnt = 0
                    this.list = list?.toMutableList()
                }
                else -> this.list?.apply { this.addAll(list.orEmpty()) }
            }

            submitList(this.list?.toList())
        }
    }

    /**
     * Row indexes follow getItemCountInSection. With the "All" option and no search, row 0 maps to
     * null (the "All" row) and row 3 maps to `list[2]`.
     */
    fun getSchema(indexPath: IndexPath): BasicSchemasQuery.BasicSchema? =
        when {
            searchResult != null -> searchResult!![indexPath.row]
            showAllOption -> if (indexPath.row == 0) null else this.list!![indexPath.row - 1]
            else -> this.list!![indexPath.row]
        }

    override fun getSectionCount(): Int {
        return 1
    }

    /**
     * A search result's size wins, even when it is 0. Otherwise 10 schemas give 11 rows with the
     * "All" row and 10 without it.
     */
    override fun getItemCountInSection(section: Int): Int =
        searchResult?.size ?: if (showAllOption) {
            (list?.size ?: 0) + 1
        } else {
            list?.size ?: 0
        }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        if (holder is TitleItemViewHolder2) {
            holder.bindData(R.string.all)
            // The "All" row is checked when no schema is selected.
            holder.menuButton.setVisible(selectedSchema == null)
        } else if (holder is MenuListViewHolder) {
            val schema = getSchema(indexPath)!!
            val type =
                AssetMarkerType.fromValue(schema.markerId) ?: AssetMarkerType.Asset
            // Only a non-empty `locationType` gets the marker's map icon. Other schemas use the
            // category icon.
            val icon =
                if (!schema.locationType.isNullOrEmpty()) type.mapIcon(false) else R.drawable.ic_category
            // A colorId that does not resolve to an AssetMarkerType falls back to the Asset color.
            val colorId = (AssetMarkerType.fromValue(schema.colorId) ?: AssetMarkerType.Asset).color()
            holder.bindData(icon, schema.name)
            holder.setSelected(schema.id == selectedSchema)
            // A null tint keeps the drawable's own colors whenever `locationType` is non-null.
            // Otherwise the icon is tinted with the schema's color.
            ImageViewCompat.setImageTintList(
                holder.iconView,
                if (schema.locationType != null) null else ColorStateList.valueOf(
                    ContextCompat.getColor(holder.itemView.context, colorId)
                )
            )
        }
    }

    /**
     * View type 0 is used only for row 0 while the "All" option is on and no search is active.
     * Search rows are always type 1.
     */
    override fun getItemViewType(indexPath: IndexPath): Int =
        if (showAllOption && searchResult == null && indexPath.row == 0) {
            0
        } else {
            1
        }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val indicateColor = R.color.colorAccent
        // Both row kinds show a check icon tinted with the accent color that cannot be interacted
        // with. Selection is driven by the listener, not by these views.
        return if (viewType == 0) {
            return TitleItemViewHolder2(
                ItemViewTitle2Binding.inflate(inflater, parent, false),
                true
            ).apply {
                setTitleStartMargin(56)
                menuButton.isEnabled = false
                menuButton.setImageResource(R.drawable.ic_check)
                menuButton.setImageTintColor(indicateColor)
            }
        } else {
            MenuListViewHolder(
                ItemViewMenuListBinding.inflate(inflater, parent, false),
                true
            ).apply {
                indicatorView.loadDrawable(R.drawable.ic_check)
                indicatorView.isClickable = false
                indicatorView.setImageTintColor(indicateColor)
                setTitleStartMargin(R.dimen.margin_default)
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    /**
     * Only two BasicSchema items with equal ids count as the same item, so the "All" row never
     * matches. Because areContentsTheSame is always false, every matched row is rebound on each
     * submit, which refreshes its check mark.
     */
    class DiffCallBack : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is BasicSchemasQuery.BasicSchema && newItem is BasicSchemasQuery.BasicSchema) {
                oldItem.id == newItem.id
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return false
        }
    }
}
