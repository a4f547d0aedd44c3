/*
 * Drives the sectioned list on a work-order task detail screen, turning one `WorkTask` plus its
 * `WorkOrder` and asset lists into rows of heterogeneous view holders. Assigning `task` rebuilds
 * one list of `Field` values per section. Those lists set each section's row count, supply the
 * view type (the `Field` ordinal) and pick the binding branch, so data and rows stay aligned only
 * while both are edited together. `workOrder`, `inventoryList` and `costBasedinventoryList` are
 * read during that rebuild, so they must be set before `task`. The many `on…` callbacks change the
 * models in place and then refresh only the affected rows.
 */
package com.norrorix.atom.features.workorder.task

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCheckinBinding
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.databinding.ItemViewCustomFieldBinding
import com.norrorix.atom.databinding.ItemViewHeadlineBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleMenuBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitle2ButtonsBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewMapBinding
import com.norrorix.atom.databinding.ItemViewRecyclerviewBinding
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.databinding.ItemViewTopLabelTitleBinding
import com.norrorix.atom.databinding.ItemViewUserGroupBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.features.workorder.detail.team.TeamMemberItemViewHolder
import com.norrorix.atom.features.workorder.task.add.team.group.choose.UserGroupItemViewHolder
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setImageTintStateList
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.getColoredString
import com.norrorix.atom.foundation.extension.formatDue
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.toDaysFormat
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.extension.currencyFormat
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CheckInItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HeadlineItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleMenuViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitle2ButtonsViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MapViewItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NestedRecyclerViewItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TopLabelTitleItemViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.FormInstanceHeader
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.TitleValue
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.graphql.type.WorkOrderType

import java.util.TimeZone

import timber.log.Timber

/**
 * `listener` goes to the base adapter for ordinary row clicks. `customFieldClickListener` serves
 * both custom-field row clicks (via `onItemClick`) and the custom field view holders themselves.
 * `shortcutClickListener` is used only by the shared `shortcutAdapter`.
 */
