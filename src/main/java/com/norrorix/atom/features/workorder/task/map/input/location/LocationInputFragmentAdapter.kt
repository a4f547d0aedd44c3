/*
 * Drives a RecyclerView form for a work-task location. Each row is one Field value, and its view
 * type is the field's ordinal: onCreateViewHolder builds and styles a holder for each field, and
 * onBindViewHolder fills it from the current location. setData loads a location with milepost
 * bounds and lock flags and resubmits the rows, while reset empties the form. Area and road rows
 * only display values and pass taps to the holder's click handling, while the milepost row writes
 * typed values back into the location and reports them through milepostChangeListener. The
 * readOnly, fixArea and inconsistentAssetExist flags and the milepost bounds decide which rows are
 * enabled and whether error text shows.
 */
package com.norrorix.atom.features.workorder.task.map.input.location

import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewButtonBinding
import com.norrorix.atom.databinding.ItemViewDescriptionBinding
import com.norrorix.atom.databinding.ItemViewNumberRangeInputBinding
import com.norrorix.atom.databinding.ItemViewTextEditBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.getDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.ButtonViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.DescriptionItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NumberRangeInputViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TextEditItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.models.WorkTaskLocation
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * readOnly is read when holders are created and bound, so a new adapter is needed to change it;
 * milepostChangeListener receives the parsed start and end mileposts after every edit, with null
 * for text that does not parse.
 */
