/*
 * Builds the create-work-order form as a sectioned list with four sections: template, work
 * details, summary plus custom fields, and tasks. Each row maps to a Field value, and that value's
 * ordinal is also the row's view type. Setters write the user's choices into the shared `input`,
 * then call `extractFields`, which rebuilds the per-section field lists and refreshes the list.
 * Binding reads `input` back and, for the name and added tasks, writes edits into it. Row math for
 * summaries and tasks depends on the order in which those lists are filled, so any lookup helper
 * must follow the same layout.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.databinding.ItemViewCreateWorkTaskBinding
import com.norrorix.atom.databinding.ItemViewCustomFieldBinding
import com.norrorix.atom.databinding.ItemViewHeadlineInputBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewSectionTitleBinding
import com.norrorix.atom.databinding.ItemViewTitleBinding
import com.norrorix.atom.databinding.ItemViewTitleContentBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.hideKeyboard
import com.norrorix.atom.foundation.extension.isAfter
import com.norrorix.atom.foundation.extension.isSameDay
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDateTime
import com.norrorix.atom.foundation.extension.makeSameDay
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toAtomFormat
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.foundation.extension.wrapSingleLineInput
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CustomFieldItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HeadlineInputItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.SectionTitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleContentItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.isTaskCreationDisabled
import com.norrorix.atom.models.lockWorkDueDate
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import java.time.ZoneOffset
import java.util.Date
import java.util.TimeZone
import timber.log.Timber

/**
 * Adapter over four sections whose row layout is decided by `workDetailsFields`, `summaryFields`
 * and `taskFields`. The flags passed in (naming disabled, task creation allowed, initial asset,
 * OCP) stay fixed for the adapter's lifetime. The row-level `listener` is handed to the base class
 * unchanged.
 */
