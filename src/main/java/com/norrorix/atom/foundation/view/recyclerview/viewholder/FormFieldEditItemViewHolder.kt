/*
 * Edits one form field inside a RecyclerView row, shaping the input by field type and writing each
 * keystroke straight into the bound FormField's value. bindData stores the field and fills in its
 * text while the watcher is detached. setViewByType then resets listeners and filters and
 * re-attaches the shared text watcher only for the typed kinds: text, number and currency. Date,
 * choice and multi-select kinds become tap targets that call onClick. After each change the
 * watcher parses the text by type, mutates the field and reports the row position to
 * onFormFieldTextChangeListener.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewFormFieldEditBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.hideKeyboard
import com.norrorix.atom.foundation.extension.parseFormattedCurrency
import com.norrorix.atom.foundation.extension.setDrawableEnd
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormFieldType
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.text.toBigDecimalOrNull

class FormFieldEditItemViewHolder(
    binding: ItemViewFormFieldEditBinding,
    private val canEdit: Boolean,
    private val onFormFieldTextChangeListener: ((Int, FormField) -> Unit)? = null
) : BaseRecyclerViewHolder(binding.root) {

    /**
     * This is set by bindData before the watcher is attached, so the watcher's non-null assertion
     * holds once a bind has happened.
     */
    private var formField: FormField? = null

    /**
     * Character cap applied through a length filter to Number and Currency inputs only.
     */
    private val numberMaxLength = 30

    private val inputLayout: TextInputLayout = binding.textInputLayout
    private val editTextView: TextInputEditText = binding.editTextView
    private val uploadButton: AppCompatImageButton = binding.uploadButton

    init {
        uploadButton.setOnClickListener(this)
        uploadButton.setVisible(canEdit)
        inputLayout.isEnabled = canEdit
        inputLayout.setSuffixTextColor(
            ColorStateList.valueOf(itemView.context.getColor(R.color.primary_text_color_selector))
        )
        inputLayout.setPrefixTextColor(
            ColorStateList.valueOf(itemView.context.getColor(R.color.primary_text_color_selector))
        )
        inputLayout.prefixTextView.visibility = View.VISIBLE
        inputLayout.suffixTextView.visibility = View.VISIBLE
        // Forces prefix and suffix visibility again on every layout pass, overriding any change
        // the layout makes while laying out.
        inputLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            inputLayout.prefixTextView.visibility = View.VISIBLE
            inputLayout.suffixTextView.visibility = View.VISIBLE
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (formField?.fieldType == FormFieldType.Currency) {
                // Detaches itself first because the setText below would otherwise call back into
                // this method without end. It also means the reformatted text is not parsed again
                // in onTextChanged.
                editTextView.removeTextChangedListener(this)
                // Bare zeros skip the two-digit formatting: "0.0" is formatted with zero fraction
                // digits, while "12.5" is formatted with exactly two.
                val isInputSpecialCase =
                    s.toString() == "0" || s.toString() == "0.0" || s.toString() == "0.00"
                val formattedCurrency = ("${s}").formatDecimalNumber(
                    minFractionDigits = if (isInputSpecialCase) 0 else 2,
                    maxFractionDigits = if (isInputSpecialCase) 0 else 2,
                )
                editTextView.setText(formattedCurrency)
                // Puts the cursor at the end of the new text, or at 0 when formatting gave
                // nothing.
                editTextView.setSelection(
                    if (formattedCurrency.isNullOrEmpty()) 0 else formattedCurrency.length
                )
                editTextView.addTextChangedListener(this)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            when (formField?.fieldType) {
                FormFieldType.Currency -> {
                    // Mutates the shared model in place. A Number entry of "1.5" stores 1.5, while
                    // "" or "-" stores null.
                    formField?.fieldValue?.value = s.toString().parseFormattedCurrency()
                }
                FormFieldType.Number -> {
                    formField?.fieldValue?.value = s.toString().toBigDecimalOrNull()
                }
                else -> {
                    formField?.fieldValue?.value = s.toString()
                }
            }

            // NO_POSITION means the holder has no place in the current layout, so there is no
            // position to report.
            if (layoutPosition == RecyclerView.NO_POSITION) return
            onFormFieldTextChangeListener?.invoke(layoutPosition, formField!!)
        }
    }

    fun bindData(formField: FormField) {
        this.formField = formField
        inputLayout.hint = formField.title
        inputLayout.helperText = formField.description

        // Detached before setText so that filling in the stored value neither writes back to the
        // model nor fires the listener.
        editTextView.removeTextChangedListener(textWatcher)
        editTextView.setText(formField.valueToDisplayString())

        // Currency shows a "$" prefix and no unit, and every other type shows its unit as a
        // suffix, so affixes from a previous bind are always replaced.
        if (formField.fieldType == FormFieldType.Currency) {
            inputLayout.prefixText = "$"
            inputLayout.suffixText = null
        } else {
            inputLayout.prefixText = null
            inputLayout.suffixText = formField.unit
        }

        setViewByType(formField.fieldType)

        // The button needs three things at once: edit rights for the list, a field that accepts
        // uploads, and the EditFormField permission.
        uploadButton.setVisible(
            canEdit
                    && formField.fileUpload && UserPermissionChecker.hasPermission(Permission.EditFormField)
        )
        // Posted so that focus is cleared after this bind returns, which keeps a reused row from
        // coming up focused.
        editTextView.post {
            editTextView.clearFocus()
        }
    }

    /**
     * Clears touch handling, the watcher and filters first, so a reused holder drops the previous
     * type's listeners and filters. Types not matched below get only this reset.
     */
    private fun setViewByType(dataType: FormFieldType) {
        editTextView.setOnTouchListener(null)
        editTextView.removeTextChangedListener(textWatcher)
        editTextView.filters = emptyArray()
        when (dataType) {
            FormFieldType.ShortText -> {
                setInputStyle(
                    InputType.TYPE_CLASS_TEXT,
                    singleLine = true
                )
            }
            FormFieldType.LongText -> setInputStyle(
                InputType.TYPE_CLASS_TEXT,
                singleLine = false
            )

            FormFieldType.Number,
            FormFieldType.Currency -> {
                setInputStyle(
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    singleLine = true
                )
                editTextView.filters = arrayOf(InputFilter.LengthFilter(numberMaxLength))
            }

            FormFieldType.Date -> {
                editTextView.setDrawableEnd(
                    drawableRes = R.drawable.ic_event,
                    tintColor = R.color.secondaryText,
                    widthPx = 24.px,
                    heightPx = 24.px
                )
                setSelectableStyle()
            }

            FormFieldType.Enumsingle,
            FormFieldType.Radio -> {
                setDropdownTypeStyle()
                // Set after setSelectableStyle, which forces a single line, so that choice values
                // can wrap.
                editTextView.isSingleLine = false
            }

            FormFieldType.Enummultiple -> {
                setMultiSelectTypeStyle()
                editTextView.isSingleLine = false
            }

            else -> Unit
        }
    }

    /**
     * Shared by all typed kinds. It removes any end icon left by a selectable kind and re-attaches
     * the watcher.
     */
    private fun setInputStyle(keyboardType: Int, singleLine: Boolean) {
        editTextView.inputType = keyboardType
        editTextView.setDrawableEnd(null, null, null, null)
        editTextView.isSingleLine = singleLine
        editTextView.addTextChangedListener(textWatcher)
        editTextView.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // For single-line kinds, Done clears focus, hides the keyboard and
                        // consumes the action. LongText returns false, leaving the action to the
                        // editor.
                        if (formField?.fieldType != FormFieldType.LongText) {
                            editTextView.clearFocus()
                            editTextView.hideKeyboard()
                            return true
                        }
                    }
                }
                return false
            }
        })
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

    private fun setMultiSelectTypeStyle() {
        setSelectableStyle()
        editTextView.setDrawableEnd(
            drawableRes = R.drawable.ic_chevron_right,
            tintColor = R.color.secondaryText,
            widthPx = 24.px,
            heightPx = 24.px
        )
    }

    /**
     * TYPE_NULL keeps the keyboard from entering text. Releasing a touch routes to onClick, and
     * returning false lets the EditText still handle the touch itself.
     */
    private fun setSelectableStyle() {
        editTextView.inputType = InputType.TYPE_NULL
        editTextView.isSingleLine = true
        editTextView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onClick(v)
            }
            false
        }
    }
}
