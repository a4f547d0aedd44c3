/*
 * Shows one work order as a sectioned list with four parts: info rows, a collapsible summary,
 * custom fields, and a collapsible details block. Setting workOrder or
 * plannedStartDateConflictInfo rebuilds one list of Field values per section. Every Field's
 * ordinal is used as the view type: getItemViewType reads it from those lists, onCreateViewHolder
 * maps it back to a holder class, and onBindViewHolder fills the holder from the work order. Media
 * loading, collapse toggles and custom-field edits refresh only the rows they affect. Permission
 * checks decide which rows exist, which are clickable, and how dividers are drawn.
 */
package com.norrorix.atom.features.workorder.detail.info

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCheckinBinding
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.databinding.ItemViewCustomFieldBinding
import com.norrorix.atom.databinding.ItemViewHeadlineBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitle2ButtonsBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewIconUserlistBinding
import com.norrorix.atom.databinding.ItemViewMapBinding
import com.norrorix.atom.databinding.ItemViewNameValueBinding
import com.norrorix.atom.databinding.ItemViewRecyclerviewBinding
import com.norrorix.atom.databinding.ItemViewTitleBinding
import com.norrorix.atom.databinding.ItemViewTitleContentBinding
import com.norrorix.atom.databinding.ItemViewWorkDetailStatusBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.currencyFormat
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.formatDue
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toDaysFormat
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration.Divider
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CheckInItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HeadlineItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconAndUserListItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitle2ButtonsViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MapViewItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NameValueItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NestedRecyclerViewItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleContentItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.WorkDetailStatusItemViewHolder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.models.lockWorkDueDate
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import java.util.TimeZone

/**
 * The generic listener goes to the base adapter, but onItemClick sends custom-field rows to
 * customFieldClickListener instead. galleryClickListener is only passed into the nested gallery
 * adapter. schemaManager resolves schema names, colours and location types, and uploadManager
 * tells whether time-entry uploads are still pending.
 */
