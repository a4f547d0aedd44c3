/*
 * Shows a row with a name, an editable numeric field, an optional right-hand label and an error
 * line, and reports the field's text to the owner through textChangeListener. The init block fixes
 * the number range, input type, zero clearing, width and enabled state once, and bindData then
 * fills the row and attaches the text watcher, which onViewRecycled removes again. Typed edits are
 * reported with editorAction false and only while the field has focus; the IME Done action reports
 * the current text with editorAction true and then clears focus.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.norrorix.atom.databinding.ItemViewTitleValueInputBinding
import com.norrorix.atom.foundation.extension.setInputNumberRange
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TitleValueInputItemViewHolder(
    val binding: ItemViewTitleValueInputBinding, isEditable: Boolean, valueWidth: Int? = null,
    allowMinus: Boolean = false, decimalInput: Boolean = false,clearIfZero: Boolean = true,
    private val textChangeListener: (view: TitleValueInputItemViewHolder, position: Int, value: String, editorAction: Boolean) -> Unit
) :
    BaseRecyclerViewHolder(binding.root, true, false) {
    private val nameView = binding.nameView
    val valueInputView = binding.valueInputView
    private val rightLabelView = binding.rightLabelView
    private val errorTextView = binding.errorTextView

    /**
     * Reports only with a valid adapter position and while the field is focused, so text changed
     * by code on an unfocused field is not sent to the listener.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, last: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, last: Int) {
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION && valueInputView.hasFocus()) {
                textChangeListener(
                    this@TitleValueInputItemViewHolder,
                    absoluteAdapterPosition,
                    s.toString(),
                    false
                )
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Pairs with the addTextChangedListener call in bindData, so a recycled holder does not
        // carry the watcher into its next binding.
        valueInputView.removeTextChangedListener(textWatcher)
    }

    init {
        // allowMinus only moves the lower bound, from 0.0 to -999999999.00; the upper bound is the
        // same either way.
        if (allowMinus) {
            valueInputView.setInputNumberRange(-999999999.00, 999999999.00)
        } else {
            valueInputView.setInputNumberRange(0.0, 999999999.00)
        }
        if (decimalInput) {
            valueInputView.inputType =  InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        // On gaining focus a field holding exactly "0" is emptied so the user types a fresh value;
        // "0.0" or "00" is left as it is.
        if (clearIfZero) {
            valueInputView.setOnFocusChangeListener { _,focused ->
                if (focused && valueInputView.text.toString() == "0") {
                    valueInputView.setText("")
                }
            }
        }

        // Uses layoutPosition, not absoluteAdapterPosition, and does not check for NO_POSITION;
        // returning false leaves the action's default handling in place.
        valueInputView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                textChangeListener(
                    this@TitleValueInputItemViewHolder,
                    layoutPosition,
                    valueInputView.text.toString(),
                    true,
                )
                valueInputView.clearFocus()
            }
            false
        }

        if (valueWidth != null) {
            valueInputView.layoutParams.width = valueWidth
        }
        valueInputView.isEnabled = isEditable
    }

    fun bindData(name: String, value: String?, rightLabel: String? = null) {
        nameView.text = name
        valueInputView.setText(value)
        rightLabelView.setVisible(rightLabel.isNullOrEmpty().not())
        rightLabelView.text = rightLabel

        // Added after setText, so the bound value is not itself reported as an edit.
        valueInputView.addTextChangedListener(textWatcher)

        errorTextView.setVisible(false)
    }

    fun bindDataWithError(
        name: String,
        value: String?,
        isError: Boolean,
        @StringRes errorMessage: Int? = null
    ) {
        bindData(name, value, null)
        updateError(isError, errorMessage)
    }

    /**
     * The message text and its visibility follow errorMessage alone, while isError only sets the
     * field's activated state; for example, isError true with a null message marks the field but
     * shows no text.
     */
    fun updateError(
        isError: Boolean,
        @StringRes errorMessage: Int? = null
    ) {
        if (errorMessage != null) {
            errorTextView.setText(errorMessage)
        } else {
            errorTextView.text = null
        }
        errorTextView.setVisible(errorMessage != null)

        valueInputView.isActivated = isError
    }
}
