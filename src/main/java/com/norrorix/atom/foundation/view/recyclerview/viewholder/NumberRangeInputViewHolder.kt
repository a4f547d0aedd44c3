/*
 * Holds a start/end numeric range input and an error message. The constructor wires Done-key
 * handling on both fields. When initValueEachOther is set, it also wires focus listeners that copy
 * one field's text into the other field if that field is empty. setValue detaches the shared text
 * watcher, writes the values and re-attaches the watcher, so programmatic text does not reach
 * onTextChangeListener. onViewRecycled also detaches the watcher. The watcher reports edits only
 * while one of the fields has focus and the holder has a layout position.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewNumberRangeInputBinding
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.hideKeyboard
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class NumberRangeInputViewHolder(
    val binding: ItemViewNumberRangeInputBinding,
    clickable: Boolean = false,
    useDefaultBackground: Boolean = true,
    initValueEachOther: Boolean = true,
    private val onTextChangeListener: ((NumberRangeInputViewHolder) -> Unit)? = null
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, clickable) {

    /**
     * Captured from the start layout at construction, before showAsError changes anything, so
     * these colors can be restored when the error clears. Both layouts get the start layout's
     * colors back.
     */
    private var defaultHintTextColor = binding.startValueInputLayout.defaultHintTextColor
    private var hintTextColor = binding.startValueInputLayout.hintTextColor

    init {
        if (initValueEachOther) {
            binding.startValueInputView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && binding.startValueInputView.text.isNullOrEmpty() && binding.endValueInputView.text?.isNotEmpty() == true) {
                    // For example, if end shows "10" and start is empty, focusing start fills in
                    // "10". Since the field now has focus, an attached watcher reports this copy
                    // through onTextChangeListener.
                    binding.startValueInputView.setText(binding.endValueInputView.text)
                }
            }
            binding.endValueInputView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && binding.endValueInputView.text.isNullOrEmpty() && binding.startValueInputView.text?.isNotEmpty() == true) {
                    binding.endValueInputView.setText(binding.startValueInputView.text)
                }
            }
        }

        listOf(binding.startValueInputView, binding.endValueInputView).forEach {
            it.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only Done is consumed. Returning false for other actions lets the default
                    // handling run.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v?.clearFocus()
                        v?.hideKeyboard()
                        return true
                    }
                    return false
                }
            })
        }
    }

    private var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The NO_POSITION check skips holders that are not laid out. The focus check ignores
            // text changes made while neither field is focused.
            if (layoutPosition != RecyclerView.NO_POSITION && (binding.startValueInputView.hasFocus() || binding.endValueInputView.hasFocus())) {
                onTextChangeListener?.invoke(this@NumberRangeInputViewHolder)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * start and end are string resource ids passed to TextInputLayout.setHint.
     */
    fun setHint(start: Int, end: Int) {
        binding.startValueInputLayout.setHint(start)
        binding.endValueInputLayout.setHint(end)
    }

    fun setValue(start: Double?, end: Double?, enable: Boolean, isError: Boolean, message: String?) {
        binding.startValueInputView.removeTextChangedListener(textWatcher)
        binding.endValueInputView.removeTextChangedListener(textWatcher)

        binding.startValueInputLayout.isEnabled = enable
        binding.endValueInputLayout.isEnabled = enable
        // takeIf { it != null } acts like a plain null check, so a null value leaves the field
        // empty.
        binding.startValueInputView.setText(start.takeIf { it != null }?.formatDecimalNumber())
        binding.startValueInputView.text?.run {
            // Moves the cursor to the end of the new text.
            binding.startValueInputView.setSelection(length)
        }
        binding.endValueInputView.setText(end.takeIf { it != null }?.formatDecimalNumber())
        binding.endValueInputView.text?.run {
            binding.endValueInputView.setSelection(length)
        }
        // The message shows only when it is non-empty. isError controls the coloring separately,
        // so a message can appear in the neutral lightGrayText color.
        binding.errMessageView.setVisible(message.isNullOrEmpty().not())
        binding.errMessageView.text = message
        showAsError(isError)

        binding.startValueInputView.addTextChangedListener(textWatcher)
        binding.endValueInputView.addTextChangedListener(textWatcher)
    }

    /**
     * Without an error, this restores the captured hint colors and the normal stroke selector.
     * With an error, the error selector is used for the focused hint, the unfocused hint and the
     * box stroke.
     */
    fun showAsError(isError: Boolean) {
        val context = itemView.context
        var startColor: ColorStateList? = hintTextColor
        var endColor: ColorStateList? = defaultHintTextColor
        var strokeColor = R.color.text_input_box_stroke_color_selector

        if (isError) {
            startColor = context.getColorStateList(R.color.text_input_hint_error_color_selector)
            endColor = context.getColorStateList(R.color.text_input_hint_error_color_selector)
            strokeColor = R.color.text_input_hint_error_color_selector
        }

        listOf(binding.startValueInputLayout, binding.endValueInputLayout).forEach {
            it.defaultHintTextColor = endColor
            it.hintTextColor = startColor
            it.setBoxStrokeColorStateList(context.getColorStateList(strokeColor))
        }
        binding.errMessageView.setTextColorResource(if (isError) R.color.error else R.color.lightGrayText)
    }

    override fun onViewRecycled() {
        // The watcher is detached before the base cleanup, so text changes on a recycled holder
        // are not reported.
        binding.startValueInputView.removeTextChangedListener(textWatcher)
        binding.endValueInputView.removeTextChangedListener(textWatcher)
        super.onViewRecycled()
    }
}
