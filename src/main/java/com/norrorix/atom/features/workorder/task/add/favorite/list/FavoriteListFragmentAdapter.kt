/*
 * Shows the favorites of one folder as a list with a single section. It uses a team-member row
 * when the subject type is USER and an asset row for any other type. setData stores the folder and
 * submits a copy of its favorites, and DiffCallBack matches rows by id. onFavoriteUpdated copies
 * the same folder's favorites again after they change. The optional select helper decides whether
 * each row is selected and selectable. A row shows a calendar warning when its subject id is a key
 * in plannedStartDateConflicts, and setting that map redraws the affected rows through refresh.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewWorkAssetAddBinding
import com.norrorix.atom.features.workorder.detail.team.TeamMemberItemViewHolder
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setImageTintStateList
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.WorkAssetAddViewHolder
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType

class FavoriteListFragmentAdapter(
    private val schemaManager: SchemaPresenter,
    private val subjectType: FavoriteSubjectType,
    private val selectHelper: SelectHelperViewModel<*>?,
    listener: (View, IndexPath, Boolean) -> Unit) : BaseListAdapter<Favorite>(listener, DiffCallBack()) {
    /**
     * Null until setData is called, and while it is null getSectionCount reports zero sections.
     */
    var folder : FavoriteFolder? = null
    /**
     * The copy of the favorites that was last submitted. Rows bind from it by position, and
     * refresh searches it by subject id.
     */
    var list : List<Favorite>? = null

    fun setData(folder : FavoriteFolder) {
        this.folder = folder
        this.list = folder.favorites?.toMutableList()
        submitList(this.list)
    }

    /**
     * Reads favorites again from the stored folder. If setData was never called, folder is null,
     * so list becomes null and null is submitted.
     */
    fun onFavoriteUpdated() {
        this.list = folder?.favorites?.toMutableList()
        submitList(this.list)
    }

    /**
     * Notifies only the first row whose subject id matches, always in section 0. It does nothing
     * when list is null or has no match.
     */
    fun refresh(subjectId: String) {
        val list = list?: return
        val index = list.indexOfFirst { it.subjectId == subjectId}
        if (index >= 0) {
            this.notifyItemChanged(IndexPath(0, index))
        }
    }

    override fun getSectionCount(): Int {
        return if (folder!=null) {
            1
        } else {
            0
        }
    }

    /**
     * Counts from the folder's favorites, not from list, so the count can run ahead of list until
     * onFavoriteUpdated copies the folder again.
     */
    override fun getItemCountInSection(section: Int): Int {
        return folder?.favorites?.size?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        // Rows past the end of list are returned from without binding.
        val favorite = list?.getOrNull(indexPath.row)?: return
        if (holder is TeamMemberItemViewHolder) {
            holder.bindData(favorite,
                selectHelper?.isSelected(favorite.subjectId) == true,
                selectHelper?.isSelectable(favorite.subjectId) == true,
                true,
                true)
            // The warning button set up in onCreateViewHolder shows only when the conflict map has
            // an entry for this subject.
            holder.completeButton.setVisible(plannedStartDateConflicts?.containsKey(favorite.subjectId) == true)
        } else if (holder is WorkAssetAddViewHolder){
            // Categories named A and B give "A / B"; null categories give null.
            val category = favorite.data.categories?.joinToString(" / ") { it.name }
            val schema = schemaManager.get(favorite.data.schemaId)
            // A missing schema or one with no location type gets the generic category icon, tinted
            // with the schema colour (null when there is no schema). A schema with a location type
            // gets its marker map icon with no tint.
            val (iconId, tintColor) = if (schema?.locationType == null) {
                Pair(R.drawable.ic_category, schema?.color)
            } else {
                Pair(schema.marker.mapIcon(false), null)
            }
            holder.bindData(
                iconId,
                tintColor,
                favorite.subjectName,
                category,
                selectHelper?.isSelected(favorite.subjectId) == true,
                selectHelper?.isSelectable(favorite.subjectId) == true,
                true,
                true,
                favorite.data.inactive
            )
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // The viewType is ignored; the holder kind depends only on subjectType, which fits
        // getItemViewType always returning 0.
        return if (subjectType == FavoriteSubjectType.USER) {
            val vg = ItemViewTeamMemberBinding.inflate(inflater, parent, false)
            val holder = TeamMemberItemViewHolder(vg, true)
            holder.favoriteIconView.setVisible(true)
            holder.starIconView.setVisible(false)
            holder.menuButton.setImageResource(R.drawable.ic_check)
            // The check icon is for display only, so the button is disabled and made
            // non-clickable.
            holder.menuButton.isEnabled = false
            holder.menuButton.isClickable = false
            // The icon and tint are set once here; binding only toggles the button's visibility.
            holder.completeButton.setImageResource(R.drawable.calendar_warning)
            holder.completeButton.setImageTintColor(R.color.scheduleColor)
            holder
        } else {
            val vg = ItemViewWorkAssetAddBinding.inflate(inflater, parent, false)
            val holder = WorkAssetAddViewHolder(vg, true, true)
            holder.indicatorView.setImageResource(R.drawable.ic_check)
            holder.indicatorView.setImageTintColor(R.color.colorAccent)
            holder.checkButton.setImageResource(R.drawable.selector_star_icon)
            holder.checkButton.setImageTintStateList(R.color.selectable_icon_tint_color)
            holder
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        return BaseDividerItemDecoration.Divider.Line
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return 0
    }

    // Rows of both the new and the previous conflicts are refreshed
    var plannedStartDateConflicts: LinkedHashMap<String, PlannedStartDateConflict>? = null
        set(value) {
            // The field is assigned before any refresh, so the rebound rows read the new map. A
            // key found in both maps is refreshed twice.
            val originalMap = field
            field = value
            value?.forEach { (key, _) ->
                refresh(key)
            }
            originalMap?.forEach { (key, _) ->
                refresh(key)
            }
        }

    class DiffCallBack : DiffUtil.ItemCallback<Favorite>() {
        override fun areItemsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
            // Rows are the same entry when their ids match. Their contents are compared with ==,
            // and a difference rebinds the row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Favorite, newItem: Favorite): Boolean {
            return oldItem == newItem
        }

    }
}