class InfoFragmentAdapter(
    private val schemaManager: SchemaPresenter,
    private val uploadManager: UploadManager,
    listener: (view: View, indexPath: IndexPath, isLongClick: Boolean) -> Unit,
    private val customFieldClickListener: (view: View?, parents: List<Any>?, field: Any?) -> Unit,
    galleryClickListener: (view: View, position: Int, isLongClick: Boolean) -> Unit
) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * Copied from workOrder.allUsersAndGroups on each extractFields call and bound into the
     * TeamMembers row; onMediaLoaded does not refresh it.
     */
    private var allUsers: List<Any>? = null

    /**
     * Every assignment, including null, rebuilds all four section lists and triggers a full
     * refresh. A null work order leaves every section empty.
     */
    var workOrder: WorkOrder? = null
        set(value) {
            field = value

            extractFields()
        }
    /**
     * Passed unchanged into each custom-field holder on bind. Changing it does not notify the
     * adapter on its own, so the caller must trigger a rebind for it to show.
     */
    var markMissingRequiredField = false

    /**
     * A custom field is flagged as reported missing when its id is in this list. Like
     * markMissingRequiredField, it takes effect only on the next bind.
     */
    var reportedMissingFieldIds: List<String> = listOf()

    /**
     * Holds the IndexPaths the user has collapsed. Row 0 of Summary or Details in this set shrinks
     * that section to its header. Custom-field rows also look up their own IndexPath here to get
     * their collapsed state.
     */
    private val collapsed = mutableSetOf<IndexPath>()
    /**
     * Read once when the adapter is constructed. Session changes after that are not seen by the
     * check-in, assignment or asset-removal checks.
     */
    private val sessionUser = SessionManager.shared.currentSession.user

    /**
     * Given to the gallery adapter as its photo limit, along with the corner radius below.
     */
    val maxGalleryPhotoCnt = 5
    private val photoRadiusDp = 10

    /**
     * One gallery adapter instance is shared by every Gallery holder through
     * createGalleryListBuilder. Binding a Gallery row only pushes mediaList into it.
     */
    var galleryAdapter = WorkGalleryAdapter(maxGalleryPhotoCnt, photoRadiusDp, galleryClickListener)
    /**
     * The presence of the Gallery row depends on this list, so it must be updated before
     * extractInfoFields runs, as onMediaLoaded does.
     */
    var mediaList: MutableList<AtomMedia> = mutableListOf()
    /**
     * Replaces the media, rebuilds only the info rows, and picks one precise notification by
     * comparing whether a Gallery row existed before and after. The other sections are neither
     * rebuilt nor refreshed.
     */
    fun onMediaLoaded(list: List<AtomMedia>) {
        mediaList.clear()
        mediaList.addAll(list)
        // The old presence and old row of Gallery must be captured before infoFields is rebuilt.
        // After the rebuild the index may differ or be gone.
        val containsGalleryItem = infoFields.contains(Field.Gallery)
        val indexPath =
            IndexPath(Section.Info.ordinal, infoFields.indexOf(Field.Gallery))

        extractInfoFields()

        // Example: before the call Gallery is absent and media arrives, so the row is now present
        // and containsAddItem is true. If the list empties while the row existed,
        // containsRemoveItem is true instead.
        val containsAddItem = infoFields.contains(Field.Gallery).and(!containsGalleryItem)
        val containsRemoveItem = containsGalleryItem.and(!infoFields.contains(Field.Gallery))

        // A removal uses the old row index. An insertion uses the new index. When the row stayed,
        // it is refreshed only if there is media to show.
        if (containsRemoveItem) {
            notifyItemRemoved(indexPath)
        } else if (containsAddItem) {
            notifyItemInserted(IndexPath(Section.Info.ordinal, infoFields.indexOf(Field.Gallery)))
        } else if (mediaList.isNotEmpty()) {
            notifyItemChanged(indexPath)
        }
    }

    /**
     * Row order in the Info section is the order of this list. Rows are bound by reading
     * infoFields[row].
     */
    private var infoFields: MutableList<Field> = mutableListOf()
    private var summaryFields: MutableList<Field> = mutableListOf()
    private val customFields: MutableList<Field> = mutableListOf()
    private var detailFields: MutableList<Field> = mutableListOf()

    /**
     * Holds pairs of a label string resource and a value, in display order. Details row r above 0
     * reads entry r-1, because row 0 is the header.
     */
    private val detailItems = mutableListOf<Pair<Int, String?>>()
    /**
     * A non-empty map adds the DueDateConflict row right after DueDate. Like workOrder, setting it
     * rebuilds everything and refreshes fully.
     */
    var plannedStartDateConflictInfo: LinkedHashMap<String, PlannedStartDateConflict>? = null
        set(value) {
            field = value

            extractFields()
        }

    /**
     * All four lists must be rebuilt before notifyDataSetChanged, because item counts and view
     * types are read from them during the refresh.
     */
    private fun extractFields() {
        extractInfoFields()
        extractSummaryFields()
        extractCustomFields()
        extractDetailFields()

        allUsers = workOrder?.allUsersAndGroups

        notifyDataSetChanged()
    }

    /**
     * Builds the Info rows in a fixed order. Name and Status always come first, and TeamMembers is
     * always last while a work order is set. Optional rows are added only when their data or
     * permission is present.
     */
    private fun extractInfoFields() {
        infoFields.clear()
        workOrder?.also { workOrder ->

            val hasPermission = UserPermissionChecker.hasPermission(Permission.TaskUserStatus)

            // Check-in needs the task-user-status permission and a work order that is not closed.
            val showCheckInCheckOut = hasPermission.and(!workOrder.isClosed)

            infoFields.add(Field.Name)
            infoFields.add(Field.Status)
            // The elvis operator binds tighter than the comparison, so this reads as (task count
            // or 0) > 0. A null or empty task list adds no CheckIn row.
            if ((workOrder.tasks?.size) ?: 0 > 0 && showCheckInCheckOut) {
                infoFields.add(Field.CheckIn)
            }

            val hasRemoveAssigneePermission =
                UserPermissionChecker.hasPermission(Permission.TaskUserAndGroupRemove)
                    .and(!workOrder.isClosed)
            // Once the current user is checked in, the CheckIn row stays only for users who may
            // remove assignees on an open work order.
            if (isUserCheckedIn() && !hasRemoveAssigneePermission) infoFields.remove(Field.CheckIn)


            // This relies on mediaList, so before media arrives there is no Gallery row.
            // onMediaLoaded inserts it later.
            if (mediaList.isNotEmpty()) infoFields.add(Field.Gallery)

            val workTemplateSchema = schemaManager.get(workOrder.inventoryAssetSchemaId)
            if (workOrder.type != WorkOrderType.TASK_ASSETS_AND_LOCATIONS
                && workOrder.location != null
            ) {
                infoFields.add(Field.Address)
            }

            // For work orders of type TASK_ASSETS_AND_LOCATIONS there is no Address row and no
            // asset rows. Otherwise the asset title row always appears, and the Inventory row
            // appears only when an asset id is set.
            if (workOrder.type != WorkOrderType.TASK_ASSETS_AND_LOCATIONS) {
                infoFields.add(Field.InventoryTitle)

                if (!workOrder.inventoryAssetId.isNullOrEmpty()) {
                    infoFields.add(Field.Inventory)
                }
            }

            infoFields.add(Field.Priority)
            if (workOrder.appointmentsEnabled == true) {
                infoFields.add(Field.PlannedStartDate)
            }
            infoFields.add(Field.DueDate)
            // Placed directly after DueDate, so the warning sits under the date it concerns.
            if (!plannedStartDateConflictInfo.isNullOrEmpty()) {
                infoFields.add(Field.DueDateConflict)
            }
            infoFields.add(Field.StartDate)
            infoFields.add(Field.CompletedDate)
            infoFields.add(Field.Duration)
            infoFields.add(Field.WorkTime)
            infoFields.add(Field.EstimatedCost)
            // Without ViewActualCost the ActualCost row is omitted. onDrawTopDivider makes up for
            // the line this row would have drawn.
            if (UserPermissionChecker.hasPermission(Permission.ViewActualCost))
                infoFields.add(Field.ActualCost)
            infoFields.add(Field.TeamMembers)
        }
    }

    /**
     * Produces a header, then one Summary row per entry. Example: three summaries give
     * [SummaryHeader, Summary, Summary, Summary]. A null or empty summary gives [SummaryHeader,
     * SummaryEmpty].
     */
    private fun extractSummaryFields() {
        summaryFields.clear()
        workOrder?.also { workOrder ->
            summaryFields.add(Field.SummaryHeader)
            workOrder.summary?.onEach {
                summaryFields.add(Field.Summary)
            }
            if (summaryFields.size == 1 && workOrder.summary.isNullOrEmpty()) {
                summaryFields.add(Field.SummaryEmpty)
            }
        }
    }

    /**
     * Produces one row per custom field, in the same order as workOrder.fields. That is why row
     * index and field index are interchangeable in onItemClick, onCustomFieldUpdated and binding.
     * Summary-type fields become read-only title rows.
     */
    private fun extractCustomFields() {
        customFields.clear()
        customFields += workOrder?.fields?.map {
            if (it.dataType == CustomFieldType.Summary) {
                Field.CustomFieldTitle
            } else Field.CustomFieldInput
        } ?: listOf()
    }

    /**
     * Builds a header row and then one DetailItem row per entry in detailItems. With the nine
     * entries below, the section has ten rows. Null values are kept here and shown as a dash when
     * bound.
     */
    private fun extractDetailFields() {
        detailFields.clear()
        detailItems.clear()

        // Both lists stay empty without a work order, so the Details section has no rows.
        workOrder ?: return

        detailFields.add(Field.DetailItemHeader)
        detailItems.add(R.string.work_type to workOrder!!.workTemplateName)
        // Folder path names are joined with " / ". Example: folders A and B give "A / B".
        detailItems.add(R.string.work_type_path to workOrder!!.workTemplateFolderPath?.joinToString(" / ") { it.name })
        detailItems.add(R.string.created_date to workOrder!!.createdDate?.formatDateOnly())
        detailItems.add(R.string.created_by to workOrder!!.createdByName)
        detailItems.add(R.string.team_lead to workOrder!!.leadAssigneeName)
        detailItems.add(R.string.completed_date to workOrder!!.completionDate?.formatDue(workOrder!!.preferences.showsDateTime()))
        detailItems.add(R.string.completed_by to workOrder!!.completedByName)
        detailItems.add(R.string.closed_date to workOrder!!.closedDate?.formatDateOnly())
        detailItems.add(R.string.closed_by to workOrder!!.closedByName)

        detailItems.forEach { _ ->
            detailFields.add(Field.DetailItem)
        }

    }

    /**
     * The row is looked up in infoFields whatever section is passed, so this only makes sense for
     * Info fields. A field not currently shown is ignored.
     */
    fun onItemChanged(section: Section, field: Field) {
        infoFields.indexOf(field).takeIf { it >= 0 }?.also {
            notifyItemChanged(IndexPath(section.ordinal, it))
        }
    }

    /**
     * Flips membership of the IndexPath in collapsed. A full refresh is needed because collapsing
     * Summary or Details changes that section's item count.
     */
    fun toggleCollapsed(indexPath: IndexPath) {
        collapsed.contains(indexPath)
            .also { if (it) collapsed.remove(indexPath) else collapsed.add(indexPath) }
        notifyDataSetChanged()
    }

    /**
     * Finds the field by isEqual and refreshes its row. This relies on custom-field rows matching
     * workOrder.fields index for index. An unknown field yields -1 and does nothing.
     */
    fun onCustomFieldUpdated(field: CustomField) {
        val index = workOrder?.fields?.indexOfFirst { it.isEqual(field) } ?: -1
        if (index >= 0 && workOrder?.fields?.get(index) != null) {
            notifyItemChanged(IndexPath(Section.CustomFields.ordinal, index))
        }
    }

    /**
     * Only the top-level parent field is refreshed. A nested field's change is shown by rebinding
     * the custom field that contains it.
     */
    fun onCustomNestedFieldUpdated(parents: List<Any>?) {
        (parents?.firstOrNull() as? CustomField)?.also { onCustomFieldUpdated(it) }
    }

    /**
     * Custom-field rows take the field at the same index and report it with null parents. Every
     * other row goes through the base adapter's listener.
     */
    override fun onItemClick(view: View, position: Int, isLongClick: Boolean) {
        val indexPath = getIndexPath(position)
        if (indexPath.section == Section.CustomFields.ordinal) {
            workOrder?.fields?.get(indexPath.row)?.also { field ->
                customFieldClickListener(view, null, field)
            }
        } else super.onItemClick(view, position, isLongClick)
    }

    /**
     * Sections are indexed by Section ordinal, so the enum order is the on-screen section order.
     */
    override fun getSectionCount() = Section.entries.size

    override fun getItemCountInSection(section: Int) = when (Section.entries[section]) {
        Section.Info -> infoFields.size
        Section.Summary -> {
            // When the header at row 0 is collapsed, only that header is counted. The Summary and
            // Details rows stay in their lists and come back on the next toggle.
            if (collapsed.contains(IndexPath(Section.Summary.ordinal, 0))) 1
            else summaryFields.size
        }

        Section.CustomFields -> customFields.size
        Section.Details -> {
            if (collapsed.contains(IndexPath(Section.Details.ordinal, 0))) 1
            else detailFields.size
        }
    }

    /**
     * Dispatches by section and then by the Field at that row. Rows that use !! on workOrder
     * assume a work order is set, which holds because every section list is empty without one.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context

        when (Section.entries[indexPath.section]) {
            Section.Info -> {
                when (infoFields[indexPath.row]) {
                    Field.Name -> (holder as HeadlineItemViewHolder).bindData(workOrder!!.name)

                    Field.Status -> (holder as WorkDetailStatusItemViewHolder).bindData(
                        workOrder!!.priority,
                        workOrder!!.status
                    )

                    // Assigned controls whether the check-in control applies at all. Checked-in
                    // means a task user entry for this user has a status other than Assigned.
                    Field.CheckIn -> (holder as CheckInItemViewHolder).setUserState(
                        isUserAssigned(),
                        isUserCheckedIn()
                    )

                    Field.Gallery -> {
                        // The nested RecyclerView already uses galleryAdapter from creation, so
                        // binding only refreshes its data.
                        galleryAdapter.setData(mediaList)
                    }

                    // Asset title row; its add button shows only while no asset is set
                    Field.InventoryTitle -> {
                        holder as IconNameValueViewHolder

                        val name = context.getString(R.string.asset)
                        var value = schemaManager.get(workOrder!!.workTemplateSchemaId)?.name
                        val icon = R.drawable.ic_category

                        // With an asset set, the schema name is blanked, because the Inventory row
                        // below shows the asset itself.
                        if (!workOrder!!.inventoryAssetId.isNullOrEmpty()) {
                            value = ""
                            holder.menuButton.setVisible(false)
                        } else {
                            // Even with no asset, the add button also requires localId equal to 0L
                            // and inventory edit permission.
                            holder.menuButton.setVisible(workOrder!!.localId == 0L && canEditInventory())
                        }
                        holder.bindData(icon, name, value)
                    }

                    // Selected inventory asset
                    Field.Inventory -> {
                        // The schema comes from the asset's schema id, not the work template's, so
                        // name, icon and colour describe the selected asset.
                        val workTemplateSchema =
                            schemaManager.get(workOrder!!.inventoryAssetSchemaId)
                        val name = workOrder!!.inventoryAssetName
                        val subject = workTemplateSchema?.name

                        var icon = R.drawable.ic_category
                        // For schemas with a location type, the icon comes from the asset's map
                        // marker, and inventoryAssetMarker must then be non-null or the !! throws.
                        if (workTemplateSchema?.locationType != null) {
                            icon =
                                workOrder!!.inventoryAssetMarker!!.mapIcon(false)
                        }

                        var color: Int? = null
                        // A colour is passed only for schemas without a location type. Marker
                        // icons get none.
                        if (workTemplateSchema?.locationType == null) {
                            color = workTemplateSchema?.color
                        }

                        (holder as IconTitleSubtitleViewHolder).bindData(
                            icon,
                            name,
                            subject,
                            color
                        )
                        // The remove button needs inventory edit permission. It is also hidden
                        // only when the session user's preference explicitly sets
                        // assetRemovalDisabled to true, so a null preference still allows removal.
                        holder.menuButton.setVisible(
                            canEditInventory() && sessionUser?.preferences?.workOrders?.assetRemovalDisabled != true
                        )
                    }

                    // Reached only when the row was added, which requires a non-null location, so
                    // the !! on location holds.
                    Field.Address -> {
                        (holder as MapViewItemViewHolder).onBindView(
                            workOrder!!.status.mapIcon(false),
                            workOrder!!.location!!,
                            workOrder!!.addressToDisplay,
                            0.75f
                        )
                    }

                    Field.Priority -> {
                        holder as IconTitleSubtitleViewHolder

                        // Both the icon and the full-name string resource come from the priority
                        // value itself.
                        val icon = workOrder!!.priority.icon()
                        holder.bindData(icon, holder.itemView.context.getString(workOrder!!.priority.fullName()), null, null)
                    }

                    Field.TeamMembers -> {
                        holder as IconAndUserListItemViewHolder
                        // The user list comes from allUsers, which extractFields caches. The
                        // no-assignees string is handed over alongside it for the empty case.
                        holder.bindData(
                            context.getString(R.string.no_assignees),
                            allUsers
                        )
                    }

                    Field.PlannedStartDate -> {
                        val name = context.getString(R.string.planned_start_date)
                        val plannedDate = workOrder?.plannedStartDate
                        // A set date is formatted in the device's default time zone. When unset,
                        // editors see the select-date prompt and others see a dash.
                        val dateString = if (workOrder == null || plannedDate == null) {
                            null
                        } else {
                            plannedDate.formatDateTime(TimeZone.getDefault())
                        } ?: if (canEdit()) context.getString(R.string.select_date) else "–"

                        (holder as? IconNameValueViewHolder)?.also {
                            it.bindData(
                                R.drawable.ic_event,
                                name,
                                dateString,
                                hint = null,
                                valueColor = if (canEdit()) R.color.colorAccent else R.color.primaryText
                            )
                            // The planned start row never offers a clear button, unlike DueDate.
                            it.clearButton(false)
                        }
                    }

                    Field.DueDate -> {
                        val name = context.getString(R.string.due_date)
                        // With appointments enabled, the due date is shown as a date-time in the
                        // device zone and the icon is dropped. Otherwise formatDue decides from
                        // the work order preferences whether time is included.
                        val showsDateTime = workOrder?.appointmentsEnabled == true
                        val due = if (showsDateTime) {
                            workOrder?.dueDate?.formatDateTime(TimeZone.getDefault())
                        } else {
                            workOrder?.dueDate?.formatDue(workOrder?.preferences.showsDateTime())
                        } ?: if (canEditDueDate()) context.getString(R.string.select_date) else "–"

                        (holder as? IconNameValueViewHolder)?.also {
                            // The clear button appears only when the due date is editable, a due
                            // date is set, and appointments are not enabled. Example: an editable
                            // due date with appointments enabled shows no clear button.
                            val showClearButton = if (canEditDueDate()) {
                                (workOrder?.dueDate != null) && workOrder?.appointmentsEnabled != true
                            } else false
                            it.bindData(
                                icon = if (workOrder?.appointmentsEnabled == true) null else R.drawable.ic_event,
                                name = name,
                                value = due,
                                hint = null,
                                valueColor = if (canEditDueDate()) R.color.colorAccent else R.color.primaryText
                            )
                            it.clearButton(showClearButton)
                        }
                    }

                    Field.DueDateConflict -> {
                        // Only the warning text is bound here. Colours, background and the two
                        // button labels are set once when the holder is created.
                        val conflictLabel = context.getString(R.string.warning_due_date_conflict)
                        (holder as? IconTitle2ButtonsViewHolder)?.also {
                            conflictLabel.also { message ->
                                it.bindData(
                                    R.drawable.ic_warning,
                                    message,
                                )
                            }
                        }
                    }

                    Field.StartDate -> {
                        val startDate = context.getString(R.string.start_date)
                        // Start time is shown as a date only, or as a dash when absent.
                        val dateString = if (workOrder == null || workOrder?.startTime == null) {
                            null
                        } else {
                            workOrder?.startTime?.formatDateOnly()
                        } ?: "–"

                        (holder as? IconNameValueViewHolder)?.also {
                            it.bindData(
                                icon = null,
                                name = startDate,
                                value = dateString,
                                hint = null,
                                valueColor = R.color.primaryText
                            )
                        }
                    }

                    Field.CompletedDate -> {
                        val completed = context.getString(R.string.completed_date)
                        // Uses the same preference-driven formatDue as DueDate. It falls back to a
                        // dash both when no date is set and when formatting yields null.
                        val completedString =
                            if (workOrder != null && workOrder?.completionDate != null) {
                                workOrder?.completionDate?.formatDue(workOrder?.preferences.showsDateTime())
                                    ?: "–"
                            } else {
                                "–"
                            }

                        (holder as? IconNameValueViewHolder)?.also {
                            it.bindData(
                                icon = null,
                                name = completed,
                                value = completedString,
                                hint = null,
                                valueColor = R.color.primaryText
                            )
                        }
                    }

                    Field.Duration -> {
                        (holder as? IconNameValueViewHolder)?.also {
                            val duration = context.getString(R.string.duration)

                            var durationValueString: String? = null
                            // With no duration, the days hint string is bound as the value itself,
                            // not as a hint.
                            if (workOrder != null && workOrder?.duration != null) {
                                durationValueString = workOrder?.duration?.toDaysFormat()
                            }
                            durationValueString =
                                durationValueString ?: context.getString(R.string.hint_days)

                            it.bindData(
                                icon = null,
                                name = duration,
                                value = durationValueString,
                                hint = null,
                                valueColor = R.color.primaryText
                            )
                        }
                    }

                    Field.WorkTime -> {
                        // The tag is built from the work order's localId. For example, localId 42
                        // gives "EditTimeEntryWorkerwork:42". A null result from hasPendingUploads
                        // counts as not pending.
                        val workTag = "EditTimeEntryWorker" + "work:" + workOrder!!.localId
                        val hasPending = uploadManager.hasPendingUploads(workTag) == true
                        (holder as? IconNameValueViewHolder)?.also {
                            val timeString =
                                context.getString(R.string.work_time)
                            // While time-entry uploads are pending, the stored work time is
                            // withheld and a null value is bound, with the will-be-calculated hint
                            // passed alongside.
                            val time = workOrder?.workTime?.takeIf {
                                !hasPending
                            }?.toTimeEntryHourFormat()

                            it.bindData(
                                icon = null,
                                name = timeString,
                                value = time,
                                hint = context.getString(R.string.will_be_calculated),
                                valueColor = R.color.primaryText
                            )
                        }
                    }

                    Field.EstimatedCost -> {
                        (holder as? IconNameValueViewHolder)?.also {
                            val icon = R.drawable.ic_monetization_on
                            val text =
                                context.getString(R.string.estimated_cost)
                            // A missing estimate shows the fixed text "$0.00" instead of going
                            // through currencyFormat.
                            val value = workOrder?.estimatedCost?.let {
                                it.currencyFormat()
                            } ?: "$0.00"

                            it.bindData(
                                icon = icon,
                                name = text,
                                value = value,
                                hint = null,
                                valueColor = R.color.primaryText
                            )
                        }
                    }

                    Field.ActualCost -> {
                        val workTag = "EditTimeEntryWorker" + "work:" + workOrder!!.localId
                        val hasPending = uploadManager.hasPendingUploads(workTag) == true

                        (holder as? IconNameValueViewHolder)?.also {
                            val actualCostString =
                                context.getString(R.string.actual_cost)

                            // The same pending-upload tag rule as WorkTime applies. Here a null
                            // cost and a pending upload both leave costString null.
                            var costString: String? = null
                            if (workOrder?.actualCost != null) {
                                costString = workOrder?.actualCost?.takeIf {
                                    !hasPending
                                }?.currencyFormat()
                            }

                            // No valueColor is passed here, so the holder's default colour
                            // applies, unlike the other cost row.
                            it.bindData(
                                icon = null,
                                name = actualCostString,
                                value = costString,
                                hint = context.getString(R.string.will_be_calculated)
                            )
                        }
                    }

                    else -> {}
                }
            }

            Section.Summary -> {
                when (summaryFields[indexPath.row]) {
                    // The header shows as expanded when its IndexPath is not in collapsed. Tapping
                    // it is expected to call toggleCollapsed with this IndexPath.
                    Field.SummaryHeader -> (holder as CollapseHeaderItemViewHolder).bindData(
                        context.getString(R.string.summary), !collapsed.contains(indexPath)
                    )

                    // Row 0 is the header, so summary entry row-1 is shown. getOrNull leaves the
                    // holder unbound if the list changed under it.
                    Field.Summary -> workOrder!!.summary
                        ?.getOrNull(indexPath.row - 1)
                        ?.also { summary ->
                            (holder as TitleContentItemViewHolder).bindData(
                                title = summary.title,
                                description = summary.contents
                            )
                        }

                    Field.SummaryEmpty -> (holder as TitleItemViewHolder).bindData(context.getString(R.string.summary_empty))

                    else -> {}
                }
            }

            Section.CustomFields -> {
                // Binds by the field's own dataType, matching the split in extractCustomFields.
                // The as? casts skip binding instead of throwing if the holder type does not
                // match. Editability, collapsed state and missing-field marks are passed in on
                // every bind.
                workOrder?.fields?.get(indexPath.row)?.also { field ->
                    if (field.dataType == CustomFieldType.Summary) {
                        (holder as? TitleContentItemViewHolder)?.bindData(
                            title = field.title,
                            description = field.toDisplayString()
                        )
                    } else {
                        (holder as? CustomFieldItemViewHolder)?.bindData(
                            field = field,
                            canEdit = canEditField(),
                            isCollapsed = collapsed.contains(indexPath),
                            markMissingRequiredField = markMissingRequiredField,
                            reportedMissing = reportedMissingFieldIds.contains(field.id)
                        )
                    }
                }
            }

            Section.Details -> {
                // Row 0 is always DetailItemHeader, and every other row is a DetailItem backed by
                // detailItems[row-1].
                if (detailFields[indexPath.row] == Field.DetailItemHeader) {
                    (holder as CollapseHeaderItemViewHolder).bindData(
                        context.getString(R.string.details), !collapsed.contains(indexPath)
                    )
                } else {
                    val item = detailItems[indexPath.row - 1]
                    // Null, empty or whitespace-only values all show the dash string. Example: "
                    // " trims to "" and becomes the dash.
                    val value = item.second?.trim()?.takeIf { it.isNotEmpty() }
                        ?: context.getString(R.string.dash)
                    (holder as NameValueItemViewHolder).bindData(
                        name = context.getString(item.first) + ":",
                        value = value
                    )
                }
            }
        }
    }

    /**
     * The Field ordinal is the view type, so rows with the same Field share recycled holders, and
     * onCreateViewHolder can recover the Field from Field.entries.
     */
    override fun getItemViewType(indexPath: IndexPath) = when (Section.entries[indexPath.section]) {
        Section.Info -> infoFields[indexPath.row]
        Section.Summary -> summaryFields[indexPath.row]
        Section.CustomFields -> customFields[indexPath.row]
        Section.Details -> detailFields[indexPath.row]
    }.ordinal

    /**
     * Permission-based options such as clickable, isClickable and showActionButton are evaluated
     * when a holder is created. A recycled holder keeps the values from its creation time until
     * new holders are made.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ) = when (Field.entries[viewType]) {
        Field.Name -> {
            HeadlineItemViewHolder(
                ItemViewHeadlineBinding.inflate(inflater, parent, false)
            )
        }

        Field.Status -> {
            WorkDetailStatusItemViewHolder(
                ItemViewWorkDetailStatusBinding.inflate(inflater, parent, false),
            )
        }

        Field.CheckIn -> {
            CheckInItemViewHolder(
                ItemViewCheckinBinding.inflate(inflater, parent, false),
            )
        }

        // The nested list is given the shared galleryAdapter at creation, so later binds only swap
        // the data.
        Field.Gallery -> {
            NestedRecyclerViewItemViewHolder(
                binding = ItemViewRecyclerviewBinding.inflate(inflater, parent, false),
                builder = createGalleryListBuilder(inflater.context)
            )
        }

        Field.Address -> {
            MapViewItemViewHolder(
                binding = ItemViewMapBinding.inflate(inflater, parent, false)
            )
        }

        // Priority rows are clickable, and show their chevron, only when canEdit held at creation.
        Field.Priority -> {
            IconTitleSubtitleViewHolder(
                binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
                useDefaultBackground = true,
                isClickable = canEdit(),
                hideIndicator = !canEdit(),
                indicatorIcon = R.drawable.ic_chevron_right
            )
        }

        // Asset title rows are not clickable themselves. Interaction goes through the add menu
        // button that onBindViewHolder shows or hides.
        Field.InventoryTitle -> {
            IconNameValueViewHolder(
                binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false),
                clickable = false,
                nameViewStartMargin = 16.px,
                valueGravity = Gravity.END,
                nameViewWidth = LinearLayout.LayoutParams.WRAP_CONTENT,
                menuButtonIcon = R.drawable.ic_add
            ).apply {
                valueView.setTextColorResource(R.color.secondaryText)
            }
        }

        // Always clickable, with a close icon as the menu button, whose visibility is decided at
        // bind time.
        Field.Inventory -> {
            IconTitleSubtitleViewHolder(
                binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
                useDefaultBackground = true,
                isClickable = true,
                hideMenuButton = false,
                menuButtonIcon = R.drawable.ic_close,
                iconStartMarginDP = 56
            )
        }

        Field.TeamMembers -> {
            IconAndUserListItemViewHolder(
                binding = ItemViewIconUserlistBinding.inflate(inflater, parent, false),
                iconTitleMargin = 16.px
            )
        }

        // These two fields share one holder configuration with a close icon. Whether the close
        // button shows is decided per bind through clearButton.
        Field.PlannedStartDate, Field.DueDate -> {
            IconNameValueViewHolder(
                binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false),
                clickable = canEdit(),
                nameViewStartMargin = 16.px,
                valueGravity = Gravity.END,
                nameViewWidth = LinearLayout.LayoutParams.WRAP_CONTENT,
                menuButtonIcon = R.drawable.ic_close,

                )
        }

        // Styled as a tinted rounded warning card. getStartSpace and getEndSpace inset it by 16px
        // on each side.
        Field.DueDateConflict -> {
            IconTitle2ButtonsViewHolder(
                binding = ItemViewIconTitle2ButtonsBinding.inflate(inflater, parent, false),
                useDefaultBackground = false,
                iconTintColor = R.color.scheduleColor,
                button1Text = R.string.dismiss,
                button2Text = R.string.view
            ).apply {
                itemView.setBackgroundResource(R.drawable.shape_rounded_corner_3dp)
                itemView.backgroundTintList =
                    ColorStateList.valueOf(itemView.context.getColor(R.color.warningBackground2))
                val textColor = itemView.context.getColor(R.color.warningTextColor)
                binding.titleView.setTextColor(textColor)
                binding.button1.setTextColor(textColor)
                binding.button2.setTextColor(textColor)
            }
        }

        // These four read-only rows share one layout. Passing null as the menu icon leaves them
        // without a menu button icon.
        Field.StartDate,
        Field.CompletedDate,
        Field.Duration,
        Field.WorkTime -> {
            IconNameValueViewHolder(
                binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false),
                clickable = false,
                nameViewStartMargin = 16.px,
                valueGravity = Gravity.END,
                nameViewWidth = LinearLayout.LayoutParams.WRAP_CONTENT,
                null
            )
        }

        // Cost rows add a question-mark tooltip icon on top of the read-only layout.
        Field.EstimatedCost,
        Field.ActualCost -> {
            IconNameValueViewHolder(
                binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false),
                clickable = false,
                nameViewStartMargin = 16.px,
                valueGravity = Gravity.END,
                nameViewWidth = LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setupTooltipIcon(R.drawable.ic_question)
            }
        }

        // The add action on the summary header appears only for users who may edit the summary of
        // an open work order.
        Field.SummaryHeader -> {
            CollapseHeaderItemViewHolder(
                binding = ItemViewCollapseHeaderBinding.inflate(inflater, parent, false),
                showActionButton = hasEditSummaryPermission(),
                titleColor = R.color.primaryText).apply {
                editButton.setImageResource(R.drawable.ic_add)
            }
        }

        Field.Summary -> {
            TitleContentItemViewHolder(
                binding = ItemViewTitleContentBinding.inflate(inflater, parent, false),
                showMenuButton = hasEditSummaryPermission())
        }

        Field.SummaryEmpty -> {
            TitleItemViewHolder(
                binding = ItemViewTitleBinding.inflate(inflater, parent, false),
                textColor = R.color.secondaryText)
        }

        Field.DetailItemHeader -> {
            CollapseHeaderItemViewHolder(
                binding = ItemViewCollapseHeaderBinding.inflate(inflater, parent, false),
                showActionButton = false,
                titleColor = R.color.primaryText)
        }

        Field.DetailItem -> {
            NameValueItemViewHolder(
                ItemViewNameValueBinding.inflate(inflater, parent, false),
                false,
                8,
                8
            )
        }

        // Click handling for custom fields goes straight to customFieldClickListener, and
        // clickable reflects canEditField when the holder is created.
        Field.CustomFieldInput -> {
            CustomFieldItemViewHolder(
                binding = ItemViewCustomFieldBinding.inflate(inflater, parent, false),
                clickable = canEditField(),
                titleStartMargin = inflater.context.resources.getDimension(R.dimen.margin_default).toInt(),
                customFieldClickListener = customFieldClickListener,
            )
        }

        // Summary-type custom fields are shown read-only, with no menu button.
        Field.CustomFieldTitle -> {
            TitleContentItemViewHolder(
                binding = ItemViewTitleContentBinding.inflate(inflater, parent, false),
                showMenuButton = false,
                false
            )
        }
    }

    /**
     * Decides the line under each row. Listed Info fields and every custom-field row get a line,
     * as do Summary rows below the header. Everything else falls back to the base adapter.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): Divider {
        val itemViewType = getItemViewType(indexPath)
        val section = Section.entries[indexPath.section]
        val field = Field.entries[itemViewType]

        // Only one of InventoryTitle and Inventory goes into the set, depending on whether an
        // asset is set. The other slot becomes null, which matches no field.
        val fields = setOf(
            Field.Status,
            Field.Gallery,
            Field.Address,
            Field.Priority,
            Field.CheckIn,
            if (workOrder?.inventoryAssetId.isNullOrEmpty()) Field.InventoryTitle else null,
            if (!workOrder?.inventoryAssetId.isNullOrEmpty()) Field.Inventory else null,
            Field.TeamMembers,
            Field.ActualCost,
            Field.WorkTime,
        )
        val customFields = setOf(Section.CustomFields)
        return when {
            fields.contains(field) || customFields.contains(section) -> Divider.Line
            // Summary content and empty rows get lines, but the header does not.
            section == Section.Summary && field != Field.SummaryHeader -> Divider.Line

            else -> return super.onDrawBottomDivider(indexPath)
        }
    }

    /**
     * Without ViewActualCost the ActualCost row, which carries a bottom line, is absent.
     * TeamMembers then follows EstimatedCost, which draws none, so the line is drawn above
     * TeamMembers instead.
     */
    override fun onDrawTopDivider(indexPath: IndexPath): Divider {
        val itemViewType = getItemViewType(indexPath)
        val field = Field.entries[itemViewType]

        return when {
            field == Field.TeamMembers && !UserPermissionChecker.hasPermission(Permission.ViewActualCost) -> Divider.Line
            else -> super.onDrawTopDivider(indexPath)
        }
    }

    /**
     * Only the due-date conflict card is inset. Its end inset is handled the same way in
     * getEndSpace.
     */
    override fun getStartSpace(indexPath: IndexPath): Int {
        val viewType = getItemViewType(indexPath)
        if (Field.entries[viewType] == Field.DueDateConflict) {
            return 16.px
        }
        return super.getStartSpace(indexPath)
    }

    override fun getEndSpace(indexPath: IndexPath): Int {
        val viewType = getItemViewType(indexPath)
        if (Field.entries[viewType] == Field.DueDateConflict) {
            return 16.px
        }
        return super.getEndSpace(indexPath)
    }

    /**
     * Builds the horizontal nested list for the Gallery row. It is bound to the single shared
     * galleryAdapter and uses space decorations between photos.
     */
    private fun createGalleryListBuilder(context: Context) =
        RecyclerViewBuilder.Builder(context)
            .withId(R.id.nestedRecyclerView)
            .withItemDecoration(BaseSpacesItemDecoration())
            .withAdapter(
                galleryAdapter
            )
            .withLayoutManager(
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            )
            .build()

    /**
     * Like the other checks below, this treats a null work order as not closed, so only the
     * permission decides in that case.
     */
    private fun hasEditSummaryPermission() =
        (workOrder?.isClosed != true).and(UserPermissionChecker.hasPermission(Permission.EditWorkOrderSummary))

    /**
     * Controls how Priority, PlannedStartDate and DueDate rows look and whether they are
     * clickable. canEditDueDate builds on it.
     */
    fun canEdit() =
        (workOrder?.isClosed != true).and(UserPermissionChecker.hasPermission(Permission.EditWorkOrder))

    // Due date can't be edited without edit permission or when the work preferences lock it
    fun canEditDueDate() =
        (canEdit()).and(!workOrder?.preferences.lockWorkDueDate())

    /**
     * Decides whether custom-field holders are clickable and whether they are bound as editable.
     */
    fun canEditField() =
        (workOrder?.isClosed != true).and(UserPermissionChecker.hasPermission(Permission.WorkFieldEdit))

    private fun pastCompletion(): Boolean =
        workOrder?.status == WorkOrderStatus.Completed || workOrder?.status == WorkOrderStatus.InReview

    /**
     * Governs both the add button on the asset title row and the remove button on the asset row.
     */
    fun canEditInventory() =
        (workOrder?.isClosed != true).and(UserPermissionChecker.hasPermission(Permission.EditWorkOrderInventory))

    /**
     * True when any user entry across all tasks matches the session user with a status other than
     * Assigned. A work order without tasks, or without users on its tasks, gives false.
     */
    fun isUserCheckedIn(): Boolean = workOrder?.tasks
        ?.mapNotNull { it.users }
        ?.flatten()
        ?.any { it.id == sessionUser?.id
                && it.status != UserStatus.Assigned} == true

    /**
     * True when the session user appears in any task's users, whatever their status. It is passed
     * with isUserCheckedIn to the CheckIn row.
     */
    fun isUserAssigned(): Boolean =
        workOrder?.tasks
            ?.mapNotNull { it.users }
            ?.flatten()
            ?.any { it.id == sessionUser?.id } == true

    /**
     * The ordinal is the section index used in IndexPath, so reordering these reorders the screen.
     */
    enum class Section {
        Info, Summary, CustomFields, Details
    }

    /**
     * The ordinal is the view type used by getItemViewType and onCreateViewHolder. Each entry maps
     * to exactly one holder configuration in onCreateViewHolder.
     */
    enum class Field {
        // Info section
        Name,
        Status,
        CheckIn,
        Gallery,
        InventoryTitle,
        Inventory,
        Address,
        Priority,
        PlannedStartDate,
        DueDate,
        DueDateConflict,
        StartDate,
        CompletedDate,
        Duration,
        WorkTime,
        TeamMembers,
        EstimatedCost,
        ActualCost,

        // Summary section
        SummaryHeader,
        Summary,
        SummaryEmpty,

        // Details section
        DetailItemHeader,
        DetailItem,

        // Custom fields section
        CustomFieldTitle,
        CustomFieldInput
    }

}
