/*
 * Keeps a two-section list for picking task assets: section 0 holds a description header, an
 * optional clear-all button and an optional mismatch warning, and section 1 holds one placard row
 * per asset. addAssets and reset go through extractFields, which first runs the consistency check
 * (this sets error) and then rebuilds the Field list and submits it. remove instead edits fields
 * in place and sends its own removal notifications. The consistency check compares every asset
 * against reference values taken from the task's first location, the task's first multi-asset, or
 * the first entry of assets.
 */
package com.norrorix.atom.features.workorder.task.map.input.asset

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewButtonBinding
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewMapPlacardAssetBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.map.placard.AssetPlacardItemViewHolder
import com.norrorix.atom.features.workorder.task.TaskResponse
import com.norrorix.atom.foundation.extension.getDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.ButtonViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.google.android.material.button.MaterialButton

class AssetInputFragmentAdapter(
    val sessionManager: SessionManager, listener: (v: View, indexPath: IndexPath, holder: Boolean) -> Unit
) : BaseListAdapter<AssetInputFragmentAdapter.Field>(
    listener, DiffCallBack()
) {

    /**
     * Stays null until the first addAssets call; reset empties the list but keeps the instance.
     */
    var assets: MutableList<TaskAsset>? = null
    /**
     * Only null, NotMatch or NotMatchWithAdded are assigned here; None, like null, hides the
     * warning row.
     */
    var error: ErrorType? = null

    enum class ErrorType {
        None,
        NotMatch,
        NotMatchWithAdded
    }

    /**
     * Flat mirror of every row in both sections; getPosition results index into it, so it must
     * stay in step with assets.
     */
    var fields = mutableListOf<Field>()

    /**
     * At this point assets and taskResponse are still null, so only the Description row is
     * submitted.
     */
    init {
        extractFields()
    }

    enum class Field {
        Description, ClearButton, Error, Asset
    }

    /**
     * Until this is set, validateDataConsistency returns false and leaves error unchanged, and the
     * mismatch text is built with empty values.
     */
    var taskResponse: TaskResponse? = null

    /**
     * Clearing error here has no lasting effect, because extractFields recalculates it before
     * rebuilding.
     */
    fun reset() {
        fields = mutableListOf()
        assets?.clear()
        error = null

        extractFields()
    }

    /**
     * Validation must run before the rows are built, because it sets error, which decides whether
     * the Error row exists.
     */
    private fun extractFields() {
        validateDataConsistency()

        fields = mutableListOf()

        fields.add(Field.Description)

        if (!assets.isNullOrEmpty()) {
            fields.add(Field.ClearButton)
        }

        if (error != null && error != ErrorType.None) {
            fields.add(Field.Error)
        }

        // Adds one Asset entry per asset; the entries carry no identity, so the row's position
        // alone ties it to an asset.
        fields.addAll(assets?.map { Field.Asset } ?: emptyList())

        // A new list is built above rather than the submitted one being refilled, and a new
        // instance is handed to submitList instead of the same object.
        fields = fields.toMutableList()

        submitList(fields)
    }

    /**
     * Each item is inserted at index 0, so a batch [a, b] ends up as [b, a] ahead of any earlier
     * assets.
     */
    fun addAssets(items: List<TaskAsset>) {
        items.forEach {
            // add(index, element) returns Unit, so the run block fires only while assets is null
            // and creates the list with this item.
            assets?.add(0, it) ?: run {
                assets = mutableListOf(it)
            }
        }

        extractFields()
    }

    /**
     * Returns the removed asset, or null when assets is null; a row outside the list's range
     * throws from removeAt.
     */
    fun remove(indexPath: IndexPath): TaskAsset? {
        return assets?.removeAt(indexPath.row)?.also {
            // Converts the section-1 row to a flat position by skipping the header rows, e.g. with
            // [Description, ClearButton, Error, Asset, Asset], row 1 maps to 1 + 3 = 4.
            fields.removeAt(indexPath.row + getItemCountInSection(0))
            notifyItemRemoved(indexPath)

            // Once the last asset is gone, the clear-all row is dropped as well.
            if (assets.isNullOrEmpty() && fields.contains(Field.ClearButton)) {
                // takeIf turns the -1 "not found" result into null, so no removal is attempted.
                val index = fields.indexOfFirst { it == Field.ClearButton }.takeIf { it >= 0 }
                index?.let {
                    fields.removeAt(index)
                    notifyItemRemoved(IndexPath(0, index))
                }
            }

            // Rechecks the remaining assets; the call also clears error when they now all match,
            // and only then is the warning row dropped.
            if (validateDataConsistency() && fields.contains(Field.Error)) {
                val index = fields.indexOfFirst { it == Field.Error }.takeIf { it >= 0 }
                index?.let {
                    fields.removeAt(index)
                    notifyItemRemoved(IndexPath(0, index))
                }
            }
        }
    }

    // Without task locations or task assets, the first added asset sets the values the others must match
    private fun getMustConsistentData(): Pair<Boolean, List<Pair<WorkTaskLocation.Title, String?>>?>? {
        // Returns null when no task response is set, and the callers treat that as a failed check.
        return taskResponse?.let {
            // The reference values come from the task side whenever the task has locations or
            // asset IDs; otherwise they come from the assets added so far.
            val isLocationNeed = !it.taskLocations.isNullOrEmpty() || !it.task.assetIds.isNullOrEmpty()
            val mustConsistentLocationValues = if (isLocationNeed) {
                // The first task location is tried first; only if it yields no values is the work
                // order's first multi-asset for this task used.
                it.taskLocations?.firstOrNull()
                    ?.getMustConsistentFields(sessionManager.currentSession)
                    ?: it.workOrder.getTaskMultiAssets(taskResponse?.task?.id)
                        ?.firstOrNull()?.getMustConsistentDataValues(
                            sessionManager.currentSession
                        )
            } else {
                // Because addAssets inserts at the head, this is the entry at index 0, not
                // necessarily the earliest one added.
                assets?.firstOrNull()?.getMustConsistentDataValues(sessionManager.currentSession)
            }

            Pair(isLocationNeed, mustConsistentLocationValues)

        }
    }

    /**
     * Returns true when every asset matches or there are no assets or reference values. Also
     * updates error as a side effect.
     */
    fun validateDataConsistency(): Boolean {
        getMustConsistentData()?.let {
            val isLocationNeed = it.first
            // Without reference values the check passes and error is left as it was.
            val mustConsistentFields = it.second ?: return true

            val pass = assets?.all {
                it.hasSameDataValues(mustConsistentFields)
            } ?: true

            // The task-side case gets NotMatchWithAdded, whose text lists the expected values; the
            // asset-only case gets the plain NotMatch text.
            error = if (!pass) {
                if (isLocationNeed) {
                    ErrorType.NotMatchWithAdded
                } else {
                    ErrorType.NotMatch
                }
            } else {
                null
            }

            return pass
        }

        return false
    }

    override fun getSectionCount() = 2

    /**
     * Section 0 counts only header-type rows in fields; section 1 counts assets, so the two lists
     * must agree.
     */
    override fun getItemCountInSection(section: Int): Int {
        return if (section == 0) {
            fields.filter { setOf(Field.Description, Field.ClearButton, Field.Error).contains(it) }.size
        } else {
            assets?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context

        when (holder) {
            is TitleItemViewHolder2 -> {
                val title = context.getString(R.string.task_asset_input_desc)
                holder.bindData(title)
            }

            is AssetPlacardItemViewHolder -> {
                // getOrNull skips binding when the row is outside the assets list.
                assets?.getOrNull(indexPath.row)?.let { asset ->
                    holder.bindData(asset)
                }
            }

            is DescriptionItemViewHolder -> {
                // The DescriptionItemViewHolder is created only for the Error row. Any error value
                // other than NotMatch, including null, gets the detailed message.
                val description = if (this.error == ErrorType.NotMatch) {
                    context.getString(R.string.task_asset_location_not_consistent)
                } else {
                    // A missing management unit, county or road class value is shown as an empty
                    // string in the formatted text.
                    val mustConsistentFields = getMustConsistentData()?.second
                    val muValue =
                        mustConsistentFields?.firstOrNull { it.first == WorkTaskLocation.Title.ManagementUnit }?.second
                            ?: ""
                    val countyValue =
                        mustConsistentFields?.firstOrNull { it.first == WorkTaskLocation.Title.County }?.second ?: ""
                    val rcValue =
                        mustConsistentFields?.firstOrNull { it.first == WorkTaskLocation.Title.RoadClass }?.second ?: ""
                    context.getString(
                        R.string.task_asset_location_not_consistent_with_existing, muValue, countyValue, rcValue
                    )
                }
                holder.bindData(description)
            }
        }
    }

    /**
     * The view type is the Field ordinal, which onCreateViewHolder turns back into a Field through
     * Field.entries, so the two must keep using the same mapping.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return fields[getPosition(indexPath)].ordinal
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): BaseRecyclerViewHolder {
        val context = parent.context

        return when (Field.entries[viewType]) {
            Field.Description -> {
                val binding = ItemViewTitle2Binding.inflate(inflater, parent, false)

                val titleViewHolder = TitleItemViewHolder2(
                    binding,
                    showMenuButton = sessionManager.currentSession.isAldot,
                    textSize = R.dimen.text_size_small,
                    textColor = R.color.lightGrayText
                )

                // The ButtonViewHolder has no branch in onBindViewHolder, so its look and label
                // below are fixed here at creation.
                titleViewHolder.menuButton.setImageResource(R.drawable.ic_question)

                titleViewHolder
            }

            Field.ClearButton -> {
                val binding = ItemViewButtonBinding.inflate(inflater, parent, false)
                val buttonViewHolder = ButtonViewHolder(binding, isClickable = true)

                buttonViewHolder.buttonView.apply {
                    this.background = null
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context, R.color.accent_color_selector
                        ),
                    )

                    icon = context.getDrawable(R.drawable.replay_24px, 20.px, 20.px)
                    iconSize = 20.px
                    iconTint = ContextCompat.getColorStateList(
                        context, R.color.accent_color_selector
                    )
                    iconGravity = MaterialButton.ICON_GRAVITY_START
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START

                    val font = ResourcesCompat.getFont(context, R.font.roboto)
                    this.setTypeface(font)
                    setText(R.string.clear_all)
                }

                buttonViewHolder.setButtonTopBottomMargin(0)
                buttonViewHolder.setButtonWrapContent()
                buttonViewHolder
            }

            Field.Error -> {
                val binding = ItemViewDescriptionBinding.inflate(inflater, parent, false)
                // The warning styling is applied once here; only the text changes on bind.
                val descriptionViewHolder = DescriptionItemViewHolder(binding, useDefaultBackground = false)
                descriptionViewHolder.apply {
                    this.itemView.setBackgroundResource(R.drawable.shape_rounded_corner_5dp)
                    this.itemView.backgroundTintList =
                        this.itemView.context.getColorStateList(R.color.warningBoxBackground)
                    descView.setTextColorResource(R.color.warningBoxText)
                    iconView.setImageResource(R.drawable.info_outline_black_24dp)
                    iconView.setImageTintColor(R.color.rejectColor)
                    iconView.setVisible(true)
                }

                descriptionViewHolder
            }

            Field.Asset -> {
                val binding = ItemViewMapPlacardAssetBinding.inflate(inflater, parent, false)
                val assetViewHolder = AssetPlacardItemViewHolder(binding)

                assetViewHolder.setTopBottomPadding(R.dimen.margin_medium)
                // The delete icon is made visible here; click handling goes through the listener
                // passed to the constructor.
                assetViewHolder.menuButton.setImageResource(R.drawable.ic_delete)
                assetViewHolder.menuButton.setVisible(true)

                assetViewHolder
            }
        }
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Only asset rows draw a line below them; every other row uses the base adapter's divider.
        return if (fields[getPosition(indexPath)] == Field.Asset) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawBottomDivider(indexPath)
        }
    }

    override fun getStartSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
        // The warning row is inset 16.px on each side and spaced 8.px above and below, as the next
        // three overrides also do.
        return if (fields[getPosition(indexPath)] == Field.Error) 16.px
        else super.getStartSpaceOfIndexPath(indexPath, columnIndex, columnCount)
    }

    override fun getEndSpaceOfIndexPath(indexPath: IndexPath, columnIndex: Int, columnCount: Int): Int {
        return if (fields[getPosition(indexPath)] == Field.Error) 16.px
        else super.getEndSpaceOfIndexPath(indexPath, columnIndex, columnCount)
    }

    override fun getBottomItemSpace(indexPath: IndexPath): Int {
        return if (fields[getPosition(indexPath)] == Field.Error) 8.px
        else super.getBottomItemSpace(indexPath)
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        return if (fields[getPosition(indexPath)] == Field.Error) 8.px
        else super.getTopItemSpace(indexPath)
    }

    /**
     * Equal enum values count as the same item, but contents never match, so every kept row is
     * rebound on each submit and the mismatch text stays current.
     */
    class DiffCallBack : DiffUtil.ItemCallback<Field>() {
        override fun areItemsTheSame(oldItem: Field, newItem: Field): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Field, newItem: Field): Boolean {
            return false
        }
    }
}
