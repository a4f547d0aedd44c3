/*
 * Lets the user view and edit one asset attribute in a grid cell, and shapes the input by the
 * attribute's data type. Typed text is parsed and written straight into the bound AssetAttribute
 * object, and the change listener is told about it. Selectable types (date, enums, boolean) turn
 * off typing and send taps to the holder's click handling. bindData must run before any edit: it
 * stores the attribute and then, through setViewByType, resets the listeners, input type, filters
 * and drawables that a recycled holder may still carry.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGridAttributeEditBinding
import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.parseFormattedCurrency
import com.norrorix.atom.foundation.extension.parseNumber
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setDrawableEnd
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.FhwaAttribute
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class GridFhwaAttributeEditItemViewHolder(
    binding: ItemViewGridAttributeEditBinding,
    canEdit: Boolean,
    private val onAttributeChangeListener: (
        (
        viewHolder: BaseRecyclerViewHolder,
        position: Int,
        attribute: AssetAttribute
    ) -> Unit
)? = null
) : BaseRecyclerViewHolder(itemView = binding.root) {

    /**
     * Largest number of characters allowed for number and currency input.
     */
    private val numberMaxLength = 30

    /**
     * The bound attribute; the watcher changes its value in place while the user types.
     */
    private var attribute: AssetAttribute? = null

    private val inputLayout: TextInputLayout = binding.textInputLayout
    private val editTextView: TextInputEditText = binding.editTextView

    private lateinit var textWatcher: TextWatcher

    init {
        inputLayout.isEnabled = canEdit
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The listener is taken off around setText because setText would fire this watcher
                // again and loop. The cursor is then put at the end of the formatted text.
                if (attribute?.dataType == AttributeDataType.Currency) {
                    editTextView.removeTextChangedListener(this)
                    val formattedString = s.toString().formatCurrency()
                    editTextView.setText(formattedString)
                    editTextView.setSelection(formattedString?.length ?: 0)
                    editTextView.addTextChangedListener(this)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Number and currency text is parsed before it is stored; any other type stores
                // the raw string. This runs before afterTextChanged, so for currency it parses the
                // text as typed, not the reformatted text.
                when (attribute?.dataType) {
                    AttributeDataType.Currency -> {
                        attribute?.value = (
                            s.toString().parseFormattedCurrency()
                        )
                    }
                    AttributeDataType.Number -> {
                        attribute?.value = (
                            s.toString().parseNumber()
                        )
                    }
                    else -> {
                        attribute?.value = s.toString()
                    }
                }
                // The listener is told only when the holder has a layout position and the field
                // has focus, so text set without user input is not reported. attribute is non-null
                // here because the watcher is attached only after bindData has stored it.
                if (layoutPosition != RecyclerView.NO_POSITION) {
                    if (editTextView.hasFocus()) {
                        onAttributeChangeListener?.invoke(
                            this@GridFhwaAttributeEditItemViewHolder,
                            layoutPosition,
                            attribute!!
                        )
                    }
                }
            }
        }
    }

    fun bindData(attribute: AssetAttribute) {
        this.attribute = attribute
        // The watcher is removed first so that loading the value neither writes back into the
        // attribute nor sets off currency formatting.
        editTextView.removeTextChangedListener(textWatcher)
        editTextView.setText(
            if (attribute.changeId == null) {
                attribute.valueToDisplayString()
            } else {
                attribute.newValueToDisplayString()
            }
        )

        inputLayout.suffixText = if (attribute.dataType == AttributeDataType.Currency) {
            itemView.context.getString(R.string.currency_unit_dollar)
        } else {
            attribute.unit
        }
        setViewByType(attribute.dataType)
    }

    fun bindData(
        attribute: AssetAttribute,
        isValidInput: Boolean,
        fhwaAttributeType: FhwaAttribute
    ) {
        bindData(attribute)
        // cs1 is always read-only here; other types follow the canEdit state of the layout.
        editTextView.isEnabled = inputLayout.isEnabled && fhwaAttributeType != FhwaAttribute.cs1
        inputLayout.error = when (fhwaAttributeType) {
            FhwaAttribute.totalQuantity,
            FhwaAttribute.cs1,
            FhwaAttribute.cs2,
            FhwaAttribute.cs3,
            FhwaAttribute.cs4 -> {
                // A single space turns on the error styling with no visible message, and an empty
                // string clears it.
                if (isValidInput) "" else " "
            }
            else -> ""
        }
    }

    fun setErrorStyle(isError: Boolean) {
        inputLayout.error = if (isError) " " else ""
    }

    private fun setViewByType(dataType: AttributeDataType) {
        // Recycled holders can carry a touch listener, watcher or length filter from a different
        // data type, so all three are cleared before the new type is applied.
        editTextView.setOnTouchListener(null)
        editTextView.removeTextChangedListener(textWatcher)
        editTextView.filters = arrayOf()
        when (dataType) {
            AttributeDataType.ShortText -> {
                setInputStyle(InputType.TYPE_CLASS_TEXT, true)
            }
            AttributeDataType.LongText -> {
                setInputStyle(InputType.TYPE_CLASS_TEXT, false)
            }
            AttributeDataType.Number, AttributeDataType.Currency -> {
                setInputStyle(
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    true
                )
                editTextView.filters = arrayOf(InputFilter.LengthFilter(numberMaxLength))
            }
            AttributeDataType.Date -> {
                editTextView.setDrawableEnd(
                    R.drawable.ic_event,
                    R.color.secondaryText,
                    24.px,
                    24.px
                )
                setSelectableStyle()
            }
            AttributeDataType.EnumMultiple,
            AttributeDataType.EnumSingle,
            AttributeDataType.Boolean -> {
                setDropdownTypeStyle()
                // Dropdown values may wrap over several lines, which overrides the single line set
                // by setSelectableStyle.
                editTextView.isSingleLine = false
            }
        }
    }

    private fun setInputStyle(keyboardType: Int, singleLine: Boolean) {
        editTextView.inputType = keyboardType
        // Both input types passed by setViewByType match this check, so the cursor is always moved
        // to the end of the text.
        if (keyboardType == InputType.TYPE_CLASS_TEXT ||
            keyboardType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        ) {
            editTextView.setSelection(editTextView.text?.length ?: 0)
        }
        // Removes any calendar or dropdown icon left over from a selectable type.
        editTextView.setDrawableEnd(null, null, null, null)
        editTextView.isSingleLine = singleLine
        // The watcher is attached only for text, number and currency, so selectable types never
        // write typed text into the attribute.
        editTextView.addTextChangedListener(textWatcher)
    }

    private fun setDropdownTypeStyle() {
        setSelectableStyle()
        editTextView.setDrawableEnd(
            R.drawable.ic_arrow_drop_down,
            R.color.secondaryText,
            24.px,
            24.px
        )
    }

    private fun setSelectableStyle() {
        // TYPE_NULL stops direct text entry, so the value can only change through the click
        // handling.
        editTextView.inputType = InputType.TYPE_NULL
        editTextView.isSingleLine = true
        // On finger lift the holder's onClick runs. Returning false lets the default touch
        // handling, such as focus, still happen.
        editTextView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onClick(v)
            }
            false
        }
    }
}
