/*
 * Binds one asset attribute to a Material text input row in a list, and switches the field between
 * free text, numeric, currency, date and dropdown behaviour by the attribute's data type. bindData
 * fills the hint, text, suffix and approval controls, then setViewByType decides which listeners
 * are attached. The shared textWatcher writes edits back into the bound attribute and reports them
 * through onAttributeChangeListener via invokeChanges. Picker-style types route taps to the base
 * holder's onClick instead of taking typed text. A single-space error string marks an error
 * without visible message text, and the required-field check tests for that same marker.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewAttributeEditBinding
import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.getDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.hideKeyboard
import com.norrorix.atom.foundation.extension.parseFormattedCurrency
import com.norrorix.atom.foundation.extension.parseNumber
import com.norrorix.atom.foundation.extension.setDrawableEnd
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setSelectionChangedListener
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.FhwaAttribute
import com.google.android.material.textfield.TextInputLayout

/**
 * canEdit gates the enabled state of every row this holder binds; the optional listener receives
 * this holder, its layout position, the attribute and the flag passed through from invokeChanges.
 */
class AttributeEditItemViewHolder(
    binding: ItemViewAttributeEditBinding,
    val canEdit: Boolean,
    val showApprovalButtons: Boolean = false,
    private val onAttributeChangeListener: ((
        sender:   BaseRecyclerViewHolder,
        position: Int,
        attribute: AssetAttribute,
        onlyIfExist: Boolean
    ) -> Unit)? = null
): BaseRecyclerViewHolder(binding.root) {

    /**
     * Character cap for Number and Currency input, applied through the LengthFilter set in
     * setViewByType.
     */
    private val numberMaxLength: Int = 30

    /**
     * The currently bound attribute; the text watcher assigns its value in place, so edits land in
     * the same object passed to bindData.
     */
    var attribute: AssetAttribute? = null
    val inputLayout = binding.textInputLayout
    val editTextView = binding.editTextView
    private val actionButtonContainer = binding.actionButtonContainer
    private val changeTextView = binding.changeTextView
    private val approveButton = binding.approveButton
    private val rejectButton = binding.rejectButton
    /**
     * Whether the required-field marker may be shown at all; set on each bind and read by
     * updateRequiredFieldErrorStatus.
     */
    private var showRequiredValidationError: Boolean = false

    init {

        // Approve and reject clicks reach the base holder's click handling only when approval
        // buttons are enabled.
        if(showApprovalButtons) {
            approveButton.setOnClickListener(this)
            rejectButton.setOnClickListener(this)
        }

        // For ShortText and LongText, moving the cursor reports the attribute with onlyIfExist
        // true; other types ignore selection changes, and invokeChanges still requires focus.
        editTextView.setSelectionChangedListener { _, _, _ ->
            attribute?.let {
                when (it.dataType) {
                    AttributeDataType.LongText -> {
                        invokeChanges(true)
                    }
                    AttributeDataType.ShortText -> {
                        invokeChanges(true)
                    }
                    else -> {}
                }
            }
        }

        // Prefix and suffix text share the primary text colour.
        inputLayout.setSuffixTextColor(ColorStateList.valueOf(
            itemView.context.getColor(R.color.primary_text_color_selector)
        ))
        inputLayout.setPrefixTextColor(ColorStateList.valueOf(
            itemView.context.getColor(R.color.primary_text_color_selector)
        ))
    }

    fun bindData(
        attribute: AssetAttribute,
        isEditing: Boolean?,
        showRequiredValidationError: Boolean = false
    ) {
        // The watcher is detached first so the setText below neither writes the display string
        // back into the attribute nor fires the change listener; setViewByType reattaches it only
        // for editable text types.
        editTextView.removeTextChangedListener(textWatcher)
        this.attribute = attribute
        this.showRequiredValidationError = showRequiredValidationError
        // A null isEditable counts as editable; only an explicit false disables the field.
        inputLayout.isEnabled = canEdit && attribute.isEditable != false
        if (attribute.isRequired == true) {
            inputLayout.hint =
                "* ${attribute.name}"
        } else {
            inputLayout.hint = attribute.name
        }

        // A pending change (changeId set) shows its new value unless the caller says the row is
        // being edited; isEditing null is treated like false.
        editTextView.setText(
            if (attribute.changeId != null && isEditing != true)
                attribute.newValueToDisplayString()
            else attribute.valueToDisplayString()
        )

        if (attribute.dataType == AttributeDataType.Currency) {
            inputLayout.suffixText =
                itemView.context.getString(R.string.currency_unit_dollar)
        } else {
            inputLayout.suffixText = attribute.unit
        }

        // Runs after setText because it reattaches the watcher and setInputStyle moves the cursor
        // to the end of the text just set.
        setViewByType(attribute.dataType)

        setupApproveButtons(attribute)

        updateRequiredFieldErrorStatus()

        // Posted to the view's queue so focus clears after pending work; until the user focuses
        // the field again, invokeChanges reports nothing.
        editTextView.post { editTextView.clearFocus() }
    }

    fun bindData(
        attribute: AssetAttribute,
        isValueValid: Boolean,
        fhwaAttributeType: FhwaAttribute
    ) {
        // Binds with no editing state and no required-field marker, then overrides enablement and
        // the error for the FHWA attribute type.
        bindData(attribute, false, false)
        // cs1 rows are always read-only here, even when the layout itself is enabled.
        editTextView.isEnabled = inputLayout.isEnabled && fhwaAttributeType != FhwaAttribute.cs1

        // Only quantity and condition state attributes are validated
        val isError = when (fhwaAttributeType) {
            FhwaAttribute.totalQuantity -> {
                !isValueValid
            }
            FhwaAttribute.cs1 -> {
                !isValueValid
            }
            FhwaAttribute.cs2 -> {
                !isValueValid
            }
            FhwaAttribute.cs3 -> {
                !isValueValid
            }
            FhwaAttribute.cs4 -> {
                !isValueValid
            }
            else -> false
        }

        // An empty string clears the error, and a single space marks an error with no visible
        // text. Example: totalQuantity with isValueValid false gives " ", while any type outside
        // the five listed gives "".
        inputLayout.error = if (!isError) "" else " "
    }

    fun setErrorStyle(isError: Boolean) {
        inputLayout.error = if (!isError) "" else " "
    }

   /**
    * Reports only when the holder has a position and the field has focus, so text set while
    * binding stays silent; attribute must already be bound because it is force-unwrapped.
    */
   fun invokeChanges(holdOnlyIfExist: Boolean) {
        if (layoutPosition != RecyclerView.NO_POSITION && editTextView.hasFocus()) {
            onAttributeChangeListener?.invoke(
                this,
                layoutPosition,
                attribute!!,
                holdOnlyIfExist
            )
        }
    }

    /**
     * Shared by every text-entry type; the per-type branch converts the raw text into the stored
     * value.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            when (attribute?.dataType) {
                AttributeDataType.Number -> {
                    // Text that parseNumber returns null for is stored as an empty string.
                    attribute?.value = (
                        s.toString().parseNumber() ?: ""
                    )
                }
                AttributeDataType.Currency -> {
                    // An empty field or the literal "$0.0" is stored as empty rather than as a
                    // parsed amount.
                    attribute?.value = (
                        if (s.toString().isEmpty() || s.toString() == "$0.0") {
                            ""
                        } else s.toString().parseFormattedCurrency()
                    )
                }
                AttributeDataType.ShortText, AttributeDataType.LongText -> {
                    attribute?.value = s.toString()
                }
                else -> {}
            }
            // Reports after the value is stored, then refreshes the required marker, since the
            // edit may have emptied the value.
            invokeChanges(false)

            updateRequiredFieldErrorStatus()
        }

        override fun afterTextChanged(s: Editable) {
            if (attribute?.dataType == AttributeDataType.Currency) {
                // Reformat the currency text without re-triggering this watcher
                editTextView.removeTextChangedListener(this)
                // Same empty rule as onTextChanged, so a cleared field stays blank instead of
                // being formatted.
                val newText = if (s.toString().isEmpty() || s.toString() == "$0.0") {
                    ""
                } else {
                    s.toString().formatCurrency()
                }
                editTextView.setText(newText)
                // The cursor moves to the end because formatting can change the text's length.
                editTextView.setSelection(newText?.length ?: 0)
                editTextView.addTextChangedListener(this)
            }
        }
    }

    /**
     * Touch listener, watcher, filters and end icon are reset first, because a recycled holder may
     * still carry the setup of another data type.
     */
    private fun setViewByType(dataType: AttributeDataType) {
        val context = itemView.context
        editTextView.setOnTouchListener(null)
        editTextView.removeTextChangedListener(textWatcher)
        editTextView.filters = arrayOf()
        inputLayout.endIconMode = TextInputLayout.END_ICON_NONE

        when (dataType) {
            // Picker types never get the watcher, so their text changes only through bindData.
            AttributeDataType.EnumSingle, AttributeDataType.EnumMultiple , AttributeDataType.Boolean -> {
                setDropdownTypeStyle()
                editTextView.isSingleLine = false
            }

            AttributeDataType.Date -> {
                inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                // The icon and the click argument both follow hasValue(): a close icon with
                // a null view (clear) when a value is set, an event icon with onClick(itemView)
                // otherwise.
                val iconId = if (attribute?.hasValue() == true) R.drawable.ic_close else R.drawable.ic_event
                inputLayout.setEndIconDrawable(
                    context.getDrawable(
                        drawableRes = iconId,
                        width = 24.px,
                        height = 24.px)
                )
                // The listener checks hasValue at click time, while the icon above reflects the
                // value at bind time.
                inputLayout.setEndIconOnClickListener {
                    if (attribute?.hasValue() == true) {
                        // The listener takes a null view as "clear the value".
                        @Suppress("UNCHECKED_CAST")
                        getItemPosition()?.let { (clickListener as (View?, Int, Boolean) -> Unit)(null, it, false) }
                    } else onClick(itemView)
                    inputLayout.requestFocus()
                }
                setSelectableStyle()
            }

            AttributeDataType.Currency, AttributeDataType.Number -> {
                setInputStyle(keyboardType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL, isSingleLine = true)
                // Filters were cleared above, so only the numeric types carry the length cap.
                editTextView.filters = arrayOf( InputFilter.LengthFilter(numberMaxLength))
                editTextView.addTextChangedListener(textWatcher)
            }

            AttributeDataType.ShortText -> {
                setInputStyle(keyboardType = InputType.TYPE_CLASS_TEXT, isSingleLine = true)
                editTextView.addTextChangedListener(textWatcher)
            }

            AttributeDataType.LongText -> {
                setInputStyle(keyboardType = InputType.TYPE_CLASS_TEXT, isSingleLine = false)
                editTextView.addTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * Only plain text and decimal-number keyboard types get the cursor moved to the end.
     */
    private fun setInputStyle(keyboardType: Int, isSingleLine: Boolean) {
        editTextView.inputType = keyboardType
        editTextView.setDrawableEnd(null, null, null, null)
        editTextView.isSingleLine = isSingleLine

        if (keyboardType == InputType.TYPE_CLASS_TEXT ||
            keyboardType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            editTextView.setSelection(editTextView.text?.length ?: 0)
            // Appending an empty string to non-empty text leaves its content unchanged.
            if (editTextView.text?.isNotEmpty() == true) {
                editTextView.append("")
            }
        }

        // Done on any type except LongText clears focus, hides the keyboard and consumes the
        // action; LongText returns false and keeps the default handling.
        editTextView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && attribute?.dataType != AttributeDataType.LongText) {
                editTextView.clearFocus()
                editTextView.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setDropdownTypeStyle() {
        setSelectableStyle()
        editTextView.setDrawableEnd(
            drawableRes = R.drawable.ic_arrow_drop_down,
            tintColor = R.color.secondaryText,
            widthPx = 24.px,
            heightPx = 24.px
        )
    }

    /**
     * TYPE_NULL suppresses typed input so the row acts as a button; each ACTION_UP calls onClick,
     * and returning false still lets the EditText handle the touch.
     */
    private fun setSelectableStyle() {
        editTextView.inputType = InputType.TYPE_NULL
        editTextView.isSingleLine = true
        editTextView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP)
                onClick(view)
            false
        }
        editTextView.removeTextChangedListener(textWatcher)
    }

    /**
     * The buttons show only when approval is enabled and the attribute has a pending change; the
     * label presents the current value as the value it was edited from, or "-" when that is null.
     */
    private fun setupApproveButtons(attribute: AssetAttribute) {
        if (showApprovalButtons && attribute.changeId != null) {
            actionButtonContainer.setVisible(true)

            val context = itemView.context

            val value = attribute.valueToDisplayString()
            changeTextView.text = context.getString(R.string.edited_from, value ?: "-")

            // Rows that are not editable get the inactive tint, but their click listeners stay
            // set.
            val colorRes = if (attribute.isEditable == false) {
                R.color.inactiveIconColor
            } else R.color.colorAccent

            rejectButton.setImageTintColor(colorRes)
            approveButton.setImageTintColor(colorRes)

        } else actionButtonContainer.setVisible(false)
    }

    private fun updateRequiredFieldErrorStatus() {
        val showFallbackErrorMessage = attribute != null
                && attribute?.isRequired == true
                && !attribute!!.hasValue()
        val shouldShowError = showRequiredValidationError && showFallbackErrorMessage
        // The marker is detected by the single-space error text, so a space set by setErrorStyle
        // or the FHWA bind also counts as showing.
        val isCurrentlyShowingError = inputLayout.error == " "


        // Writes only when the state differs, so an empty-string error is left untouched when no
        // marker is needed.
        if (shouldShowError != isCurrentlyShowingError) {
            inputLayout.error = if (shouldShowError) " " else null
        }
    }
}