class TaskDetailFragmentAdapter(
    private val sessionManager: SessionManager,
    val schemaManager: SchemaPresenter,
    val uploadManager: UploadManager,
    val requiredFieldsTriggerViewModel: WorkRequiredFieldsTriggerViewModel,
    listener: (View, indexPath: IndexPath, isLongClick: Boolean) -> Unit,
    shortcutClickListener: (View, position: Int, isLongClick: Boolean) -> Unit,
    private val customFieldClickListener: (View, parents: List<Any>?, field: Any?) -> Unit
): BaseSectionRecyclerViewAdapter(listener) {
    companion object {
        /**
         * `onDrawBottomDivider` checks this set to draw a bottom line under rows of these view
         * types. `CustomField` covers every custom field row, and `Name`/`CheckIn` cover the head
         * rows.
         */
        private val costBasedInventoryField = setOf(
            Field.Name, Field.CheckIn, Field.Location, Field.TaskAsset, Field.WorkTime,
            Field.ActualCost, Field.Desc, Field.CustomField
        )
    }

    /**
     * A field's ordinal is the view type that `getItemViewType` returns, and `onCreateViewHolder`
     * maps it back with `Field.values()[viewType]`. That `when` is exhaustive, so every new value
     * needs a holder branch there. `TeamUser` and `TeamUserGroup` never enter a field list; they
     * come only from the runtime class of a team member.
     */
    enum class Field {
        Name,
        CheckIn,
        Map,
        Location,
        TaskAsset,
        DueDate,
        StartTime,
        CompletedTime,
        Duration,
        WorkTime,
        EstimateCost,
        ActualCost,
        Desc,
        SectionTitle,
        TeamUser,
        TeamUserGroup,
        MaterialShortcut,
        InventoryItem,
        FormItem,
        CustomField
    }

    /**
     * A section's ordinal is its section index in every `IndexPath`, so declaration order is
     * display order. `getSectionCount` exposes all of them whenever a task is set.
     */
    enum class Section {
        Head, Info, CustomField, Inventory, Team, CostBasedInventory, Form
    }

    /**
     * One instance is shared by every `MaterialShortcut` nested list created in
     * `createShortcutListBuilder`, and `onBindViewHolder` refreshes it through `setData`.
     */
    var shortcutAdapter = ShortcutAdapter(schemaManager, shortcutClickListener)

    /**
     * Every assignment, including reassigning the same task, rebuilds all field lists and
     * refreshes the whole list. Setting `null` makes `getSectionCount` return 0, so nothing is
     * bound.
     */
    var task: WorkTask? = null
        set(value) {
            field = value
            extractFields()
        }

    /**
     * Several binding paths and `markMissingRequiredField` dereference this with `!!`. Once a task
     * is set, this must be non-null before any binding happens.
     */
    var workOrder: WorkOrder? = null
    /**
     * Only the map row uses this; row presence depends on `task.locations`, not on this list.
     */
    var taskLocations: List<WorkTaskLocation>? = null
    /**
     * This list is edited in place by `onMaterialAdded`, `onMaterialUpdated` and
     * `onMaterialDeleted`. Its item `i` appears at row `i + 1`, or `i + 2` when a shortcut row is
     * present.
     */
    var costBasedinventoryList: MutableList<MaterialAsset>? = null
    /**
     * Item `i` appears at row `i + 1` of the Inventory section, after the header.
     */
    var inventoryList: List<WorkAssetHeader>? = null

    /**
     * Entries are keyed by position, not by item. After rows are inserted or removed, the expanded
     * flag stays with whatever row now sits at that `IndexPath`.
     */
    private val viewMoreSelected = mutableSetOf<IndexPath>()
    /**
     * A collapsed section reports one row (its header). Head, Info and CustomField ignore this set
     * in `getItemCountInSection`.
     */
    private val collapsedSection = mutableSetOf<Section>()
    private var headFields = mutableListOf<Field>()
    private var infoFields = mutableListOf<Field>()
    private var inventoryFields = mutableListOf<Field>()
    /**
     * Holds both `AtomUser` and `UserGroup` entries. Team row 0 is the header, so row `r` shows
     * `teamMembers[r - 1]`.
     */
    private var teamMembers = listOf<Any>()

    private var costBasedInventoryFields = mutableListOf<Field>()
    private var formFields = mutableListOf<Field>()

    /**
     * This is recomputed on every read, with no caching. It is false without a task; otherwise it
     * asks the view model and throws if `workOrder` is null.
     */
    private val markMissingRequiredField: Boolean get() = task?.let {
        requiredFieldsTriggerViewModel.isTaskMissingRequired(workOrder!!, it) } ?: false

    /**
     * Each extract step clears and refills only its own list, so their order here does not matter.
     * The single `notifyDataSetChanged` covers every change to row counts.
     */
    private fun extractFields() {
        extractHeaderFields()
        extractInfoFields()
        extractFormFields()
        extractTeamFields()
        extractInventoryFields()
        extractCostBasedInventoryFields()
        notifyDataSetChanged()
    }

    /**
     * `Name` is always row 0. The `return` inside the inline `apply` leaves the whole function, so
     * a closed work order gets no `CheckIn` row, regardless of permission.
     */
    private fun extractHeaderFields() {
        headFields.clear()
        headFields.add(Field.Name)

        workOrder?.apply {
            if (isClosed) {
                // Disable check-in button if task work order is closed
                return
            }
        }

        if (UserPermissionChecker.hasPermission(Permission.TaskUserStatus)) {
            headFields.add(Field.CheckIn)
        }
    }

    /**
     * Rows appear in insertion order. Example: for a work order that is not of type
     * `TASK_ASSETS_AND_LOCATIONS`, with `ViewActualCost` permission and the description shown, the
     * rows are DueDate 0, StartTime 1, CompletedTime 2, Duration 3, WorkTime 4, EstimateCost 5,
     * ActualCost 6, Desc 7. The other callbacks find rows by `indexOf`, so nothing depends on
     * these fixed numbers.
     */
    private fun extractInfoFields() {
        infoFields.clear()

        if (workOrder?.type == WorkOrderType.TASK_ASSETS_AND_LOCATIONS) {
            // The map row needs at least one task location or asset id, and the work order's
            // `localId` must be `0L`.
            if (!task?.locations.isNullOrEmpty() || !task?.assetIds.isNullOrEmpty()) {
                workOrder?.apply {
                    if (localId == 0L) infoFields.add(Field.Map)
                }
            }

            if (task?.locationsEnabled == true) {
                infoFields.add(Field.Location)
            }

            if (task?.multiAssetsEnabled == true) {
                infoFields.add(Field.TaskAsset)
            }
        }

        infoFields.add(Field.DueDate)
        infoFields.add(Field.StartTime)
        infoFields.add(Field.CompletedTime)
        infoFields.add(Field.Duration)
        infoFields.add(Field.WorkTime)
        infoFields.add(Field.EstimateCost)
        // Without this permission there is no `ActualCost` row. `indexOf(Field.ActualCost)` then
        // returns -1, which `onTimeEntryChanged` checks for.
        if (UserPermissionChecker.hasPermission(Permission.ViewActualCost)) {
            infoFields.add(Field.ActualCost)
        }
        val currentSession = sessionManager.currentSession
        // Any one of these session flags removes the description row.
        val hideDescription = currentSession.isAldot ||
                currentSession.isUdotTmd ||
                currentSession.isMacombTownShip ||
                currentSession.isGdotSigops ||
                currentSession.isOcp
        if (!hideDescription) {
            infoFields.add(Field.Desc)
        }
    }

    private fun extractTeamFields() {
        // Copies the task's members into a fresh list; a null task or null result gives an empty
        // team.
        teamMembers = task?.getAllTeamMembers()?.toMutableList() ?: mutableListOf()
    }

    /**
     * Row 0 is the header, then one `FormItem` per form instance id. Row `r` therefore shows the
     * form at id index `r - 1`, via `getForm`.
     */
    private fun extractFormFields() {
       formFields.clear()
       formFields.add(Field.SectionTitle)
       task?.formInstanceIds?.forEach { formFields.add(Field.FormItem) }
    }

    private fun extractInventoryFields() {
        inventoryFields.clear()

        // The section has zero rows, not even a header, for `TASK_ASSETS_AND_LOCATIONS` work
        // orders or when the work order's inventory asset id is null or empty.
        if (workOrder?.type != WorkOrderType.TASK_ASSETS_AND_LOCATIONS && workOrder?.inventoryAssetId != null && workOrder?.inventoryAssetId!!.isNotEmpty()) {
            inventoryFields.add(Field.SectionTitle)
            inventoryList?.forEach { _ -> inventoryFields.add(Field.InventoryItem) }
        }
    }
    
    /**
     * Layout is: header at row 0, an optional shortcut row at row 1, then one row per material.
     * Example: with shortcuts and 3 materials the list is [SectionTitle, MaterialShortcut,
     * InventoryItem ×3], and material 0 sits at row 2.
     */
    private fun extractCostBasedInventoryFields() {
        costBasedInventoryFields.clear()
        costBasedInventoryFields.add(Field.SectionTitle)
        if ((task?.inventoryFolderShortcuts?.size ?: 0) > 0) {
            costBasedInventoryFields.add(Field.MaterialShortcut)
        }
        costBasedinventoryList?.forEach { _ -> costBasedInventoryFields.add(Field.InventoryItem) }
    }

    /**
     * Refreshes only the toggled row, since expanding text does not change any row count.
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
     * A full refresh is needed because the section's row count switches between 1 and its full
     * count.
     */
    fun toggleSectionExpand(section: Section) {
        if (collapsedSection.contains(section)) {
            collapsedSection.remove(section)
        } else {
            collapsedSection.add(section)
        }

        notifyDataSetChanged()
    }

    fun onTeamMemberListUpdated() {
        extractTeamFields()
        notifyDataSetChanged()
    }

    /**
     * Work time, duration and actual cost are the info rows re-read here, and each is refreshed
     * only if present. The matching user's team row is found among `AtomUser` entries only, and `+
     * 1` skips the header.
     */
    fun onTimeEntryChanged(userId: String) {
        infoFields.indexOf(Field.WorkTime).takeIf { it >= 0 }?.let {
            notifyItemChanged(IndexPath(Section.Info.ordinal, it))
        }

        infoFields.indexOf(Field.Duration).takeIf { it >= 0 }?.let {
            notifyItemChanged(IndexPath(Section.Info.ordinal, it))
        }

        infoFields.indexOf(Field.ActualCost).takeIf { it >= 0 }?.let {
            notifyItemChanged(IndexPath(Section.Info.ordinal, it))
        }

        teamMembers.indexOfFirst { it is AtomUser && it.id == userId }.takeIf { it >= 0 }?.let {
            notifyItemChanged(IndexPath(Section.Team.ordinal, it + 1))
        }
    }

    /**
     * Stores the list for the map row, then rebuilds the info rows from the task's own locations,
     * which decide whether the map and location rows exist.
     */
    fun onTaskLocationChanged(locations: List<WorkTaskLocation>?) {
        this.taskLocations = locations
        extractInfoFields()
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the info rows from the task's current asset ids and locations, then does a full
     * refresh.
     */
    fun onTaskAssetsChanged(assets: List<String>?) {
        extractInfoFields()
        notifyDataSetChanged()
    }

    /**
     * The asset is matched by id in the work order's `multiAssets`. Only when a match exists is
     * the entry updated from it and the whole list refreshed.
     */
    fun onInventoryAssetChanged(asset: InventoryAsset) {
        workOrder?.run {
            this.multiAssets?.get(asset.id)?.apply {
                copyFromInventoryAsset(asset)
                notifyDataSetChanged()
            }
        }
    }

    fun onInventoryFolderShortcutChanged() {
        extractCostBasedInventoryFields()
        notifyDataSetChanged()
    }

    /**
     * Every appended material also gets an `InventoryItem` field, keeping the data list and the
     * row list the same length. When `costBasedinventoryList` is null, neither list changes and
     * nothing is refreshed.
     */
    fun onMaterialAdded(materialAssets: List<MaterialAsset>) {
        costBasedinventoryList?.apply {
            for (material in materialAssets) {
                add(material)
                costBasedInventoryFields.add(Field.InventoryItem)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Example: with a shortcut row, material index 0 is at row 0 + 2 = 2; without one it is at row
     * 1. Only the quantity is copied onto the existing entry.
     */
    fun onMaterialUpdated(materialAsset: MaterialAsset) {
        costBasedinventoryList?.apply {
            val indexItem = indexOfFirst { it.assetId == materialAsset.assetId }
            if (indexItem >= 0) {
                costBasedinventoryList?.getOrNull(indexItem)?.quantity = materialAsset.quantity
                val plus = if (costBasedInventoryFields.contains(Field.MaterialShortcut)) 2 else 1
                notifyItemChanged(IndexPath(Section.CostBasedInventory.ordinal, indexItem + plus))
            }
        }
    }

    /**
     * The data entry and its field entry are removed together so later rows stay aligned. The
     * previous row is also refreshed; when it is the shortcut row, its bottom padding depends on
     * whether any materials remain.
     */
    fun onMaterialDeleted(materialAssetId: String) {
        costBasedinventoryList?.apply {
            val indexItem = indexOfFirst { it.assetId == materialAssetId }
            if (indexItem >= 0) {
                costBasedinventoryList?.removeAt(indexItem)
                val plus = if (costBasedInventoryFields.contains(Field.MaterialShortcut)) 2 else 1
                costBasedInventoryFields.removeAt(indexItem + plus)
                val indexPath = IndexPath(Section.CostBasedInventory.ordinal, indexItem + plus)
                notifyItemRemoved(indexPath)
                if (indexPath.row > 0) {
                    notifyItemChanged(IndexPath(indexPath.section, indexPath.row - 1))
                }
            }
        }
    }

    /**
     * `+ 1` skips the Inventory header row.
     */
    fun onAssetRenamed(id: String, newName: String) {
        inventoryList?.run {
            indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let {
                inventoryList?.get(it)?.apply { name = newName }
                notifyItemChanged(IndexPath(Section.Inventory.ordinal, it + 1))
            }
        }
    }

    /**
     * The row is found by `indexOf`, so without the `ActualCost` row the actual-cost branch passes
     * a row of -1.
     */
    fun onCostUpdated(cost: Double, isEstimate: Boolean) {
        if (isEstimate) {
            task?.estimatedCost = cost
            notifyItemChanged(
                IndexPath(
                    Section.Info.ordinal,
                    infoFields.indexOf(Field.EstimateCost),
                )
            )
        } else {
            task?.actualCost = cost
            notifyItemChanged(
                IndexPath(
                    Section.Info.ordinal,
                    infoFields.indexOf(Field.ActualCost),
                )
            )
        }
    }

    /**
     * The CustomField section has no header, so a field's index in `task.fields` is its row
     * number. Matching uses `isEqual`, not identity.
     */
    fun onCustomFieldUpdated(field: CustomField) {
        task?.fields?.apply {
            indexOfFirst { it.isEqual(field) }.takeIf { it >= 0 }?.let {
                notifyItemChanged(IndexPath(Section.CustomField.ordinal, it))
            }
        }
    }

    /**
     * Refreshes the row of the top-level `CustomField` in `parents`; nothing happens when the
     * first parent is not a `CustomField`.
     */
    fun onCustomNestedFieldUpdated(parents: List<Any>?, field: CustomFieldNested) {
        (parents?.firstOrNull() as? CustomField)?.let {
            onCustomFieldUpdated(it)
        }
    }

    /**
     * Old values are updated in place by matching on title. Old titles missing from `newValues`
     * keep their values, and titles only in `newValues` are not added.
     */
    fun onRelatedFieldUpdated(fieldId: String, newValues: List<TitleValue>?) {
        task?.fields?.apply {
            firstOrNull { it.id == fieldId }?.let { field ->
                (field.fieldValue?.value as? List<*>)?.filterIsInstance<TitleValue>()?.forEach { oldValue ->
                    newValues?.firstOrNull { it.title == oldValue.title }?.let {
                        oldValue.value = it.value
                    }
                }
                onCustomFieldUpdated(field)
            }
        }
    }

    /**
     * Maps a form row's id index to the work order's form instance; returns null if there is no
     * work order, no form instances or no id at that index.
     */
    fun getForm(index: Int): FormInstanceHeader? {
        return workOrder?.formInstances?.get(task?.formInstanceIds?.getOrNull(index))
    }

    fun getMember(indexPath: IndexPath): Any {
        // Row 0 is the team header, so calling this for row 0 reads index -1 and throws.
        return teamMembers[indexPath.row - 1]
    }

    fun getInventory(indexPath: IndexPath): WorkAssetHeader? =
        inventoryList?.getOrNull(indexPath.row - 1)

    /**
     * This uses `get`, not `getOrNull`, so a row outside the materials throws. Example: with a
     * shortcut row, row 2 → material 0; without one, row 1 → material 0.
     */
    fun getCostBasedInventory(indexPath: IndexPath): MaterialAsset? {
        val hasShortcutCard = !costBasedInventoryFields.isNullOrEmpty() && costBasedInventoryFields.any { it == Field.MaterialShortcut }
        if (hasShortcutCard) {
            return costBasedinventoryList?.get(indexPath.row - 2)
        } else {
            return costBasedinventoryList?.get(indexPath.row - 1)
        }
    }

    /**
     * Taps on custom field rows bypass the base listener and reach `customFieldClickListener` with
     * null parents and the tapped `CustomField`. Every other row goes through the base adapter.
     */
    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        val indexPath = getIndexPath(position)

        if (indexPath.section == Section.CustomField.ordinal) {
            task?.apply {
                fields?.get(indexPath.row)?.let {
                    customFieldClickListener.invoke(view, null, it)
                }
            }
        } else {
            super.onItemClick(view, position, isLongClick)
        }
    }

    override fun getSectionCount(): Int = if (task != null) {
        Section.values().size
    } else {
        0
    }

    /**
     * Team always adds one row for its header even with no members. The Inventory, Team,
     * CostBasedInventory and Form sections shrink to that single header row while collapsed.
     */
    override fun getItemCountInSection(section: Int): Int = when(Section.values()[section]) {
        Section.Head -> headFields.count()
        Section.Info -> infoFields.count()
        Section.Inventory -> if (collapsedSection.contains(Section.Inventory)) {
            1
        } else {
            inventoryFields.count()
        }
        Section.Team -> if (collapsedSection.contains(Section.Team)) {
            1
        } else {
            teamMembers.count() + 1
        }
        Section.CostBasedInventory -> if (collapsedSection.contains(Section.CostBasedInventory)) {
            1
        } else {
            costBasedInventoryFields.count()
        }
        Section.Form -> if (collapsedSection.contains(Section.Form)) {
            1
        } else {
            formFields.count()
        }
        Section.CustomField -> task?.fields?.count() ?: 0
    }

    /**
     * Nothing is bound while `task` is null. Inside `run`, bare names such as `name`, `completed`
     * and `localId` refer to the task, and `this@run` is the task itself.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        task?.run {
            val context = holder.itemView.context
            val section = Section.values()[indexPath.section]
            val menuIcon = R.drawable.ic_more_v
            when (section) {
                Section.Head -> {
                    when(holder) {
                        is HeadlineItemViewHolder -> {
                            holder.bindData(name)
                            // When the task is missing required data, the complete button becomes
                            // a disabled info icon in the reject colour. Otherwise it is a
                            // selectable check reflecting `completed`, with null treated as not
                            // done.
                            if (!markMissingRequiredField) {
                                holder.checkButton.setImageResource(R.drawable.selector_circle_check)
                                holder.checkButton.setImageTintStateList(R.color.selector_circle_check)
                                holder.checkButton.isEnabled = true
                                holder.checkButton.isSelected = completed ?: false
                            } else {
                                holder.checkButton.setImageTintColor(R.color.rejectColor)
                                holder.checkButton.setImageResource(R.drawable.info_outline_black_24dp)
                                holder.checkButton.isEnabled = false
                            }
                        }
                        is CheckInItemViewHolder -> {
                            // The check-in state comes from the current session user's entry in
                            // the task's users. If that user has none, it shows a null status.
                            val checkedInUser = users?.firstOrNull { it.id == sessionManager.currentSession.user?.id }
                            if (checkedInUser != null) {
                                holder.setUserState(checkedInUser.status, completed)
                            } else {
                                holder.setUserState(null, completed)
                            }
                        }
                    }
                }

                Section.Info -> {
                    when(holder) {
                        is MapViewItemViewHolder -> holder.onBindView(
                            workOrder!!,
                            taskLocations,
                            assetIds?.mapNotNull { workOrder?.multiAssets?.get(it) })
                        is TopLabelTitleItemViewHolder -> when(infoFields[indexPath.row]) {
                            // The placeholder text depends on edit rights. The last argument stays
                            // collapsed until `toggleViewMore` marks this row.
                            Field.Desc -> {
                                holder.bindData(
                                    R.drawable.ic_notes,
                                    context.getString(R.string.description),
                                    description,
                                    if (canEditTask()) "Add Description" else "No Description",
                                    null,
                                    !viewMoreSelected.contains(indexPath)
                                )
                            }
                            else -> {}
                        }
                        is IconTitleSubtitle2ButtonsViewHolder ->
                            when(val field = infoFields[indexPath.row]) {
                                // Example: a Location row with 3 locations and
                                // `requireAtLeastOneLocation` true gives the title "<locations
                                // label> (<required label>)" and the subtitle "3 added". When
                                // nothing is missing, the parenthesised part is tinted secondary;
                                // when something is missing, the whole title turns error red and
                                // button1 is tinted red.
                                Field.Location, Field.TaskAsset -> {
                                    val required = "("+context.getString(R.string.required)+")"
                                    val sizeData = (if (field == Field.Location) locations else assetIds)?.size
                                    val sizeDataText = context.getString(if (field == Field.Location) R.string.locations else R.string.assets)
                                    // The subtitle is null when the count is 0 or the list is
                                    // null.
                                    val subtitle = "$sizeData added".takeIf { sizeData != null && sizeData > 0 }
                                    val isMissingRequired = markMissingRequiredField && if (field == Field.Location) {
                                        requiredFieldsTriggerViewModel.isMissingLocation(workOrder!!, this@run)
                                    }else  {
                                        requiredFieldsTriggerViewModel.isMissingTaskAsset(workOrder!!, this@run)
                                    }
                                    // Locations are required per the task's flag; task assets ask
                                    // `isTaskAssetRequired()`.
                                    val requiredData =  if (field == Field.Location) requireAtLeastOneLocation == true else isTaskAssetRequired()
                                    val title = if (requiredData) "$sizeDataText $required" else sizeDataText
                                    holder.bindData(
                                        icon = if (field == Field.Location) R.drawable.ic_pin else R.drawable.ic_category,
                                        title = title.getColoredString(subStr =  if (requiredData && !isMissingRequired) required else null, context.getColorCompat(R.color.secondaryText), false),
                                        subtitle = subtitle
                                    )
                                    holder.binding.titleView.setTextColorResource(
                                        if (isMissingRequired) {
                                            R.color.error
                                        } else {
                                            R.color.primaryText
                                        })
                                    // button1 always shows for task assets and shows for locations
                                    // only when they are required. button2 needs edit rights and a
                                    // `localId` of `0L`.
                                    holder.binding.button1.setVisible(requiredData || field == Field.TaskAsset)
                                    holder.binding.button1.setImageTintColor(if (isMissingRequired) R.color.error else R.color.inactiveIconColor)
                                    holder.binding.button2.setVisible(canEditTask() && localId == 0L)
                                }
                                else -> {}
                            }

                        is IconNameValueViewHolder ->
                            when (infoFields[indexPath.row]) {
                                Field.DueDate -> {
                                    val title = context.getString(R.string.due_date)
                                    // The due date includes the time only when the work order's
                                    // preferences say so. Without a date, editable tasks show a
                                    // "select date" prompt in the accent colour, and others show a
                                    // dash.
                                    val textData =
                                        dueDate?.formatDue(workOrder?.preferences.showsDateTime()).takeIf { it != null } ?:
                                        if (canEditDueDate()) {
                                            context.getString(R.string.select_date)
                                        } else {
                                            "–"
                                        }
                                    holder.bindData(R.drawable.ic_event, title, textData, null, if (canEditDueDate()) R.color.colorAccent else R.color.primaryText)
                                }
                                Field.StartTime -> {
                                    val title = context.getString(R.string.start_date)
                                    // Shows the earliest start time, as a date only.
                                    val date = getEarliestStartTime()
                                    val textData =
                                        date?.formatDateOnly().takeIf { date != null && it != null } ?:
                                        if (canEditTimeEntry()) {
                                            context.getString(R.string.select_date)
                                        } else {
                                            "–"
                                        }
                                    holder.bindData(null, title, textData, null, if (canEditTimeEntry()) R.color.colorAccent else R.color.primaryText)
                                }
                                Field.CompletedTime -> {
                                    val title = context.getString(R.string.completed_date)
                                    val date = completionDate
                                    // Formats in the device's default time zone. The "select date"
                                    // prompt appears only for a completed task the user may edit.
                                    val textData =
                                        date?.run { if (workOrder?.preferences.showsDateTime()) formatDateTime(TimeZone.getDefault()) else formatDateOnly(TimeZone.getDefault()) }.takeIf { date != null && it != null } ?:
                                        if (canEditTimeEntry()&& completed == true) {
                                            context.getString(R.string.select_date)
                                        } else {
                                            "–"
                                        }

                                    holder.bindData(null, title, textData, null, if (canEditTimeEntry()&& completed == true) R.color.colorAccent else R.color.primaryText)
                                }

                                Field.Duration -> {
                                    holder.bindData(null, context.getString(R.string.duration), duration?.toDaysFormat(), null, R.color.primaryText)
                                }

                                Field.WorkTime -> {
                                    // While an upload with this task's time-entry key is pending,
                                    // the value is passed as null, and the `will_be_calculated`
                                    // string is passed in the next argument.
                                    val isSyncing = uploadManager.hasPendingUploads("EditTimeEntryWorkertask:$localId")
                                    holder.bindData(null, context.getString(R.string.work_time), getWorkTime()?.takeIf { !isSyncing }?.toTimeEntryHourFormat(), context.getString(R.string.will_be_calculated), R.color.primaryText)
                                }

                                Field.EstimateCost ->
                                    holder.bindData(R.drawable.ic_monetization_on, context.getString(R.string.estimated_cost), estimatedCost?.currencyFormat(), "–", if (canEditTimeEntry()) R.color.colorAccent else R.color.primaryText)

                                else -> {
                                    // Only `ActualCost` reaches this branch, since every other
                                    // field using this holder type is matched above. It uses the
                                    // same pending-upload key as work time.
                                    val isSyncing = uploadManager.hasPendingUploads("EditTimeEntryWorkertask:$localId")
                                    holder.bindData(null, context.getString(R.string.actual_cost), calculateActualCost().takeIf { !isSyncing }?.currencyFormat(), context.getString(R.string.will_be_calculated))
                                }
                            }
                    }
                }

                Section.Team -> {
                    when(holder) {
                        is CollapseHeaderItemViewHolder -> {
                            // The third argument reflects whether the section is expanded. The add
                            // action appears only when the task is editable.
                            holder.bindData(R.drawable.ic_team, R.string.team, !collapsedSection.contains(Section.Team))
                            val icon = if (canEditTask()) R.drawable.ic_add else null
                            holder.setActionButton(icon)
                        }
                        is UserGroupItemViewHolder -> {
                            // Row `r` maps to `teamMembers[r - 1]`. A row whose member is not a
                            // `UserGroup` stays unbound.
                            val userGroup = teamMembers[indexPath.row - 1] as? UserGroup
                            if (userGroup != null) {
                                holder.bindData(userGroup)
                            }
                        }
                        is TeamMemberItemViewHolder -> {
                            val user = teamMembers[indexPath.row - 1] as? AtomUser
                            if (user != null) {
                                // The pending-upload key here is scoped to one user by a `>user:`
                                // suffix, so only that member shows as syncing.
                                val isSyncing = uploadManager.hasPendingUploads("EditTimeEntryWorkertask:$localId>user:${user.id}")
                                holder.bindData(user, timeEntries?.get(user.id), true, isSyncing)
                            }
                        }
                        else -> Timber.e("Invalid view holder")
                    }
                }

                Section.CustomField -> {
                    task!!.fields?.also {
                        val field = it[indexPath.row]
                        if (holder is CustomFieldItemViewHolder) {
                            if (field.dataType == CustomFieldType.RelatedField) {
                                // A related field is editable only when both the work order and
                                // the task have ids.
                                val canEdit = canEditTask() && !workOrder?.id.isNullOrEmpty() && !this.id.isNullOrEmpty()
                                holder.bindRelatedField(field, canEdit, markMissingRequiredField)
                            } else {
                                // The final flag is true only for a required field on a completed
                                // task.
                                holder.bindData(field, canEditTask(), !viewMoreSelected.contains(indexPath), markMissingRequiredField, false, this.completed == true && field.required == true)
                            }
                        }
                    }
                }

                Section.Inventory -> {
                    // Row types come from `inventoryFields`, so a collapsed section binds only row
                    // 0, the header.
                    when(inventoryFields[indexPath.row]) {
                        Field.SectionTitle -> {
                            (holder as CollapseHeaderItemViewHolder).run {
                                bindData(R.drawable.ic_category, R.string.assets, !collapsedSection.contains(Section.Inventory))
                                val icon = if (canEditTask() && !workOrder?.id.isNullOrEmpty()) R.drawable.ic_add else null
                                setActionButton(icon)
                            }
                        }
                        Field.InventoryItem ->
                            with(sessionManager.currentSession.user?.preferences?.workOrders?.navigateToAssetDetail == true) {
                                if (this) R.drawable.ic_close else menuIcon
                            } .also {
                                (holder as IconTitleSubtitleViewHolder).menuButton.setImageResource(it)
                                val inventoryItem = getInventory(indexPath)
                                if (inventoryItem != null) {
                                    val schema = schemaManager.get(inventoryItem.schemaId)
                                    // Flags the row when this work asset triggers a required-field
                                    // rule for the task.
                                    val isWorkAssetTriggered = requiredFieldsTriggerViewModel.isWorkAssetTriggered(workOrder!!, this@run, inventoryItem.id)
                                    holder.bindData(schema, inventoryItem, workOrder?.inventoryAssetId, isWorkAssetTriggered)
                                }
                            }
                        else -> {}
                    }
                }

                Section.CostBasedInventory -> {
                    when(costBasedInventoryFields[indexPath.row]) {
                        Field.SectionTitle -> {
                            (holder as CollapseHeaderItemViewHolder).run {
                                bindData(R.drawable.ic_material, R.string.cost_based_inventory, !collapsedSection.contains(Section.CostBasedInventory))
                                val icon = if (canEditTask()) R.drawable.ic_add else null
                                setActionButton(icon)
                            }
                        }
                        Field.MaterialShortcut -> {
                            // All shortcut rows share one adapter, so binding replaces its data
                            // with the task's current shortcuts.
                            shortcutAdapter.setData(canEditTask(),this@run.inventoryFolderShortcuts)
                            // Keeps the default bottom margin when no material rows follow, and
                            // zero margin otherwise.
                            holder.setBottomPadding(if (costBasedinventoryList.isNullOrEmpty()) R.dimen.margin_default else R.dimen.margin_zero)
                        }
                        Field.InventoryItem -> {
                            (holder as IconTitleSubtitleViewHolder).menuButton.setImageResource(menuIcon)
                            val costBasedInventoryItem = getCostBasedInventory(indexPath)
                            if (costBasedInventoryItem != null) {
                                holder.bindData(costBasedInventoryItem)
                            }
                        }
                        else -> {}
                    }
                }

                Section.Form -> {
                    when (formFields[indexPath.row]) {
                        Field.SectionTitle -> {
                            (holder as CollapseHeaderItemViewHolder).run {
                                bindData(R.drawable.ic_form, R.string.title_forms, !collapsedSection.contains(Section.Form))
                                val icon = if (canEditTask() && !workOrder?.id.isNullOrEmpty()) R.drawable.ic_add else null
                                setActionButton(icon)
                            }
                        }

                        Field.FormItem -> {
                            // `- 1` skips the header row. A missing form still binds, with an
                            // empty name.
                            val form = getForm(indexPath.row - 1)
                            // A triggered form shows the info icon, and both its tint and its text
                            // are in the error colour.
                            val isFormTriggered = requiredFieldsTriggerViewModel.isFormTriggered(workOrder!!, this@run, form?.id)
                            val imageIcon = if (isFormTriggered) { R.drawable.info_outline_black_24dp } else { R.drawable.ic_form }
                            val tintColor = if (isFormTriggered) R.color.error else R.color.colorAccent
                            val textColor = if (isFormTriggered) R.color.error else R.color.primaryText
                            (holder as IconTitleMenuViewHolder).bindData(imageIcon, tintColor, form?.name ?: "", textColor)
                        }

                        else -> {}
                    }
                }

            }
        }
    }

    /**
     * Team rows are typed by the runtime class of each member, while all other sections read their
     * field lists. Every CustomField row shares one view type.
     */
    override fun getItemViewType(indexPath: IndexPath): Int = when(Section.values()[indexPath.section]) {
        Section.Head -> headFields[indexPath.row].ordinal
        Section.Info -> infoFields[indexPath.row].ordinal
        Section.CustomField -> Field.CustomField.ordinal
        Section.Inventory -> inventoryFields[indexPath.row].ordinal
        Section.Team -> if (indexPath.row == 0)
            Field.SectionTitle.ordinal
        else if (teamMembers[indexPath.row - 1] is AtomUser)
            Field.TeamUser.ordinal
        else
            Field.TeamUserGroup.ordinal
        Section.CostBasedInventory -> costBasedInventoryFields[indexPath.row].ordinal
        Section.Form -> formFields[indexPath.row].ordinal
    }

    /**
     * Edit and permission flags are read when a holder is created, not when it is bound. Recycled
     * holders keep the values from their creation time.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder = when(val field = Field.values()[viewType]) {
        Field.Name -> {
            ItemViewHeadlineBinding.inflate(inflater, parent, false).let {
                HeadlineItemViewHolder(it, false, false, false, R.dimen.margin_default).apply {
                    // The complete button is hidden without the `TaskComplete` permission.
                    checkButton.setVisible(UserPermissionChecker.hasPermission(Permission.TaskComplete))
                }
            }
        }
        Field.CheckIn -> {
            ItemViewCheckinBinding.inflate(inflater, parent, false).let {
                CheckInItemViewHolder(it)
            }
        }
        Field.Map -> {
            ItemViewMapBinding.inflate(inflater, parent, false).let {
                MapViewItemViewHolder(it).apply {
                    button1.setIconResource(R.drawable.ic_map)
                    button1.setText(R.string.view_on_map)
                    (button1.layoutParams as FrameLayout.LayoutParams).let {
                        // `px` converts the value 220 before it is set as the map button's width.
                        it.width = 220.px
                        button1.layoutParams = it
                    }
                }
            }
        }
        Field.Location, Field.TaskAsset -> {
            ItemViewIconTitleSubtitle2ButtonsBinding.inflate(inflater, parent, false).let {
                IconTitleSubtitle2ButtonsViewHolder(it, true, true, R.drawable.ic_pin, R.drawable.ic_question, R.drawable.ic_add).apply {
                    binding.button2.setVisible(canEditTask())
                }
            }
        }
        Field.DueDate -> {
             ItemViewIconNameValueBinding.inflate(inflater, parent, false).let { binding ->
                IconNameValueViewHolder(binding, canEditTask(), 16.px, Gravity.END, ViewGroup.LayoutParams.WRAP_CONTENT)
             }
        }
        Field.StartTime, Field.CompletedTime, Field.Duration -> {
            // Duration rows are never editable; start and completed times depend on time-entry
            // permission.
            ItemViewIconNameValueBinding.inflate(inflater, parent, false).let { binding ->
                IconNameValueViewHolder(binding, field != Field.Duration && canEditTimeEntry(), 16.px, Gravity.END, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        Field.WorkTime, Field.EstimateCost, Field.ActualCost -> {
            ItemViewIconNameValueBinding.inflate(inflater, parent, false).let { binding ->
                IconNameValueViewHolder(binding, field == Field.EstimateCost && canEditTimeEntry(), 16.px, Gravity.END, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setupTooltipIcon(R.drawable.ic_question)
                }
            }
        }
        Field.Desc -> {
            ItemViewTopLabelTitleBinding.inflate(inflater, parent, false).let { binding ->
                TopLabelTitleItemViewHolder(binding, canEditTask(), true, null, inflater.context.resources.getDimension(R.dimen.margin_default).toInt(), null, true)
            }
        }

        Field.SectionTitle -> {
            ItemViewCollapseHeaderBinding.inflate(inflater, parent, false).let {
                // The same header holder serves the Team, Inventory, CostBasedInventory and Form
                // sections.
                CollapseHeaderItemViewHolder(it, true, false, null, R.color.primaryText)
            }
        }
        Field.TeamUser -> {
            ItemViewTeamMemberBinding.inflate(inflater, parent, false).let {
                TeamMemberItemViewHolder(it, canRemoveUserOrUserGroup(), null, false, 56).apply {
                    subtitleView.setLineSpacing(0f, 1.1f)
                }
            }
        }
        Field.TeamUserGroup -> {
            ItemViewUserGroupBinding.inflate(inflater, parent, false).let {
                UserGroupItemViewHolder(it, false, canRemoveUserOrUserGroup(), 56)
            }
        }
        Field.MaterialShortcut -> {
            ItemViewRecyclerviewBinding.inflate(inflater, parent, false).let {
                // The nested horizontal list shares `shortcutAdapter`, so it reflects the most
                // recent `setData` call.
                NestedRecyclerViewItemViewHolder(it, createShortcutListBuilder(inflater.context))
            }
        }
        Field.InventoryItem -> {
            ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false).let {
                IconTitleSubtitleViewHolder(it, true, true, true, !canEditTask(), null, null, false, 56)
            }
        }
        Field.FormItem -> {
            ItemViewIconTitleMenuBinding.inflate(inflater, parent, false).let {
                IconTitleMenuViewHolder(it, !canEditTask(), false, true, null, 56)
            }
        }
        Field.CustomField -> {
            ItemViewCustomFieldBinding.inflate(inflater, parent, false).let {
                CustomFieldItemViewHolder(it, canEditTask(), true, inflater.context.resources.getDimension(R.dimen.margin_default).toInt(), null, false, customFieldClickListener)
            }
        }
    }

    /**
     * A line goes above every section header. Without `ViewActualCost`, a line also goes above the
     * description row, which then directly follows estimated cost.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider =
            if (Field.values()[getItemViewType(indexPath)] == Field.SectionTitle ||
                !UserPermissionChecker.hasPermission(Permission.ViewActualCost) && Field.Desc == Field.values()[getItemViewType(indexPath)]
            ) {
                BaseDividerItemDecoration.Divider.Line
            } else {
                super.onDrawTopDivider(indexPath)
            }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider =
        if (Field.values()[getItemViewType(indexPath)] in costBasedInventoryField) {
            BaseDividerItemDecoration.Divider.Line
        } else {
            super.onDrawBottomDivider(indexPath)
        }

    /**
     * A closed work order blocks editing even when the user has the permission; a null work order
     * does not.
     */
    fun canEditTask(): Boolean = UserPermissionChecker.hasPermission(Permission.EditTask) && workOrder?.isClosed != true
    /**
     * Due date editing also stops once the task is marked complete.
     */
    fun canEditDueDate(): Boolean = canEditTask() && task?.completed != true

    /**
     * Refreshes the due date row because whether it is editable, and so its colour and prompt,
     * depends on completion.
     */
    fun onTaskCompletionChanged() {
        infoFields.indexOf(Field.DueDate).takeIf { it >= 0 }?.let {
            notifyItemChanged(IndexPath(Section.Info.ordinal, it))
        }
    }

    private fun canRemoveUserOrUserGroup(): Boolean = UserPermissionChecker.hasPermission(Permission.TaskUserAndGroupRemove) && workOrder?.isClosed != true
    private fun canEditTimeEntry(): Boolean = UserPermissionChecker.hasPermission(Permission.EditTaskTimeEntry) && workOrder?.isClosed != true

    /**
     * `+ 1` skips the Inventory header row, and only the row is refreshed; no data changes here.
     */
    fun onWorkAssetApprovalStatusChanged(id: String) {
      inventoryList?.run {
          indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let {
              notifyItemChanged(IndexPath(Section.Inventory.ordinal, it + 1))
          }
      }
    }

    /**
     * Builds the horizontal nested list wired to the shared `shortcutAdapter`, with spacing
     * between items.
     */
    private fun createShortcutListBuilder(context: Context): RecyclerViewBuilder{
        return RecyclerViewBuilder.Builder(context)
            .withId(R.id.nestedRecyclerView)
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(shortcutAdapter)
            .withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) )
            .build()
    }

}
