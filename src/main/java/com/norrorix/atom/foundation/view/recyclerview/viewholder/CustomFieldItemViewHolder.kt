/*
 * Renders one custom field row in a RecyclerView, either as a value text with a "see more" toggle
 * and an optional nested list of sub-fields, or as an inline list of radio-button or check-box
 * option rows. The CustomField and CustomFieldNested bind overloads build the decorated title and
 * the missing-value flag. They then hand off to bindList or to the low-level bindData.
 * showListMode switches between the two layouts and clears listField when leaving list mode. After
 * a bind, and on every layout of the value text, a debounced Handler runnable decides whether the
 * see-more button shows.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.models.TitleValue
import android.graphics.Paint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCustomFieldBinding
import com.norrorix.atom.databinding.ItemViewCustomFieldListOptionBinding
import com.norrorix.atom.features.workorder.detail.info.customfield.CustomFieldNestedAdapter
import com.norrorix.atom.features.workorder.detail.info.customfield.RelatedFieldNestedAdapter
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.RequiredSelection
import timber.log.Timber

/**
 * clickable is passed to the base holder. The two margins rewire contentContainer once, at
 * construction. forCreate makes the required and missing checks use create-time rules instead of
 * completion rules.
 */
class CustomFieldItemViewHolder(
    binding: ItemViewCustomFieldBinding,
    val clickable: Boolean = false,
    private val showIcon: Boolean = true,
    val titleStartMargin: Int? = null,
    val contentEndMargin: Int? = null,
    private val forCreate: Boolean = false,
    val customFieldClickListener: ((view: View, list: List<Any>?, data: Any?) -> Unit)?,
) : BaseRecyclerViewHolder(binding.root, true, clickable) {

    /**
     * Line limit of the collapsed value text, shared by init, setupExpandableView and the see-more
     * check.
     */
    private val maxLines = 2
    private val iconView: AppCompatImageView = binding.iconView
    private val valueView: AppCompatTextView = binding.titleView
    private val topLabelView: AppCompatTextView = binding.topLabelView
    private val buttonViewMore: AppCompatButton = binding.buttonViewMore
    private val nestedRecyclerView: RecyclerView = binding.nestedRecyclerView
    private val optionContainer: LinearLayout = binding.optionContainer

    /**
     * Cache of inflated option rows, index-aligned with options; bindList rebuilds it only when
     * the enumeration or the multi-select mode changes.
     */
    private var optionRows: List<ItemViewCustomFieldListOptionBinding> = emptyList()
    /**
     * The field currently shown as a list. Option rows built earlier read it at click time, so
     * they report the current field; null outside list mode, so clicks then do nothing.
     */
    private var listField: CustomField? = null
    private var options: List<String> = emptyList()
    private var multiSelect: Boolean = false

    private var isCollapsed = false
    /**
     * Posts to the looper of the thread that built the holder; used only to delay the see-more
     * check.
     */
    private val handler: Handler = Handler()

    /**
     * Line count and ellipsis are only known after layout, so every layout of the value text
     * re-runs the check.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { view, i, i2, i3, i4, i5, i6, i7, i8 ->
        scheduleMoreButtonCheck()
    }

    init {
        iconView.setVisible(showIcon)
        // Each ConstraintSet clones the current constraints before applying, so the end-margin
        // block below keeps this start change.
        titleStartMargin?.let {
            ConstraintSet().apply {
                clone(itemView as ConstraintLayout)
                connect(R.id.contentContainer, ConstraintSet.START, R.id.iconView, ConstraintSet.END, titleStartMargin)
            }.applyTo(binding.root)
        }
        contentEndMargin?.let {
            ConstraintSet().apply {
                clone(itemView as ConstraintLayout)
                // A target id of 0 is ConstraintSet.PARENT_ID, so the content end is pinned to the
                // parent's end with contentEndMargin.
                connect(R.id.contentContainer, ConstraintSet.END, 0, ConstraintSet.END, contentEndMargin)
            }.applyTo(binding.root)
        }
        valueView.maxLines= maxLines
        // The see-more button reports taps through the holder itself, like the item view.
        buttonViewMore.setOnClickListener(this)
        valueView.addOnLayoutChangeListener(layoutChangeListener)
    }


    /**
     * Debounces: a burst of layout changes within 200 ms collapses into a single check.
     */
    private fun scheduleMoreButtonCheck() {
        // show more display results
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 200)
    }

    /**
     * Called on every bind, so each bind gets a fresh adapter. RelatedField uses
     * RelatedFieldNestedAdapter; every other type uses CustomFieldNestedAdapter, which the
     * low-level bindData and bindRelatedField test or cast for.
     */
    private fun initNestedRecyclerview(canEdit: Boolean, isRelatedField: Boolean) {
        val nestedAdapter: BaseRecyclerViewAdapter = if (isRelatedField) {
            // support related field
            RelatedFieldNestedAdapter(canEdit, forCreate, customFieldClickListener)
        } else {
            CustomFieldNestedAdapter(canEdit, titleStartMargin, forCreate, customFieldClickListener)
        }
        val recyclerViewConfig: RecyclerViewBuilder =
            RecyclerViewBuilder.Builder(itemView.context)
                .withItemDecoration(BaseSpacesItemDecoration())
                .withId(R.id.nestedRecyclerView)
                .withAdapter(nestedAdapter)
                .build()
        RecyclerViewManager(recyclerViewConfig, itemView).initRecyclerView()
    }

    // Shows the "see more" button when the value text exceeds maxLines or is ellipsized
    private val runnable = Runnable {
        // List mode has no value text, so the button stays as showListMode left it.
        if (optionContainer.isVisible) return@Runnable
        if (valueView.isVisible) {
            // Expanded text wrapping to 5 lines gives lineCount 5 > 2, so the button stays for
            // "see less". Collapsed text cut short shows an ellipsis on its last line. The
            // lineCount > 0 guard avoids asking for line -1 on empty text.
            buttonViewMore.setVisible(
                valueView.lineCount > maxLines ||
                    valueView.lineCount > 0 && valueView.layout.getEllipsisCount(valueView.lineCount - 1) > 0
            )
        }
    }

    override fun onViewRecycled() {
        // A pending check would otherwise run against a view already handed to other data.
        handler.removeCallbacks(runnable)
        super.onViewRecycled()
    }

    /**
     * Shared renderer for text-mode fields; the other overloads compute title, hint and
     * missingValue and call this.
     */
    fun bindData(
        markMissingRequiredField: Boolean,
        canEdit: Boolean,
        missingValue: Boolean,
        parents: MutableList<Any>?,
        dataType: CustomFieldType,
        hint: String,
        title: String,
        value: String?,
        defaultValue: String?,
        displayValue: String?,
        isCollapsed: Boolean,
        subFields: List<CustomFieldNested>?,
        showAsDisabled: Boolean = false,
    ) {
        showListMode(false)
        itemView.isClickable = canEdit
        // Only the listed types use the accent colour as editable; other types are coloured as
        // read-only even when canEdit is true.
        val canEditInput = canEdit
                && !showAsDisabled
                && (dataType in listOf(
            CustomFieldType.EnumSingle,
            CustomFieldType.Date,
            CustomFieldType.DateTime,
            CustomFieldType.EnumMultiple,
            CustomFieldType.Number,
            CustomFieldType.Hyperlink,
        ))

        @ColorRes val hintColor = if (canEditInput) R.color.colorAccent else R.color.secondaryText
        @ColorRes val tintColor = when {
            canEditInput -> R.color.colorAccent
            showAsDisabled -> R.color.secondaryText
            else -> R.color.primaryText
        }
        // missingValue turns the label red, independent of edit state.
        @ColorRes val topTextColor = when (missingValue) {
            true -> R.color.rejectColor
            false -> R.color.secondaryText
        }

        iconView.loadDrawable(drawableRes = dataType.icon())

        // top text
        topLabelView.text = title
        topLabelView.setVisible(title.isNotEmpty())
        topLabelView.setTextColorResource(topTextColor)

        // content text data
        valueView.setVisible(true)
        valueView.setHintTextColor(itemView.context.getColor(hintColor))
        valueView.setTextColor(ContextCompat.getColor(itemView.context, tintColor))
        valueView.hint = hint
        // With displayValue null or empty the text becomes "–", unless a hint exists. For example,
        // hint "Enter a number" with no value ends as empty text, so the hint shows instead.
        valueView.text = (if (displayValue.isNullOrEmpty()) "–" else displayValue)

        if (dataType == CustomFieldType.Hyperlink){
            // The underline flag is cleared explicitly in the else branch because a recycled view
            // may still carry it from a hyperlink.
            valueView.paintFlags = valueView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            valueView.paintFlags = valueView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }

        if (hint.isNotEmpty() && displayValue.isNullOrEmpty()) {
            valueView.text = ""
        }

        setupExpandableView(isCollapsed)
        scheduleMoreButtonCheck()

        if (subFields != null) {
            // The first sub-field whose matchValue equals the current value or the default is
            // shown nested under this row.
            val subField = subFields.firstOrNull { it.matchValue == value || it.matchValue == defaultValue }
            if (subField != null) {
                nestedRecyclerView.setVisible(true)
                // When parents is given, the sub-field is appended to that same list, so the
                // caller's list grows by one.
                val parentsList: MutableList<Any> = parents ?: mutableListOf()
                parentsList.add(subField)
                val adapter = nestedRecyclerView.adapter
                // For a related field the adapter is RelatedFieldNestedAdapter, so this fails and
                // the nested list is hidden; the return skips that hiding only when data was set.
                if (adapter is CustomFieldNestedAdapter) {
                    adapter.setData(markMissingRequiredField, parentsList, subField, showAsDisabled)
                    return
                }
            }
        }
        nestedRecyclerView.setVisible(false)
    }

    /**
     * Title is decorated in order: units, then "*" if required, then the selection note. Example:
     * "Length", units "m", required, select-all gives "* Length (m) " followed by the select-all
     * text.
     */
    fun bindData(
        field: CustomField,
        canEdit: Boolean,
        isCollapsed: Boolean,
        markMissingRequiredField: Boolean,
        reportedMissing: Boolean = false,
        showAsDisabled: Boolean = false,
    ) {
        val dataType = field.dataType
        // support related field
        initNestedRecyclerview(
            canEdit,
            isRelatedField = dataType == CustomFieldType.RelatedField
        )

        // Types without a hint resource fall back to "–", so a blank value then shows empty text
        // with "–" as hint.
        val hint = field.dataType.hint()?.let { itemView.context.getString(it) } ?: "–"
        var title = field.title
        val fieldValue = field.fieldValue
        val value = fieldValue?.value?.toString()

        val displayValue = field.toDisplayString()

        if (field.dataType == CustomFieldType.Number) {
            field.units?.let { units ->
                if (units.isNotEmpty()) {
                    title = "$title ($units)"
                }
            }
        }
        // A reported field counts as missing only while some value is still unset.
        val selectedIsMissingValue = reportedMissing && !field.hasAllValue()
        // A field reported missing gets the star even if the current mode does not require it.
        val isRequired = isRequiredHere(field) || reportedMissing

        if (isRequired) {
            title = "* $title"
        }
        val requiredSelection = field.requiredSelection(forCreate)
        requiredSelection?.let {
            val addedText = itemView.context.getString(
                when (requiredSelection) {
                    RequiredSelection.SelectAll -> R.string.required_to_select_all
                    else -> R.string.required_to_select_any
                }
            )
            title = "$title $addedText"
        }
        // Red marking needs editing allowed and marking requested, plus either the mode's own
        // missing rule or the reported case.
        val missingValue = canEdit && markMissingRequiredField &&
            (isMissingValueHere(field) || selectedIsMissingValue)
        when {
            field.displaysAsList() ->  bindList(field, title, canEdit, missingValue, showAsDisabled)
            else ->  bindData(
                markMissingRequiredField,
                canEdit,
                missingValue,
                mutableListOf(field),
                dataType = field.dataType,
                hint = hint,
                title = title,
                value = value,
                defaultValue = null,
                displayValue = displayValue,
                isCollapsed = isCollapsed,
                subFields = field.subFields,
                showAsDisabled = showAsDisabled
            )
        }
    }

    // parents: the first item, if it is a CustomField, decides whether the field is required
    fun bindData(
        parents: MutableList<Any>?,
        field: CustomFieldNested,
        canEdit: Boolean,
        isCollapsed: Boolean,
        markMissingRequiredField: Boolean,
        showAsDisabled: Boolean = false,
    ) {
        // With no nestedField nothing is rebound, and the views keep their previous content.
        field.nestedField?.let {
            val dataType = it.dataType
            // support related field
            initNestedRecyclerview(
                canEdit,
                isRelatedField = dataType == CustomFieldType.RelatedField
            )

            val hint = it.dataType.hint()?.let { itemView.context.getString(it) } ?: "–"
            var title = it.title
            val fieldValue = it.fieldValue
            val value = fieldValue?.value?.toString()

            val displayValue = it.toDisplayString()

            if (it.dataType == CustomFieldType.Number) {
                it.units?.let { units ->
                    if (units.isNotEmpty()) {
                        title = "$title ($units)"
                    }
                }
            }
            // The top-level parent decides the requirement; without a CustomField at index 0 the
            // nested field decides for itself.
            val requiredField = parents?.getOrNull(0)?.let { first -> (first as? CustomField) } ?: it
            val isRequired = isRequiredHere(requiredField)
            if (isRequired) {
                title = "* $title"
            }
            // Unlike the top-level path, only a fully empty value counts as missing; partially
            // selected options do not.
            val realMissingValue = canEdit && markMissingRequiredField && isRequired && !it.hasValue()
            val subFields = field.nestedField?.subFields
            bindData(
                markMissingRequiredField = markMissingRequiredField,
                canEdit = canEdit,
                missingValue = realMissingValue,
                parents = parents,
                dataType = it.dataType,
                hint = hint,
                title = title,
                value = value,
                defaultValue = null,
                displayValue = displayValue,
                isCollapsed = isCollapsed,
                subFields = subFields,
                showAsDisabled = showAsDisabled
            )
        }
    }

    /**
     * Shows enumeration options inline; selection changes come back through
     * customFieldClickListener, not from the rows themselves.
     */
    private fun bindList(
        field: CustomField,
        title: String,
        canEdit: Boolean,
        missingValue: Boolean,
        showAsDisabled: Boolean,
    ) {
        showListMode(true)
        listField = field
        iconView.loadDrawable(drawableRes = field.dataType.icon())
        topLabelView.text = title
        topLabelView.setVisible(title.isNotEmpty())
        @ColorRes val topTextColor = if (missingValue) R.color.rejectColor else R.color.secondaryText
        topLabelView.setTextColorResource(topTextColor)

        val isMulti = field.dataType == CustomFieldType.EnumMultiple
        val enumeration = field.enumeration ?: emptyList()
        // Rebuilding is skipped when the same options and mode are rebound, which keeps optionRows
        // aligned with enumeration for the indexing below.
        if (enumeration != options || isMulti != multiSelect) {
            buildOptionRows(enumeration, isMulti)
        }

        val selected = selectedOptions(field)
        optionRows.forEachIndexed { index, row ->
            val isSelected = enumeration[index] in selected
            // The row stays tappable when showAsDisabled is set; only the buttons are disabled and
            // the label greyed.
            row.root.isClickable = canEdit
            row.root.isEnabled = canEdit
            row.radioButton.isEnabled = canEdit && !showAsDisabled
            row.checkBox.isEnabled = canEdit && !showAsDisabled
            row.radioButton.isChecked = isSelected
            row.checkBox.isChecked = isSelected
            // The row's selected state is what the accessibility delegate reports as checked.
            row.root.isSelected = isSelected
            row.labelView.setTextColorResource(
                when {
                    canEdit && !showAsDisabled -> R.color.primaryText
                    else -> R.color.secondaryText
                }
            )
        }
    }

    private fun showListMode(showList: Boolean) {
        optionContainer.setVisible(showList)
        // List mode uses a smaller bottom padding than text mode.
        val bottomResourceId = when (showList) {
            true -> R.dimen.margin_half
            false -> R.dimen.margin_default
        }
        setBottomPadding(bottomResourceId)
        if (showList) {
            // In list mode the row itself is not clickable; only the option rows are.
            itemView.isClickable = false
            valueView.setVisible(false)
            buttonViewMore.setVisible(false)
            nestedRecyclerView.setVisible(false)
        } else {
            // Leaving list mode drops the field, so stale option rows ignore taps.
            listField = null
        }
    }

    private fun buildOptionRows(options: List<String>, multi: Boolean) {
        this.options = options
        multiSelect = multi
        // Old rows are removed before inflating, so the container holds exactly one row per
        // option.
        optionContainer.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        optionRows = options.map { option ->
            ItemViewCustomFieldListOptionBinding.inflate(inflater, optionContainer, true).apply {
                radioButton.setVisible(!multi)
                checkBox.setVisible(multi)
                labelView.text = option
                // The tag carries the option text for listOptionOf.
                root.tag = option
                root.setOnClickListener {
                    val field = listField ?: return@setOnClickListener
                    // The list argument is null and the data is the field; the receiver gets the
                    // option from the view via listOptionOf.
                    customFieldClickListener?.invoke(it, null, field)
                }
                root.accessibilityDelegate = optionAccessibility(multi)
            }
        }
    }

    // Announces each option row as a check box or radio button reflecting its selection
    private fun optionAccessibility(multi: Boolean) = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = if (multi) CheckBox::class.java.name else RadioButton::class.java.name
            info.isCheckable = true
            // host.isSelected is kept in step with selection by bindList.
            info.isChecked = host.isSelected
        }
    }

    /**
     * Multiple-choice values are read as a list of strings, single ones as one string. A value of
     * another type, such as a number for a single choice, yields an empty list, so no row is
     * checked.
     */
    private fun selectedOptions(field: CustomField): List<String> {
        return when (field.dataType) {
            CustomFieldType.EnumMultiple -> field.fieldValue?.value as? List<String> ?: emptyList()
            else -> listOfNotNull(field.fieldValue?.value as? String)
        }
    }

    /**
     * Hides label and value and lets the nested RelatedFieldNestedAdapter draw the field's
     * entries.
     */
    fun bindRelatedField(field: CustomField, canEdit: Boolean, markMissingRequiredField: Boolean) {
        showListMode(false)
        topLabelView.setVisible(false)
        valueView.setVisible(false)
        nestedRecyclerView.setVisible(true)
        buttonViewMore.setVisible(false)

        itemView.isClickable = canEdit

        iconView.loadDrawable(drawableRes = field.dataType.icon())
        // support related field
        initNestedRecyclerview(canEdit, isRelatedField = true)
        Timber.d("bindRelatedField")
        (nestedRecyclerView.adapter as RelatedFieldNestedAdapter).setData(
            field = field,
            markMissingRequiredField = markMissingRequiredField,
            values = field.fieldValue?.value as? List<TitleValue>
        )
    }

    /**
     * Binds one entry inside a related field; it does not change the icon, the value colour or the
     * visibility of the value text.
     */
    fun bindRelatedFieldItem(
        title: String,
        value: String?,
        canEdit: Boolean,
        isRequired: Boolean,
        markMissingRequiredField: Boolean,
    ) {
        showListMode(false)
        val topTextColor = when {
            // Red only when editing, marking is requested, the entry is required and its value is
            // empty.
            canEdit && markMissingRequiredField && isRequired && value.isNullOrEmpty() -> R.color.rejectColor
            else -> R.color.secondaryText
        }
        val titleText = when {
            isRequired -> "* $title"
            else -> title
        }
        topLabelView.setTextColorResource(topTextColor)
        topLabelView.text = titleText

        valueView.text = if (value.isNullOrEmpty()) "–" else value
        nestedRecyclerView.setVisible(false)
    }

    private fun isRequiredHere(field: CustomField): Boolean =
        if (forCreate) field.isRequiredOnCreate() else field.isRequiredOnComplete()

    /**
     * The create path delegates to the field; the complete path counts a required field as missing
     * when it has no value, or when it needs all options and not all are selected.
     */
    private fun isMissingValueHere(field: CustomField): Boolean = if (forCreate) {
        field.isMissingRequiredValue(forCreate = true)
    } else {
        field.isRequiredOnComplete() && (
            !field.hasValue()
                || (field.requiresAllOptions(false) && !field.hasAllOptionsSelected())
            )
    }

    /**
     * Collapsed clamps the text to maxLines; expanded removes the limit. The button label names
     * the opposite action.
     */
    private fun setupExpandableView(isCollapsed: Boolean) {
        this.isCollapsed = isCollapsed
        valueView.maxLines = when {
            isCollapsed -> maxLines
            else -> Int.MAX_VALUE
        }
        buttonViewMore.setText(
            when {
                isCollapsed -> R.string.see_more
                else -> R.string.see_less
            }
        )
    }

    companion object {
        /**
         * Returns the option text only for views with the option-row id; any other view, or null,
         * gives null.
         */
        fun listOptionOf(view: View?): String? =
            if (view?.id == R.id.optionRow) view.tag as? String else null
    }
}
