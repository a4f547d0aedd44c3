/*
 * Drives a sectioned list for picking work templates. From top to bottom it shows an optional
 * selected-count row, an optional create-without-template button, a breadcrumb row for the folder
 * path, the child folders of the current folder and a paged list of templates. setData stores the
 * path, collects template pages, reports each load to the WorkTypeSelectionHelper and rebinds.
 * Every bind then reads the checked state back from that helper. Folder checkbox changes go
 * through handleFolderSelect and template taps go through toggleSelection, and both rebind the
 * whole list afterwards.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewButtonBinding
import com.norrorix.atom.databinding.ItemViewCheckmarkIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewRecyclerviewBinding
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.ButtonViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CheckmarkIconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NestedRecyclerViewItemViewHolder
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.graphql.type.WorkOrderType

class WorkTemplateSelectDialogFragmentAdapter(val schemaPresenter: SchemaPresenter,
                                              val isMultiSelect: Boolean,
                                              val isForWorkCreation: Boolean,
                                              private val requireWorkType: Boolean,
                                              var selectionHelper: WorkTypeSelectionHelper,
                                              listener: (View, IndexPath, Boolean) -> Unit,
                                              private val pathListener: (View, Int, Boolean) -> Unit)
    : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * Each ordinal is used directly as the section index, so the declaration order is the order on
     * screen. Reordering the entries also changes which count and view type each section gets.
     */
    enum class Section {
        SelectedItem,
        CreateWithoutTemplate,
        Path,
        Folder,
        Items,
    }

    companion object {
        /**
         * Each section has its own view type. onCreateViewHolder builds viewTypeFolder in its else
         * branch.
         */
        private const val viewTypeSelectedItem = 0
        private const val viewTypeFolder = 1
        private const val viewTypePath = 2
        private const val viewTypeItem = 3
        private const val viewTypeCreateWithoutTemplate = 4
    }

    /**
     * Chain of folders from the root to the current folder. Its last entry becomes folder.
     */
    var path: List<WorkTemplateFolder>? = null
    var folder: WorkTemplateFolder? = null
    /**
     * Templates collected across every page loaded so far for the current path.
     */
    var list: MutableList<WorkTemplateWithPath>? = null

    /**
     * True only when creating work, no work type is required and the path holds exactly one
     * folder. For example, a path of size 1 shows the create-without-template button, and size 2
     * hides it.
     */
    private val isAtRootForWorkCreation: Boolean
        get() {
            if (!isForWorkCreation) return false
            if (requireWorkType) return false
            return (path?.size ?: 0) == 1
        }

    /**
     * Page 1 (or lower) replaces the list and any later page is appended. For example, page 1 with
     * 20 items then page 2 with 20 items leaves 40 rows.
     */
    fun setData(path: List<WorkTemplateFolder>?,
                page: Int, totalCnt: Int, items: List<WorkTemplateWithPath>) {
        this.path = path
        this.folder = path?.last()
        if (page > 1) {
            list?.addAll(items)
        }
        else {
            list = items.toMutableList()
        }
        // The selection helper hears about the load only when a path is present, with the total
        // count and just this page's items.
        path?.let {
            selectionHelper.onFolderLoaded(it, totalCnt, items)
        }
        notifyDataSetChanged()
    }

    fun toggleSelection(indexPath: IndexPath) {
        // The row indexes list directly, so the index path is expected to come from the Items
        // section. Rows out of range are ignored.
        val item = list?.getOrNull(indexPath.row) ?: return
        selectionHelper.toggleTemplate(item)
        // The selected-count row depends on the selection too, so every section is rebound.
        notifyDataSetChanged()
    }

    /**
     * pos is an adapter position. It is turned into a section and row, and the row picks the child
     * of the current folder.
     */
    private fun handleFolderSelect(v: View, pos: Int, newState: Boolean?) {
        val indexPath = getIndexPath(pos)
        val item = folder?.children?.getOrNull(indexPath.row) ?: return
        // A null state means the check did not change, so neither the helper nor the listener is
        // called.
        if (newState == null) return
        // The helper gets the full path together with the child folder and its new check status.
        // path!! relies on folder having been taken from path.
        selectionHelper.onChildFolderCheckUpdated(path!!, item,
                if (newState) WorkTypeSelectionHelper.CheckStatus.Checked
                else WorkTypeSelectionHelper.CheckStatus.None)
        listener?.invoke(v, indexPath, false)
        notifyDataSetChanged()
    }

    /**
     * One section per Section entry. Sections with no rows simply report a count of 0.
     */
    override fun getSectionCount(): Int
            = Section.values().size

    override fun getItemCountInSection(section: Int): Int =
        if (section == Section.SelectedItem.ordinal) {
            // The selected-count row appears only at the root folder and only in multi-select
            // mode.
            if (path?.size == 1 && isMultiSelect) 1 else 0
        } else if (section == Section.CreateWithoutTemplate.ordinal) {
            if (isAtRootForWorkCreation) 1 else 0
        } else if (section == Section.Path.ordinal) {
            if (path == null) 0 else 1
        } else if (section == Section.Folder.ordinal) {
            folder?.children?.size ?: 0
        } else {
            list?.size ?: 0
        }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        when (holder) {
            is IconNameValueViewHolder -> {
                // When everything is selected, the row shows the selected-all text with no count
                // and hides its chevron. Otherwise it shows the helper's count label and the
                // chevron.
                if (selectionHelper.isSelectedAll()) {
                    holder.bindData(null, R.string.selected_all, null)
                    holder.rightIconView.setVisible(false)
                }
                else {
                    holder.bindData(null,
                            R.string.selected,
                            selectionHelper.getSelectedCountLabel(context))
                    holder.rightIconView.setVisible(true)
                }
            }
            is CheckmarkIconTitleSubtitleViewHolder -> {
                val item = folder?.children?.get(indexPath.row) ?: return
                holder.bindData(item, selectionHelper.isSelected(item))
            }
            is IconTitleSubtitleViewHolder -> {
                val item = list?.getOrNull(indexPath.row) ?: return
                // The subtitle is built from up to two parts joined by the dot string. The first
                // is the schema name; if there is none, it is the all-asset-types label for
                // templates with no type or the DEFAULT type; otherwise that part is dropped. The
                // second is the template's full path joined with " / ", added only when no folder
                // is loaded. For example, a known schema with folder null gives "schema name, dot,
                // Root / Sub".
                val subTitle = arrayOf(
                        schemaPresenter.get(item.template.schemaId)?.name
                                ?: item.template.takeIf { it.type == null || it.type == WorkOrderType.DEFAULT }?.let {
                                    context.getString(R.string.all_asset_types)
                                },
                        if (folder == null) {
                            item.path.joinToString(" / ") { it.name }
                        } else null)
                        .filterNotNull()
                        .joinToString(" ${context.getString(R.string.dot)} ")
                holder.bindData(item.template, subTitle)
                // The check indicator follows the helper's selection state, not a field stored in
                // the item.
                holder.indicatorView.setVisible(selectionHelper.isSelected(item))
                holder.menuButtonVisibility(false)
                holder.itemView.isClickable = true
            }
            is NestedRecyclerViewItemViewHolder -> {
                (holder.recyclerView.adapter as PathAdapter).setPath(path?.map { it.id to it.name }?.toMutableList())
                holder.recyclerView.smoothScrollToPosition(path?.size ?: 0)
            }
            is ButtonViewHolder -> {
                holder.bindData(R.string.create_work_without_template, true)
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int =
        when (indexPath.section) {
            Section.SelectedItem.ordinal -> viewTypeSelectedItem
            Section.CreateWithoutTemplate.ordinal -> viewTypeCreateWithoutTemplate
            Section.Path.ordinal -> viewTypePath
            Section.Folder.ordinal -> viewTypeFolder
            else -> viewTypeItem
        }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int)
            : BaseRecyclerViewHolder = when (viewType) {
        // Selected-count row, with a chevron on the right drawn at its own width.
        viewTypeSelectedItem -> {
            val binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false)
            IconNameValueViewHolder(binding,
                    true, 16.px, Gravity.END, ViewGroup.LayoutParams.WRAP_CONTENT,
                    R.drawable.ic_chevron_right, false)
        }
        viewTypePath -> {
            val binding = ItemViewRecyclerviewBinding.inflate(inflater, parent, false)
            val listBuilder = createPathListBuilder(inflater.context)
            val viewHolder = NestedRecyclerViewItemViewHolder(binding, listBuilder)
            viewHolder.setStartPadding(R.dimen.margin_half)
            viewHolder.setEndPadding(R.dimen.margin_half)
            viewHolder
        }
        // Template row whose check indicator is tinted with the accent color. Its menu button is
        // hidden again in onBindViewHolder.
        viewTypeItem -> {
            val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false)
            val viewHolder = IconTitleSubtitleViewHolder(binding, true, true, menuButtonIcon = R.drawable.ic_close)
            viewHolder.setIndicatorImage(R.drawable.ic_check, R.color.colorAccent)
            viewHolder
        }
        viewTypeCreateWithoutTemplate -> {
            val binding = ItemViewButtonBinding.inflate(inflater, parent, false)
            val viewHolder = ButtonViewHolder(binding)
            val context = inflater.context
            // One secondary-text tint is shared by the background tint and both icons, while the
            // label uses the primary text color.
            val tint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondaryText))
            viewHolder.buttonView.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
            viewHolder.buttonView.backgroundTintList = tint
            val drawable = ContextCompat.getDrawable(context,
                    R.drawable.shape_border_dashed_rounded_8dp)!!
            // The dashed rounded border serves as both the ripple's content and its mask, so the
            // ripple stays inside the border.
            viewHolder.buttonView.background = RippleDrawable(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.ripple)),
                    drawable, drawable)
            val buttonPadding = context.resources
                    .getDimensionPixelSize(R.dimen.margin_default)
            viewHolder.buttonView.setPaddingRelative(buttonPadding, 0, buttonPadding, 0)
            viewHolder.buttonView.compoundDrawablePadding = 8.px
            val leftIcon = context.tintedDrawable(R.drawable.ic_add, tint)
            val rightIcon = context.tintedDrawable(R.drawable.ic_chevron_right, tint)
            viewHolder.buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, rightIcon, null)
            viewHolder
        }
        else -> {
            val binding = ItemViewCheckmarkIconTitleSubtitleBinding.inflate(inflater, parent, false)
            // The checkmark is shown only in multi-select mode. Check changes are routed back
            // through handleFolderSelect with the holder's position.
            CheckmarkIconTitleSubtitleViewHolder(binding,
                    useDefaultBackground = true,
                    isClickable = true,
                    icon = R.drawable.ic_folder,
                    useCheckMark = isMultiSelect) { v, pos, newState ->
                handleFolderSelect(v, pos, newState)
            }
        }
    }

    /**
     * mutate() gives this drawable its own state, so tinting it does not change other drawables
     * loaded from the same resource. The result is null if the resource cannot be loaded.
     */
    private fun Context.tintedDrawable(iconId: Int, tint: ColorStateList): Drawable?
            = ContextCompat.getDrawable(this, iconId)
            ?.mutate()
            ?.let {
                DrawableCompat.setTintList(it, tint)
                it
            }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // No line is drawn under the create-without-template button, which already has its own
        // dashed border.
        if (indexPath.section == Section.CreateWithoutTemplate.ordinal) {
            return BaseDividerItemDecoration.Divider.None
        }
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // The selected-count row, when shown, starts the list with a line above it.
        if (indexPath.section == Section.SelectedItem.ordinal && indexPath.row == 0) {
            return BaseDividerItemDecoration.Divider.Line
        }
        if (indexPath.section == Section.Path.ordinal) {
            // If the selected-count row is hidden, the breadcrumb row takes over the top line so
            // the list still opens with a divider.
            if (getItemCountInSection(Section.SelectedItem.ordinal) == 0) {
                return BaseDividerItemDecoration.Divider.Line
            }
        }
        return super.onDrawTopDivider(indexPath)
    }

    /**
     * Breadcrumbs scroll horizontally, and a tap on a crumb is passed to pathListener rather than
     * the section listener.
     */
    private fun createPathListBuilder(context: Context): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(context)
                .withId(R.id.nestedRecyclerView)
                .withItemDecoration(BaseSpacesItemDecoration())
                .withAdapter(PathAdapter(
                        clickListener = pathListener))
                .withLayoutManager(LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false))
                .build()
}