class LocationInputFragmentAdapter(
    private val userSession: UserSession,
    private val readOnly: Boolean,
    private val milepostChangeListener: (Double?, Double?) -> Unit,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseListAdapter<LocationInputFragmentAdapter.Field>(listener, DiffCallBack()) {

    /**
     * Row kinds in the form; matchField links a row to the WorkTaskLocation.Title key whose value
     * it shows, or null for rows that show no single location value.
     */
    enum class Field {
        Name {
            override fun matchField() = null
        },
        Description {
            override fun matchField() = null
        },
        ClearButton {
            override fun matchField() = null
        },
        InconsistentWarning {
            override fun matchField() = null
        },
        ManagementUnit {
            override fun matchField() = WorkTaskLocation.Title.ManagementUnit
        },
        County {
            override fun matchField() = WorkTaskLocation.Title.County
        },
        RoadClass {
            override fun matchField() = WorkTaskLocation.Title.RoadClass
        },
        Station {
            override fun matchField() = WorkTaskLocation.Title.Station
        },
        Route {
            override fun matchField() = WorkTaskLocation.Title.Route
        },
        Direction {
            override fun matchField() = WorkTaskLocation.Title.Direction
        },
        Milepost {
            override fun matchField() = null
        };

        /**
         * Every constant overrides this. Only the six area and road rows return a Title, which
         * onBindViewHolder uses both as the data key and as the field hint.
         */
        abstract fun matchField(): WorkTaskLocation.Title?
    }

    class DiffCallBack : DiffUtil.ItemCallback<Field>() {
        override fun areItemsTheSame(oldItem: Field, newItem: Field): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Field, newItem: Field): Boolean {
            // Always false, so after each submitList every row present in both the old and new
            // list is rebound; this lets flag and location changes reach rows whose Field value
            // stayed the same.
            return false
        }
    }

    /**
     * All rows live in section 0, which is why every IndexPath built here uses section 0.
     */
    override fun getSectionCount(): Int = 1
    var fields: MutableList<Field> = mutableListOf()
        set(value) {
            field = value
            // A copy is submitted, so later in-place edits to the backing list reach the adapter
            // only through another submitList.
            submitList(field.toList())
        }

    /**
     * 锁定管理单位、县和道路等级字段
     */
    private var fixArea: Boolean = false

    /**
     * 有多个不同的资产存在
     */
    private var inconsistentAssetExist: Boolean = false

    var location: WorkTaskLocation? = null

    // location限制管理单位，则有最小值和最大值，需限制范围
    private var minMilepost: Double? = null
    private var maxMilepost: Double? = null

    // 位置查找失败
    var failedToFindLocation = false
        set(value) {
            // The old value is kept so the milepost row is rebound only when the flag actually
            // changes.
            val preValue = field
            field = value
            if (preValue != value) {
                // The row is found by position in the current list, because the warning row may or
                // may not come before it.
                val indexPath = IndexPath(0, fields.indexOf(Field.Milepost))
                notifyItemChanged(indexPath)
            }
        }

    init {
        // The form starts with no location, so the warning row is left out until setData reports
        // inconsistent assets.
        fields = getAllFields().filter { it != Field.InconsistentWarning }.toMutableList()
    }

    /**
     * Builds rows in display order: name, description, clear button, warning, then the account's
     * location fields, with milepost always last. A UDOT session gets Station and Route; any other
     * session gets ManagementUnit, County, RoadClass, Route and Direction.
     */
    private fun getAllFields(): MutableList<Field> {
        val ret = mutableListOf<Field>(
            Field.Name,
            Field.Description,
            Field.ClearButton,
            Field.InconsistentWarning
        )
        if (userSession.isUDOT) {
            ret.add(Field.Station)
            ret.add(Field.Route)
        } else {
            ret.add(Field.ManagementUnit)
            ret.add(Field.County)
            ret.add(Field.RoadClass)
            ret.add(Field.Route)
            ret.add(Field.Direction)
        }
        ret.add(Field.Milepost)
        return ret
    }

    /**
     * Every flag, bound and the location must be stored before the list is rebuilt, because the
     * submit below rebinds rows from these values.
     */
    fun setData(data: AutoCompleteData) {
        fixArea = data.fixFields
        minMilepost = data.minMilePost
        maxMilepost = data.maxMilePost
        location = data.location
        inconsistentAssetExist = data.inconsistentAssetExist
        // The setter already submits the full list including the warning row.
        fields = getAllFields()
        if (!inconsistentAssetExist) {
            // This edits the backing list directly and skips the setter, so the explicit submit
            // that follows is what removes the warning row from the adapter.
            fields.remove(Field.InconsistentWarning)
        }
        submitList(fields.toMutableList())
    }

    /**
     * Clears all state and submits an empty list, so the form shows no rows until setData is
     * called again.
     */
    fun reset() {
        fixArea = false
        minMilepost = null
        maxMilepost = null
        location = null
        inconsistentAssetExist = false
        fields.clear()
        submitList(fields.toList())
    }

    override fun getItemCountInSection(section: Int): Int {
        return fields.count()
    }

    /**
     * The holder type picks the branch. The clear button holder has no branch here, so its look
     * and enabled state are set only when it is created.
     */
    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        val field = fields[indexPath.row]
        when (holder) {
            is TitleItemViewHolder2 -> {
                // The Description field uses this holder and always shows the fixed input help
                // text.
                val description = context.getString(R.string.task_location_input_desc)
                holder.bindData(description)
            }

            is DescriptionItemViewHolder -> {
                // 资产信息不一致的描述
                val mustConsistentFields = location?.getMustConsistentFields(userSession)
                // Missing values come through as empty strings, so the warning text still formats
                // when the location or a must-consistent field is absent.
                val managementUnit =
                    mustConsistentFields?.firstOrNull { it.first == WorkTaskLocation.Title.ManagementUnit }?.second
                        ?: ""
                val county =
                    mustConsistentFields?.firstOrNull { it.first == WorkTaskLocation.Title.County }?.second
                        ?: ""
                val roadClass =
                    mustConsistentFields?.firstOrNull { it.first == WorkTaskLocation.Title.RoadClass }?.second
                        ?: ""
                val description = context.getString(
                    R.string.task_asset_location_not_consistent_with_existing,
                    managementUnit,
                    county,
                    roadClass
                )
                holder.bindData(description)
            }

            is TextEditItemViewHolder -> {
                when (field) {
                    Field.Name -> {
                        // The name is always shown disabled and is changed only through
                        // updateName.
                        holder.inputLayout.isEnabled = false
                        holder.inputLayout.hint =
                            context.getString(R.string.name) + " *"
                        holder.inputLayout.editText?.setText(
                            location?.name
                        )
                    }

                    Field.ManagementUnit,
                    Field.County,
                    Field.RoadClass,
                    Field.Route,
                    Field.Direction,
                    Field.Station -> {
                        // Each of these six fields has a non-null matchField, so this return never
                        // fires for them.
                        val searchField = field.matchField() ?: return
                        val text = location?.data?.get(searchField)?.displayValue()
                        holder.inputLayout.hint = searchField.rawValue + " *"
                        holder.inputLayout.editText?.setText(text)
                        // Editing needs a writable form, a loaded location and no asset conflict;
                        // management unit, county and road class are also locked by fixArea.
                        // Example: readOnly false, location set, fixArea true gives Route enabled
                        // but County disabled.
                        var enabled = !readOnly && location != null && !inconsistentAssetExist
                        if (setOf(
                                Field.ManagementUnit,
                                Field.County,
                                Field.RoadClass
                            ).contains(field)
                        ) {
                            enabled = enabled && !fixArea
                        }
                        holder.inputLayout.isEnabled = enabled
                        // A close icon appears only when there is a value to clear and the row is
                        // enabled; otherwise the dropdown arrow shows.
                        val clearMode = !text.isNullOrEmpty() && holder.inputLayout.isEnabled
                        updateInputLayoutEndIconMode(holder, clearMode)
                    }

                    else -> {}
                }
            }

            is NumberRangeInputViewHolder -> {
                val startValue =
                    location?.data?.get(WorkTaskLocation.Title.StartMilePost)?.value?.toString()
                        ?.toDoubleOrNull()
                val endValue =
                    location?.data?.get(WorkTaskLocation.Title.EndMilePost)?.value?.toString()
                        ?.toDoubleOrNull()
                // Milepost entry is enabled only when the location gave both bounds.
                val enabled = (minMilepost != null && maxMilepost != null) && !readOnly
                        && !inconsistentAssetExist
                val showError = needsToShowMilepostError()
                var errorText: String? = null
                // Help or error text shows only while enabled; it names the bounds as formatted by
                // formatDecimalNumber.
                if (enabled) {
                    val errorTextId = if (showError) {
                        R.string.message_max_min_milepost_input_error
                    } else {
                        R.string.message_max_min_milepost_input_default
                    }
                    errorText = context.getString(
                        errorTextId,
                        minMilepost!!.formatDecimalNumber(),
                        maxMilepost!!.formatDecimalNumber()
                    )
                }
                // showError may be true while the row is disabled, for example with both values
                // set and no bounds; errorText is then null.
                holder.setValue(startValue, endValue, enabled, showError, errorText)
            }
        }
    }

    override fun getStartSpaceOfIndexPath(
        indexPath: IndexPath,
        columnIndex: Int,
        columnCount: Int
    ): Int {
        // Only the warning row gets its own 16px side spacing and 8px vertical spacing; every
        // other row uses the base adapter's spacing.
        return when (fields[indexPath.row]) {
            Field.InconsistentWarning -> {
                16.px
            }

            else -> {
                super.getStartSpaceOfIndexPath(indexPath, columnIndex, columnCount)
            }
        }
    }

    override fun getEndSpaceOfIndexPath(
        indexPath: IndexPath,
        columnIndex: Int,
        columnCount: Int
    ): Int {
        return when (fields[indexPath.row]) {
            Field.InconsistentWarning -> {
                16.px
            }

            else -> {
                super.getEndSpaceOfIndexPath(indexPath, columnIndex, columnCount)
            }
        }
    }

    override fun getBottomItemSpace(indexPath: IndexPath): Int {
        return when (fields[indexPath.row]) {
            Field.InconsistentWarning -> {
                8.px
            }

            else -> {
                super.getBottomItemSpace(indexPath)
            }
        }
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        return when (fields[indexPath.row]) {
            Field.InconsistentWarning -> {
                8.px
            }

            else -> {
                super.getTopItemSpace(indexPath)
            }
        }
    }

    /**
     * One view type per Field; onCreateViewHolder maps it back through Field.entries, so both
     * sides rely on the same enum order.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        return fields[indexPath.row].ordinal
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        val context = parent.context
        val field = Field.entries[viewType]
        return when (field) {
            Field.Name -> {
                val binding = ItemViewTextEditBinding.inflate(inflater, parent, false)
                TextEditItemViewHolder(binding).apply {
                    setTopPadding(R.dimen.margin_medium)
                    setBottomPadding(R.dimen.margin_half)
                }
            }

            Field.ManagementUnit,
            Field.County,
            Field.RoadClass,
            Field.Route,
            Field.Direction,
            Field.Station -> {
                val binding = ItemViewTextEditBinding.inflate(inflater, parent, false)
                // These rows start disabled with the dropdown icon; onBindViewHolder sets the real
                // state.
                TextEditItemViewHolder(binding).apply {
                    setTopPadding(R.dimen.margin_zero)
                    updateInputLayoutEndIconMode(this, false)
                    inputLayout.isEnabled = false
                    // TYPE_NULL keeps the keyboard from opening, so the text box acts as a picker
                    // trigger.
                    editTextView.inputType = InputType.TYPE_NULL
                    editTextView.isSingleLine = true
                    // A finger lift is passed to the holder's onClick, and false is returned so
                    // normal touch handling still runs.
                    editTextView.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            onClick(v)
                        }
                        false
                    }
                }
            }

            Field.Description -> {
                val binding = ItemViewTitle2Binding.inflate(inflater, parent, false)
                TitleItemViewHolder2(
                    binding,
                    showMenuButton = true,
                    textSize = R.dimen.text_size_small,
                    textColor = R.color.lightGrayText
                ).apply {
                    menuButton.setImageResource(R.drawable.ic_question)
                    // The question-mark button is shown only for ALDOT sessions.
                    if (!userSession.isAldot) {
                        menuButton.setVisible(false)
                    }
                }
            }

            Field.Milepost -> {
                val binding = ItemViewNumberRangeInputBinding.inflate(inflater, parent, false)
                // Each edit writes both parsed values into the location, recomputes the error
                // state from the stored values, updates the message, then notifies
                // milepostChangeListener. Text that does not parse is stored as null.
                NumberRangeInputViewHolder(
                    binding = binding,
                    onTextChangeListener = { holder ->
                        val start = holder.binding.startValueInputView.text?.toString()?.toDoubleOrNull()
                        val end = holder.binding.endValueInputView.text?.toString()?.toDoubleOrNull()
                        location?.updateMilePost(
                            isMin = true,
                            value = start,
                        )
                        location?.updateMilePost(
                            isMin = false,
                            value = end,
                        )
                        val showError = needsToShowMilepostError()
                        val errorText: String? = if (minMilepost != null && maxMilepost != null) {
                            val errorTextId = if (showError) {
                                R.string.message_max_min_milepost_input_error
                            } else {
                                R.string.message_max_min_milepost_input_default
                            }
                            // Unlike binding, this path formats the raw bound values without
                            // formatDecimalNumber, and it sets text whenever both bounds exist,
                            // whatever readOnly says.
                            context.getString(
                                errorTextId,
                                minMilepost!!,
                                maxMilepost!!
                            )
                        } else {
                            null
                        }
                        holder.binding.errMessageView.text = errorText
                        holder.showAsError(showError)
                        milepostChangeListener.invoke(start, end)
                    }
                ).apply {
                    // Both inputs start disabled; setValue in onBindViewHolder decides whether
                    // they become enabled.
                    setHint(R.string.start_milepost, R.string.end_milepost)
                    setBottomPadding(R.dimen.margin_default)
                    binding.startValueInputLayout.isEnabled = false
                    binding.endValueInputLayout.isEnabled = false
                }
            }

            Field.ClearButton -> {
                val binding = ItemViewButtonBinding.inflate(inflater, parent, false)
                // Shown as a left-aligned text button with a leading replay icon; it is enabled
                // only when the form is not read-only.
                ButtonViewHolder(binding, isClickable = true).apply {
                    buttonView.background = null
                    buttonView.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.accent_color_selector
                        )
                    )
                    buttonView.icon = context.getDrawable(R.drawable.replay_24px, 20.px, 20.px)
                    buttonView.iconSize = 20.px
                    buttonView.iconTint = ContextCompat.getColorStateList(
                        context,
                        R.color.accent_color_selector
                    )
                    buttonView.iconGravity = MaterialButton.ICON_GRAVITY_START
                    buttonView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    setButtonTopBottomMargin(0)
                    val font = ResourcesCompat.getFont(context, R.font.roboto)
                    buttonView.typeface = font
                    buttonView.setText(R.string.clear_all_fields)
                    buttonView.isEnabled = !readOnly
                    setButtonWrapContent()
                }
            }

            Field.InconsistentWarning -> {
                val binding = ItemViewDescriptionBinding.inflate(inflater, parent, false)
                // Styled as a rounded warning box with a tinted info icon; onBindViewHolder fills
                // in its text.
                DescriptionItemViewHolder(binding, useDefaultBackground = false).apply {
                    // 设置背景
                    itemView.setBackgroundResource(R.drawable.shape_rounded_corner_5dp)
                    itemView.backgroundTintList =
                        itemView.context.getColorStateList(R.color.warningBoxBackground)
                    // 设置字体颜色
                    descView.setTextColorResource(R.color.warningBoxText)
                    // 设置icon
                    iconView.setImageResource(R.drawable.info_outline_black_24dp)
                    (iconView as ImageView).setImageTintColor(R.color.rejectColor)
                    iconView.setVisible(true)
                }
            }
        }
    }

    /**
     * Returns true only when both bounds are known and both stored values parse and fall within
     * the bounds, limits included. Example: bounds 10 to 20 with start 12 and end 25 gives false.
     * Each value is checked against the bounds separately, so their order has no effect.
     */
    fun isValidMilepostInput(): Boolean {
        if (minMilepost == null || maxMilepost == null) {
            return false
        }
        val start =
            location?.data?.get(WorkTaskLocation.Title.StartMilePost)?.value?.toString()?.toDoubleOrNull()
        val end =
            location?.data?.get(WorkTaskLocation.Title.EndMilePost)?.value?.toString()?.toDoubleOrNull()
        if (start == null || end == null) {
            return false
        }
        // The bounds were checked for null above, so these non-null assertions hold unless another
        // thread changes them.
        if (start < minMilepost!! || start > maxMilepost!! || end < minMilepost!! || end > maxMilepost!!) {
            return false
        }
        return true
    }

    /**
     * No error shows until both start and end hold numbers. It then shows when the range check
     * fails or the location lookup failed. Example: start 30 with an empty end shows nothing.
     */
    private fun needsToShowMilepostError(): Boolean {
        val start =
            location?.data?.get(WorkTaskLocation.Title.StartMilePost)?.value?.toString()?.toDoubleOrNull()
        val end =
            location?.data?.get(WorkTaskLocation.Title.EndMilePost)?.value?.toString()?.toDoubleOrNull()
        return end != null && start != null
                && (!isValidMilepostInput() || failedToFindLocation)
    }

    /**
     * Does nothing to the data when no location is loaded, yet the name row is still rebound.
     */
    fun updateName(name: String) {
        location?.name = name
        val indexPath = IndexPath(0, fields.indexOf(Field.Name))
        notifyItemChanged(indexPath)
    }

    /**
     * 当有数据被填入时，显示清除按钮，没有数据显示下拉icon
     */
    private fun updateInputLayoutEndIconMode(holder: TextEditItemViewHolder, clearMode: Boolean) {
        val context = holder.inputLayout.context
        holder.inputLayout.apply {
            // Both modes use a custom end icon, so the drawable and click handler set below fully
            // decide its behavior.
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            if (clearMode) {
                endIconDrawable = context.getDrawable(R.drawable.ic_close, 24.px, 24.px)
                // Tapping the close icon goes through the holder's normal click path, the same as
                // a tap on the field.
                setEndIconOnClickListener {
                    holder.onClick(it)
                }
            } else {
                endIconDrawable =
                    context.getDrawable(R.drawable.ic_arrow_drop_down, 24.px, 24.px)
                setEndIconOnClickListener(null)
            }
            setEndIconTintList(
                context.getColorStateList(R.color.selectable_icon_tint_color))
        }
    }
}