class CreateWorkOrderDialogFragmentAdapter(

    val schemaManager: SchemaPresenter,
    private val disableNaming: Boolean,
    /**
     * Whether a work type is required; when true, the empty template row is marked with " *".
     */
    val workTypeRequired: Boolean,
    private val canCreateTask: Boolean,
    private val hasInitialAsset: Boolean,
    private val isOcp: Boolean,
    val nameChangeListener: () -> Unit,
    private val customFieldClickListener: (View, List<Any>?, Any?) -> Unit,
    listener: (View, IndexPath, Boolean) -> Unit

) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * Declaration order sets the section index, because every IndexPath is built from these
     * ordinals.
     */
    enum class Section {
        WorkTemplate,
        WorkDetails,
        SummaryAndFields,
        Tasks
    }

    /**
     * The ordinals double as RecyclerView view types and are read back through
     * `Field.values()[viewType]`, so reordering entries changes every view type consistently.
     * `PannedStartDate` is the planned start date row.
     */
    enum class Field {
        WorkTemplateHeader,
        WorkTemplate,
        WorkDetailsHeader,
        Name,
        PannedStartDate,
        DueDate,
        Inventory,
        Location,
        SummaryHeader,
        FieldInput,
        FieldSummaryTitle,
        AddedSummary,
        SummaryCollapsedPreview,
        SummaryEmpty,
        TasksHeader,
        TemplateTask,
        AddedTask,
        TasksEmpty
    }

    /**
     * Set only through `setEmptyTaskName`, which notifies `nameChangeListener` only when the value
     * actually flips.
     */
    var hasEmptyTaskName = false
        private set

    /**
     * The inventory row's required marker and enabled state depend on this value, so any change
     * rebinds every row.
     */
    var isNetworkAvailable: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    /**
     * When true, required but unfilled custom field rows show validation errors.
     */
    var markMissingRequiredField = false
        /**
         * Turned on by `markMissingRequiredFields`; cleared again by `resetInput` and
         * `setWorkTemplateDetail`.
         */
        private set

    /**
     * Ordered row kinds per section, rebuilt by `extractFields`; a row's position in its list is
     * its row index in that section.
     */
    private var workDetailsFields: MutableList<Field> = mutableListOf()
    private var summaryFields: MutableList<Field> = mutableListOf()
    private var taskFields: MutableList<Field> = mutableListOf()

    /**
     * Added task whose name field should take focus on its next bind. It is matched by identity
     * and cleared once used.
     */
    private var taskNameToFocus: WorkTask? = null

    /** Collapsed header index paths; the summary header collapses by default once summary items exist. */
    private val collapsed = mutableSetOf<IndexPath>()
    /**
     * Ensures the summary collapses automatically only the first time items appear. It is reset
     * when the summary list empties or the form is reset.
     */
    private var summaryDefaultCollapseApplied = false

    /**
     * When true, the template row is disabled and its clear menu is hidden.
     */
    var isFixedWorkTemplate: Boolean = true

    /**
     * Mutable form state shared by every setter and binder; `resetInput` replaces it wholesale.
     */
    var input: CreateWorkOrderInput = CreateWorkOrderInput(null, null, null, null, null, null, false, null)

    /**
     * The summary header is always row 0 of its section, so this path is the key the collapse
     * logic uses.
     */
    private fun summaryHeaderIndexPath(): IndexPath {
        return IndexPath(Section.SummaryAndFields.ordinal, 0)
    }

    private fun isSummaryCollapsed(): Boolean = collapsed.contains(summaryHeaderIndexPath())

    /**
     * Runs after the properties declared above it, so `input` and `collapsed` already exist.
     * `textWatcher`, declared below, is not yet initialized, and `extractFields` never touches it.
     */
    init {
        extractFields()
    }

    /**
     * Attached only to the name field, and only after binding has set its text.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Timber.d(s.toString())
            // Stores the trimmed text. A non-empty entry marks the name as typed by hand, while
            // clearing the field lets automatic naming take over again.
            input.name = s.toString().trim()
            input.isNameInputManually = !s.isNullOrEmpty()
            nameChangeListener.invoke()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * All three lists are rebuilt before a single full refresh, so row counts and view types never
     * disagree mid-refresh.
     */
    private fun extractFields() {
        extractWorkDetailsFields()
        extractSummaryFields()
        extractTaskFields()
        notifyDataSetChanged()
    }

    /**
     * Task-assets-and-locations templates get only name and dates. Other templates also get
     * inventory and location, but location is dropped when either the template's schema or the
     * chosen asset's schema exists without a location type.
     */
    private fun extractWorkDetailsFields() {
        workDetailsFields = mutableListOf(Field.WorkDetailsHeader)
        if (input.workTemplate?.type == WorkOrderType.TASK_ASSETS_AND_LOCATIONS) {
            workDetailsFields.addAll(listOf(Field.Name, Field.PannedStartDate, Field.DueDate))
        } else {
            workDetailsFields.addAll(
                listOf(
                    Field.Name,
                    Field.PannedStartDate,
                    Field.DueDate,
                    Field.Inventory,
                    Field.Location
                )
            )
            // `get` is called with possibly null ids; only non-null results affect the location
            // row.
            val workSchema = schemaManager.get(input.workTemplate?.schemaId)
            val assetSchema = schemaManager.get(input.inventory?.schemaId)
            if ((assetSchema != null && assetSchema.locationType == null)
                || (workSchema != null && workSchema.locationType == null)
            ) {
                workDetailsFields.remove(Field.Location)
            }
        }
        // A null template or appointments not enabled both remove the planned start row.
        if (input.workTemplate?.appointmentsEnabled != true) {
            workDetailsFields.remove(Field.PannedStartDate)
        }
        // Removing the due date row here makes every later `indexOf(Field.DueDate)` depend on this
        // outcome.
        if (hidesDueDate()) {
            workDetailsFields.remove(Field.DueDate)
        }
    }

    /**
     * Layout is header, then summary rows, then one row per custom field, in `input.fields` order.
     * `fieldAt` and `summaryFieldRowOf` rely on exactly this order.
     */
    private fun extractSummaryFields() {
        summaryFields = mutableListOf(Field.SummaryHeader)
        val hasAddedSummary = input.addedSummary.isNotEmpty()
        // The first time summaries exist the header starts collapsed. Later toggles by the user
        // are not overridden because the flag stays set.
        if (!summaryDefaultCollapseApplied && hasAddedSummary) {
            collapsed.add(summaryHeaderIndexPath())
            summaryDefaultCollapseApplied = true
        }
        // Empty shows one placeholder row, collapsed shows one preview row, and expanded shows one
        // row per item. `summaryDisplayRowCount` mirrors these three cases.
        if (!hasAddedSummary) {
            summaryFields.add(Field.SummaryEmpty)
        } else if (isSummaryCollapsed()) {
            summaryFields.add(Field.SummaryCollapsedPreview)
        } else {
            input.addedSummary.forEach { _ ->
                summaryFields.add(Field.AddedSummary)
            }
        }
        // Summary-type custom fields render as read-only title/content rows; every other type
        // renders as an input row.
        input.fields.forEach { customField ->
            summaryFields.add(
                if (customField.dataType == CustomFieldType.Summary) {
                    Field.FieldSummaryTitle
                } else {
                    Field.FieldInput
                }
            )
        }
    }

    /**
     * Added tasks come before template tasks. `templateTaskAt` subtracts the added count to reach
     * template entries.
     */
    private fun extractTaskFields() {
        taskFields = mutableListOf(Field.TasksHeader)
        input.addedTasks.forEach {
            taskFields.add(Field.AddedTask)
        }
        input.templateTasks.forEach {
            taskFields.add(Field.TemplateTask)
        }
        // Only the header is present, meaning neither list has entries, so a single empty-message
        // row is added.
        if (taskFields.size == 1) {
            taskFields.add(Field.TasksEmpty)
        }
    }

    /**
     * Requires both the constructor permission and a template preference that does not disable
     * task creation. With no template selected, the preference lookup runs on null.
     */
    fun getCanAddTask(): Boolean {
        if (!canCreateTask) {
            return false
        }
        return !input.workTemplate?.details?.preferences.isTaskCreationDisabled()
    }

    /**
     * Only OCP forms can hide the due date, and only when the template's preferences lock it.
     */
    fun hidesDueDate(): Boolean {
        if (!isOcp) return false
        return input.workTemplate?.details?.preferences.lockWorkDueDate()
    }

    /**
     * `add` returns false when the path is already present, and that case removes it, so each call
     * flips the state. The rebuild then swaps the summary rows for the preview or back.
     */
    fun toggleCollapsed(indexPath: IndexPath) {
        if (!collapsed.add(indexPath)) {
            collapsed.remove(indexPath)
        }
        extractFields()
    }

    /**
     * Both branches store the new due date, then the name may be regenerated from it, and finally
     * the due date row is refreshed.
     */
    fun setDueDate(date: Date?) {
        val oldDate = input.dueDate
        // A missing old date counts as a different day, so a first selection still moves the
        // planned start.
        val isEqual = oldDate?.isSameDay(date) ?: false
        // With appointments the date is kept as picked in the default time zone. When it lands on
        // another day, an existing planned start is moved onto that day through `makeSameDay` and
        // its row is refreshed.
        if (input.workTemplate?.appointmentsEnabled == true) {
            val timeZone = TimeZone.getDefault()
            if (!isEqual && date != null && input.plannedStartDate != null) {
                input.plannedStartDate = input.plannedStartDate!!.makeSameDay(
                    timeZone = timeZone,
                    date = date
                )
                val plannedStartDatePosition = workDetailsFields.indexOf(Field.PannedStartDate)
                val startDatePath = IndexPath(Section.WorkDetails.ordinal, plannedStartDatePosition)
                notifyItemChanged(startDatePath)
            }
            input.dueDate = date
        } else {
            // Without appointments the date is converted through a UTC calendar into the app's own
            // format before storing.
            input.dueDate = if (date != null) {
                date.toCalendar(TimeZone.getTimeZone(ZoneOffset.UTC))?.toAtomFormat()
            } else {
                null
            }
        }
        // `populateNameIfNeed` reports whether it changed the name; only then is the name row
        // rebound.
        val isNameUpdated = input.populateNameIfNeed(hidesDueDate())
        if (isNameUpdated) {
            val namePosition = workDetailsFields.indexOf(Field.Name)
            val nameIndexPath = IndexPath(Section.WorkDetails.ordinal, namePosition)
            notifyItemChanged(nameIndexPath)
        }
        // Positions come from the current field list, so this row must match the list built by
        // `extractWorkDetailsFields`.
        val dueDatePosition = workDetailsFields.indexOf(Field.DueDate)
        val dueDateIndexPath = IndexPath(Section.WorkDetails.ordinal, dueDatePosition)
        notifyItemChanged(dueDateIndexPath)
    }

    /**
     * Mirror of `setDueDate`: moving the planned start to another day also moves an existing due
     * date onto that day. Both rows are then refreshed so the ordering warning on the due date row
     * re-evaluates.
     */
    fun setPlannedStartDate(date: Date?) {
        val timeZone = TimeZone.getDefault()
        val oldDate = input.plannedStartDate
        val isEqual = oldDate?.isSameDay(date) ?: false
        input.plannedStartDate = date
        if (!isEqual && input.dueDate != null && input.plannedStartDate != null) {
            input.dueDate = input.dueDate!!.makeSameDay(
                timeZone = timeZone,
                date = input.plannedStartDate!!
            )
        }
        val plannedStartDatePosition = workDetailsFields.indexOf(Field.PannedStartDate)
        val startDateIndexPath = IndexPath(Section.WorkDetails.ordinal, plannedStartDatePosition)
        notifyItemChanged(startDateIndexPath)
        val dueDatePosition = workDetailsFields.indexOf(Field.DueDate)
        val dueDateIndexPath = IndexPath(Section.WorkDetails.ordinal, dueDatePosition)
        notifyItemChanged(dueDateIndexPath)
    }

    /**
     * Clears everything, including the collapse state and the one-time auto-collapse flag, so the
     * next summary added collapses again.
     */
    fun resetInput() {
        input = CreateWorkOrderInput(null, null, null, null, null, null, false, null)
        hasEmptyTaskName = false
        markMissingRequiredField = false
        collapsed.clear()
        summaryDefaultCollapseApplied = false
        extractFields()
    }

    /**
     * Changing template discards every choice that depended on the previous one: location, tasks,
     * summaries, dates, validation marks and collapse state.
     */
    fun setWorkTemplateDetail(template: WorkTemplate?) {
        // An inventory supplied at construction survives template changes; otherwise it is
        // cleared.
        if (!hasInitialAsset) {
            input.inventory = null
        }

        input.location = null
        input.templateTasks = emptyList()
        input.addedTasks.clear()
        input.addedSummary.clear()
        hasEmptyTaskName = false
        markMissingRequiredField = false
        collapsed.clear()
        summaryDefaultCollapseApplied = false

        input.dueDate = null
        input.plannedStartDate = null

        input.workTemplate = template
        // Task-assets-and-locations templates never carry inventory or location, even an initial
        // asset.
        if (template?.type == WorkOrderType.TASK_ASSETS_AND_LOCATIONS) {
            input.inventory = null
            input.location = null
        }
        // Custom fields are copied into a new mutable list. A null template gives empty fields and
        // no template tasks.
        input.fields = template?.details?.fields?.toMutableList() ?: mutableListOf()
        input.templateTasks = template?.details?.tasks ?: emptyList()
        input.populateNameIfNeed(hidesDueDate())
        extractFields()
    }

    /**
     * A new asset invalidates the chosen location and any tasks added by hand.
     */
    fun setInventory(inventory: InventoryTreeAsset?) {
        input.inventory = inventory
        input.location = null
        input.addedTasks.clear()
        input.populateNameIfNeed(hidesDueDate())
        extractFields()
    }

    /**
     * Location has no effect on the layout, so the row lists are left alone and only rebound.
     */
    fun setLocation(location: AtomLocation?) {
        input.location = location
        notifyDataSetChanged()
    }

    fun addSummaryItem(title: String, contents: String) {
        // The two zero arguments fill the first two Summary fields with 0 for every item added
        // here.
        input.addedSummary.add(Summary(0L, 0L, title, contents))
        extractFields()
    }

    /**
     * An out-of-range index changes nothing but still rebuilds the rows.
     */
    fun updateSummaryItem(index: Int, title: String, contents: String) {
        input.addedSummary.getOrNull(index)?.let {
            it.title = title
            it.contents = contents
        }
        extractFields()
    }

    /**
     * `removeAt` throws for an index outside the list. Emptying the list re-arms the auto-collapse
     * for the next added item.
     */
    fun removeSummaryItem(index: Int) {
        input.addedSummary.removeAt(index)
        if (input.addedSummary.isEmpty()) {
            summaryDefaultCollapseApplied = false
        }
        extractFields()
    }

    /**
     * Returns required custom fields in [input] that are still empty.
     */
    fun missingRequiredFields(): List<CustomField> {
        // The check is delegated to each CustomField with `true` as its argument; nested
        // sub-fields are not walked here.
        return input.fields.filter { it.isMissingRequiredValue(true) }
    }

    fun markMissingRequiredFields() {
        markMissingRequiredField = true
        notifyDataSetChanged()
    }

    /**
     * True when `target` is `owner` itself or sits anywhere below it through sub-fields' nested
     * fields, compared by identity at every level.
     */
    private fun holds(owner: CustomField, target: CustomField): Boolean {
        if (owner === target) return true
        return owner.subFields.orEmpty().any { sub -> sub.nestedField?.let { holds(it, target) } == true }
    }

    /**
     * Refreshes the row of the top-level custom field that is or contains [field].
     */
    fun onFieldUpdated(field: CustomField) {
        // Finds the top-level field containing the edited one; if no top-level field contains it,
        // nothing is refreshed.
        val index = input.fields.indexOfFirst { holds(it, field) }.takeIf { it >= 0 } ?: return
        val row = summaryFieldRowOf(index)
        notifyItemChanged(IndexPath(Section.SummaryAndFields.ordinal, row))
    }

    /** Row index within [Section.SummaryAndFields] for a [CustomField] at [fieldIndex] in [input.fields]. */
    private fun summaryFieldRowOf(fieldIndex: Int): Int {
        val addedSummaryCount = summaryDisplayRowCount()
        return 1 + addedSummaryCount + fieldIndex
    }

    /**
     * New tasks go to the front of the list, so the newest one always sits at row 1 of the tasks
     * section.
     */
    fun addTask(task: WorkTask, focusName: Boolean = false) {
        input.addedTasks.add(0, task)
        taskNameToFocus = if (focusName) task else null
        extractFields()
    }

    /**
     * Converts row 1 of the tasks section to a flat adapter position, or null when nothing has
     * been added.
     */
    fun lastAddedTaskPosition(): Int? {
        if (input.addedTasks.isEmpty()) return null
        return getPosition(IndexPath(Section.Tasks.ordinal, 1))
    }

    /**
     * Clears the empty-name flag unconditionally after removal; `removeAt` throws for an
     * out-of-range index.
     */
    fun removeAddedTask(index: Int) {
        input.addedTasks.removeAt(index)
        setEmptyTaskName(false)
        extractFields()
    }

    private fun setEmptyTaskName(value: Boolean) {
        if (hasEmptyTaskName == value) {
            return
        }
        hasEmptyTaskName = value
        nameChangeListener.invoke()
    }

    override fun getSectionCount(): Int {
        return Section.values().size
    }

    /**
     * The template section is fixed at a header plus one template row.
     */
    override fun getItemCountInSection(section: Int): Int {
        return when (Section.values()[section]) {
            Section.WorkTemplate -> 2
            Section.WorkDetails -> workDetailsFields.size
            Section.SummaryAndFields -> summaryFields.size
            Section.Tasks -> taskFields.size
        }
    }

    /**
     * Template rows are decided by row number; the other sections read the prebuilt lists.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        val section = Section.values()[indexPath.section]
        val field = when (section) {
            Section.WorkTemplate -> {
                if (indexPath.row == 0) {
                    Field.WorkTemplateHeader
                } else {
                    Field.WorkTemplate
                }
            }

            Section.WorkDetails -> workDetailsFields[indexPath.row]
            Section.SummaryAndFields -> summaryFields[indexPath.row]
            Section.Tasks -> taskFields[indexPath.row]
        }
        return field.ordinal
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        // The view type is recomputed from the index path, so binding and creation always agree on
        // the Field.
        val field = Field.values()[getItemViewType(indexPath)]
        when (field) {
            Field.WorkTemplateHeader -> {
                val viewHolder = holder as SectionTitleViewHolder
                viewHolder.bindData(context.getString(R.string.work_template))
            }

            Field.WorkDetailsHeader -> {
                val viewHolder = holder as SectionTitleViewHolder
                viewHolder.bindData(context.getString(R.string.work_details))
            }

            // The layout depends on whether the planned start row is present. With it, the due
            // date shows date and time, has no icon and is marked required. Without it, the due
            // date shows the date only with an event icon.
            Field.DueDate -> {
                if (holder !is IconNameValueViewHolder) return
                val hasPlanStartDate = workDetailsFields.contains(Field.PannedStartDate)
                val dateFormatted = if (hasPlanStartDate) {
                    val due = input.dueDate
                    due?.formatDateTime(TimeZone.getDefault())
                } else {
                    val due = input.dueDate
                    due?.formatDateOnly()
                }
                val name = if (hasPlanStartDate) {
                    "${context.getString(R.string.due_date)} *"
                } else {
                    context.getString(R.string.due_date)
                }
                val due = input.dueDate
                val planned = input.plannedStartDate
                // The warning appears only when both dates are set, the planned start row is
                // shown, and the planned start is after the due date; it also recolors the value.
                val showInvalidDueWarning =
                    hasPlanStartDate && due != null && planned != null && planned.isAfter(due)
                holder.bindData(
                    if (hasPlanStartDate) null else R.drawable.ic_event,
                    name,
                    dateFormatted ?: context.getString(R.string.select_date),
                    null,
                    if (showInvalidDueWarning) R.color.error else R.color.colorAccent
                )
                if (showInvalidDueWarning) {
                    holder.binding.subtitleView.text =
                        context.getString(R.string.error_due_date_should_be_later_than_plannedstartdate)
                }
                // The subtitle is hidden again when there is no warning, since holders are reused.
                holder.binding.subtitleView.setVisible(showInvalidDueWarning)
                // The clear button is only offered for a set date-only due date.
                val x = input.dueDate != null && !hasPlanStartDate
                holder.clearButton(visible = x)
            }

            Field.PannedStartDate -> {
                if (holder !is IconNameValueViewHolder) return
                val dateFormatted = input.plannedStartDate?.formatDateTime(TimeZone.getDefault())
                holder.bindData(
                    R.drawable.ic_event,
                    context.getString(R.string.planned_start_date) + " *",
                    dateFormatted ?: context.getString(R.string.select_date),
                    null,
                    R.color.colorAccent
                )
                holder.clearButton(visible = false)
                holder.binding.subtitleView.setVisible(false)
            }

            Field.Inventory -> {
                // Returns silently if the holder has an unexpected type, leaving the row unbound.
                if (holder !is IconTitleSubtitleViewHolder) return
                // The required marker is added only while online and when the template requires a
                // schema.
                val optionalSuffix =
                    if (isNetworkAvailable && input.workTemplate?.requiresSchema() == true) " *" else ""
                val nameBase = context.getString(
                    R.string.add_inventory_item
                ) + optionalSuffix
                val inventory = input.inventory
                if (inventory == null) {
                    holder.bindData(
                        R.drawable.ic_category, nameBase, null, isNetworkAvailable
                    )
                } else {
                    // Assets whose schema has a location type use the schema marker's map icon and
                    // no tint. Other assets use the category icon tinted with the schema color,
                    // which may be null.
                    val schema = schemaManager.get(inventory.schemaId)
                    val iconResId = if (schema?.locationType != null) {
                        schema.marker.mapIcon(false)
                    } else {
                        R.drawable.ic_category
                    }
                    holder.bindData(iconResId,
                        inventory.name,
                        inventory.assetType,
                        if (schema?.locationType == null) {
                            schema?.color
                        } else {
                            null
                        },
                        isNetworkAvailable
                    )
                }
                // An empty inventory row shows the indicator. A filled one shows the menu, unless
                // the asset came from construction.
                holder.setRightIconVisibility(
                    indicator = input.inventory == null,
                    menu = input.inventory != null && !hasInitialAsset
                )
            }

            Field.WorkTemplate -> {
                if (holder !is IconTitleSubtitleViewHolder) return

                // The fallback label gets " *" when a work type is required.
                val templateName =
                    input.workTemplate?.name ?: (context.getString(R.string.no_template_selected) + if (workTypeRequired) " *" else "")
                // The subtitle appears only for templates flagged `isSAL`. It is the schema's
                // asset type, or the all-asset-types text when the template needs no schema;
                // otherwise it is empty.
                val subtitle = input.workTemplate?.takeIf { it.isSAL }?.let { template ->
                    schemaManager.get(template.schemaId)?.assetType
                        ?: if (!template.requiresSchema()) context.getString(R.string.all_asset_types) else null
                }
                val color = if (input.workTemplate == null) R.color.secondaryText else R.color.colorAccent
                holder.bindData(
                    input.workTemplate?.iconRes ?: R.drawable.ic_work_type_regular,
                    templateName,
                    subtitle,
                    color,
                    true
                )
                holder.setRightIconVisibility(
                    indicator = input.workTemplate == null,
                    menu = input.workTemplate != null && !isFixedWorkTemplate
                )
                // A fixed template makes the row unclickable as well as hiding its menu.
                holder.itemView.isEnabled = !isFixedWorkTemplate
            }

            Field.Location -> {
                if (holder !is IconTitleSubtitleViewHolder) return
                // An asset's location takes precedence: the row titles the asset's location and
                // explains that it is used. Without an asset, the subtitle is the chosen location,
                // if any.
                var approximateLocation: String? = null
                var naming = context.getString(R.string.add_location)
                val inventory = input.inventory
                if (inventory != null) {
                    naming = inventory.location?.toDisplayString()
                        ?: context.getString(R.string.location)
                    approximateLocation =
                        context.getString(R.string.using_asset_location, inventory.name)
                } else {
                    if (input.location != null) {
                        naming = context.getString(R.string.location)
                    }
                    approximateLocation = input.location?.toDisplayString()
                }
                holder.bindData(R.drawable.ic_pin, naming, approximateLocation, true)
                // The indicator shows only when no subtitle was derived; the menu shows only for a
                // directly chosen location.
                holder.setRightIconVisibility(
                    indicator = approximateLocation == null,
                    menu = input.location != null
                )
            }

            Field.Name -> {
                if (holder !is HeadlineInputItemViewHolder) return
                // The watcher is detached while the stored name is written back; otherwise
                // `setText` would re-run the watcher, re-trim the name, reset the manual-entry
                // flag and call the listener.
                holder.editTextView.removeTextChangedListener(textWatcher)
                holder.editTextView.setText(input.name)
                holder.editTextView.addTextChangedListener(textWatcher)
            }

            Field.SummaryHeader -> {
                val viewHolder = holder as CollapseHeaderItemViewHolder
                // The collapse flag is passed to the holder by whether this header's path is in
                // `collapsed`.
                viewHolder.bindData(
                    title = context.getString(R.string.summary),
                    isExpand = indexPath in collapsed
                )
                // The header's action button appears only once at least one summary exists.
                viewHolder.editButton.setVisible(input.addedSummary.isNotEmpty())
            }

            Field.FieldSummaryTitle -> {
                if (holder !is TitleContentItemViewHolder) return
                val customField = fieldAt(indexPath) ?: return
                holder.bindData(customField.title, customField.toDisplayString())
            }

            Field.FieldInput -> {
                if (holder !is CustomFieldItemViewHolder) return
                // `fieldAt` returns null for rows outside the field range, and such rows are left
                // unbound.
                val customField = fieldAt(indexPath) ?: return
                holder.bindData(
                    field = customField,
                    canEdit = true,
                    isCollapsed = indexPath in collapsed,
                    markMissingRequiredField = markMissingRequiredField
                )
            }

            Field.AddedSummary -> {
                if (holder !is TitleContentItemViewHolder) return
                val summary = addedSummaryAt(indexPath) ?: return
                holder.bindData(summary.title, summary.contents)
            }

            Field.SummaryCollapsedPreview -> {
                val viewHolder = holder as TitleItemViewHolder
                // The collapsed preview lists every summary title, joined by commas, on one line.
                viewHolder.bindData(input.addedSummary.joinToString(", ") { it.title })
            }

            Field.SummaryEmpty -> {
                val viewHolder = holder as TitleItemViewHolder
                viewHolder.bindData(context.getString(R.string.summary_empty))
            }

            Field.TasksHeader -> {
                val viewHolder = holder as CollapseHeaderItemViewHolder
                // The count covers template and added tasks together; for example, 2 template
                // tasks plus 1 added task gives 3.
                viewHolder.bindData(
                    title = context.getString(
                        R.string.tasks_title_format,
                        input.templateTasks.size + input.addedTasks.size
                    ),
                    isExpand = false
                )
                viewHolder.editButton.setVisible(getCanAddTask())
            }

            Field.TemplateTask -> {
                if (holder !is CreateWorkTaskItemViewHolder) return
                val task = templateTaskAt(indexPath) ?: return
                // Template tasks are shown read-only, with no rename, delete or focus, and their
                // callbacks do nothing.
                holder.bindData(
                    task = task,
                    canRename = false,
                    canDelete = false,
                    requestFocus = false,
                    onNameChanged = { },
                    onNameCommitted = { }
                )
            }

            Field.AddedTask -> {
                if (holder !is CreateWorkTaskItemViewHolder) return
                val task = addedTaskAt(indexPath) ?: return
                // Focus is requested once: the target is cleared here so later rebinds of the same
                // task don't steal focus.
                val shouldFocus = task === taskNameToFocus
                if (shouldFocus) {
                    taskNameToFocus = null
                }
                holder.bindData(
                    task = task,
                    requestFocus = shouldFocus,
                    canRename = task.templateId == null,
                    canDelete = true,
                    onNameChanged = { name ->
                        setEmptyTaskName(name.isEmpty())
                    },
                    onNameCommitted = {

                        Timber.d("task name changed to $it")
                        task.name = it
                        task.originalName = it
                        nameChangeListener.invoke()
                    }
                )
            }

            Field.TasksEmpty -> {
                val viewHolder = holder as TitleItemViewHolder
                viewHolder.bindData(context.getString(R.string.tasks_empty_message))
            }
        }
    }

    /**
     * One row when summary is empty or collapsed; otherwise one row per [Summary] item.
     */
    private fun summaryDisplayRowCount(): Int {
        if (input.addedSummary.isEmpty()) return 1
        if (isSummaryCollapsed()) return 1
        return input.addedSummary.size
    }

    /**
     * Example: two expanded summaries, row 5 gives 5 - 1 - 2 = 2, so the third custom field. Rows
     * that fall before the fields give a negative index and therefore null.
     */
    fun fieldAt(indexPath: IndexPath): CustomField? {
        // field index = row - 1 (header) - summaryDisplayRowCount
        val fieldIndex = indexPath.row - 1 - summaryDisplayRowCount()
        return input.fields.getOrNull(fieldIndex)
    }

    /**
     * Valid only while the summary is expanded; when collapsed, row 1 is the preview yet this
     * still returns the first item.
     */
    fun addedSummaryAt(indexPath: IndexPath): Summary? {
        // addedSummary starts at row 1
        val i = indexPath.row - 1
        return input.addedSummary.getOrNull(i)
    }

    /**
     * Example: two added tasks, row 3 gives 3 - 1 - 2 = 0, so the first template task.
     */
    fun templateTaskAt(indexPath: IndexPath): WorkTask? {
        val i = indexPath.row - 1 - input.addedTasks.size
        return input.templateTasks.getOrNull(i)
    }

    /**
     * Rows past the added tasks give an out-of-range index and therefore null.
     */
    fun addedTaskAt(indexPath: IndexPath): WorkTask? {
        return input.addedTasks.getOrNull(addedTaskIndexAt(indexPath))
    }

    /** Index into [CreateWorkOrderInput.addedSummary]; avoid confusing with row inside a combined field section. */
    fun addedSummaryIndexAt(indexPath: IndexPath): Int {
        // The same offset as `addedSummaryAt`, exposed as a raw index for the edit and remove
        // calls.
        return indexPath.row - 1
    }

    fun addedTaskIndexAt(indexPath: IndexPath): Int {
        return indexPath.row - 1
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        root: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // Holders are configured per kind at creation; binding only fills in data.
        val field = Field.values()[viewType]
        return when (field) {
            Field.WorkTemplateHeader, Field.WorkDetailsHeader -> {
                val binding = ItemViewSectionTitleBinding.inflate(layoutInflater, root, false)
                SectionTitleViewHolder(
                    binding = binding,
                    titleColor = R.color.primaryText
                )
            }

            // The same holder type serves both date rows. Its right-aligned subtitle is
            // pre-colored as an error line for the due date warning.
            Field.DueDate, Field.PannedStartDate -> {
                val binding = ItemViewIconNameValueBinding.inflate(layoutInflater, root, false)
                val padding =
                    layoutInflater.context.resources.getDimensionPixelSize(R.dimen.margin_default)
                IconNameValueViewHolder(
                    binding = binding,
                    clickable = true,
                    valueGravity = Gravity.END,
                    menuButtonIcon = R.drawable.ic_close,
                ).apply {
                    binding.subtitleView.gravity = Gravity.END
                    binding.subtitleView.setTextColorResource(R.color.error)
                }
            }

            // The third argument is false only for the inventory row when an initial asset was
            // supplied.
            Field.Inventory, Field.WorkTemplate, Field.Location -> {
                val binding = ItemViewIconTitleSubtitleBinding.inflate(layoutInflater, root, false)
                IconTitleSubtitleViewHolder(
                    binding,
                    true,
                    field != Field.Inventory || !hasInitialAsset,
                    false,
                    true,
                    R.drawable.ic_chevron_right,
                    R.drawable.ic_close
                )
            }

            // The name field becomes single-line with a Done action. It takes focus as soon as it
            // is created unless naming is disabled, in which case it cannot be focused at all.
            Field.Name -> {
                val binding = ItemViewHeadlineInputBinding.inflate(layoutInflater, root, false)
                HeadlineInputItemViewHolder(
                    binding = binding,
                    hint = R.string.hint_work_order_name
                ).apply {
                    editTextView.wrapSingleLineInput()
                    editTextView.imeOptions = EditorInfo.IME_ACTION_DONE
                    // Done or unspecified actions are always consumed. The keyboard hides on the
                    // key-up event, or at once when there is no key event.
                    editTextView.setOnEditorActionListener { textview, actionCode, event ->
                        if (actionCode == EditorInfo.IME_ACTION_UNSPECIFIED || actionCode == EditorInfo.IME_ACTION_DONE) {
                            if (event == null || event.action == KeyEvent.ACTION_UP) {
                                textview.hideKeyboard()
                            }
                            true
                        } else {
                            false
                        }
                    }
                    editTextView.isFocusable = !disableNaming
                    editTextView.isFocusableInTouchMode = !disableNaming
                    if (!disableNaming) {
                        editTextView.requestFocus()
                    }
                }
            }

            // The summary header's action button uses an add icon; `onBindViewHolder` shows it
            // only when summaries exist.
            Field.SummaryHeader -> {
                val binding = ItemViewCollapseHeaderBinding.inflate(layoutInflater, root, false)
                CollapseHeaderItemViewHolder(
                    binding = binding,
                    showActionButton = true,
                    titleColor = R.color.primaryText
                ).apply {
                    editButton.setImageResource(R.drawable.ic_add)
                }
            }

            Field.FieldSummaryTitle -> {
                val binding = ItemViewTitleContentBinding.inflate(layoutInflater, root, false)
                TitleContentItemViewHolder(
                    binding = binding,
                    showMenuButton = false,
                    clickable = false
                )
            }

            Field.FieldInput -> {
                val binding = ItemViewCustomFieldBinding.inflate(layoutInflater, root, false)
                val padding =
                    layoutInflater.context.resources.getDimension(R.dimen.margin_default).toInt()
                // Padding is the default margin converted from a dimension to an int. Taps on
                // custom field rows go to `customFieldClickListener`.
                CustomFieldItemViewHolder(
                    binding,
                    true,
                    false,
                    padding,
                    null,
                    true,
                    customFieldClickListener
                )
            }

            Field.AddedSummary -> {
                val binding = ItemViewTitleContentBinding.inflate(layoutInflater, root, false)
                TitleContentItemViewHolder(
                    binding = binding,
                    showMenuButton = false,
                    clickable = true
                )
            }

            // The collapsed preview is limited to a single line.
            Field.SummaryCollapsedPreview -> {
                val binding = ItemViewTitleBinding.inflate(layoutInflater, root, false)
                TitleItemViewHolder(
                    binding = binding,
                    textColor = R.color.secondaryText
                ).apply { setSingleLine(true) }
            }

            Field.SummaryEmpty -> {
                val binding = ItemViewTitleBinding.inflate(layoutInflater, root, false)
                TitleItemViewHolder(
                    binding = binding,
                    textColor = R.color.secondaryText
                )
            }

            // The tasks header's action button exists only when task creation is permitted. It
            // uses a medium-weight font, unlike the summary header.
            Field.TasksHeader -> {
                val binding = ItemViewCollapseHeaderBinding.inflate(layoutInflater, root, false)
                CollapseHeaderItemViewHolder(
                    binding = binding,
                    showActionButton = canCreateTask,
                    titleColor = R.color.primaryText
                ).apply {
                    val context = itemView.context
                    val fontManager = ResourcesCompat.getFont(
                        context,
                        R.font.roboto_medium
                    )
                    titleView.typeface = fontManager
                    editButton.setImageResource(R.drawable.ic_add)
                }
            }

            Field.TasksEmpty -> {
                val binding = ItemViewTitleBinding.inflate(layoutInflater, root, false)
                TitleItemViewHolder(
                    binding = binding,
                    textColor = R.color.secondaryText
                )
            }

            // Template and added tasks share one holder type; `onBindViewHolder` tells them apart
            // by the permissions it passes.
            Field.TemplateTask, Field.AddedTask -> {
                val binding = ItemViewCreateWorkTaskBinding.inflate(layoutInflater, root, false)
                CreateWorkTaskItemViewHolder(binding = binding)
            }
        }
    }

    /**
     * Only the work details and tasks headers get 16 px of extra top spacing; every other row uses
     * the base spacing.
     */
    override fun getTopItemSpace(indexPath: IndexPath): Int {
        val field = Field.values()[getItemViewType(indexPath)]
        when (field) {
            Field.WorkDetailsHeader,
            Field.TasksHeader -> {
                return 16.px
            }
            else -> {}
        }
        return super.getTopItemSpace(indexPath)
    }

    /**
     * Section headers and the planned start row get no bottom divider; every other row gets a
     * line.
     */
    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        val field = Field.values()[getItemViewType(indexPath)]
        return when (field) {
            Field.PannedStartDate,
            Field.WorkTemplateHeader,
            Field.WorkDetailsHeader,
            Field.SummaryHeader,
            Field.TasksHeader -> BaseDividerItemDecoration.Divider.None
            else -> BaseDividerItemDecoration.Divider.Line
        }
    }
}
