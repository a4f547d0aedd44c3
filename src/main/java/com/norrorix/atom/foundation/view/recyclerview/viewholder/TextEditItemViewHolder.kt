/*
 * Shows an editable text field in a recycler row and reports the user's edits with the row's
 * position. Binding sets the hint, the text, single-line mode and an optional error, then attaches
 * the holder's one text watcher; recycling detaches it. The watcher forwards a change only while
 * the row has a position and the field has focus, so text set in code is not reported. The end
 * icon can be a clear icon, whose click goes to the holder's onClick, or an icon the caller
 * supplies with no click action.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.Editable
import android.text.TextWatcher

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTextEditBinding
import com.norrorix.atom.foundation.extension.getDrawable
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TextEditItemViewHolder(
    binding: ItemViewTextEditBinding,
    val minHeightDp: Int? = null,
    private val onTextChangeListener: ((holder: BaseRecyclerViewHolder, position: Int, text: String?) -> Unit)? = null
) : BaseRecyclerViewHolder(binding.getRoot()) {

    val editTextView = binding.editTextView
    val inputLayout = binding.textInputLayout

    init {
        if (minHeightDp != null) {
            editTextView.minimumHeight = minHeightDp.px
        }
    }

    /**
     * Each holder has one watcher instance, so the object added in setViewByType is the same
     * object removed in onViewRecycled.
     */
    private var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable) {}
        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            // only report changes made while the field is focused, i.e. typed by the user
            if (layoutPosition != RecyclerView.NO_POSITION && editTextView.hasFocus()) {
                onTextChangeListener?.invoke(this@TextEditItemViewHolder, layoutPosition, p0.toString())
            }
        }
    }

    fun bindData(text: String?, hint: String, singleLine: Boolean) {
        inputLayout.hint = hint
        // The watcher may already be attached from an earlier bind; its focus check keeps this
        // programmatic text from reaching the listener unless the field has focus.
        editTextView.setText(text)
        setViewByType(singleLine)
    }

    fun bindData(text: String?, hint: String, singleLine: Boolean, errorMessage: String?) {
        bindData(text, hint, singleLine)
        // A null message clears an error left by the row this holder showed before.
        inputLayout.error = errorMessage
    }

    fun setViewByType(singleLine: Boolean) {
        editTextView.setSingleLine(singleLine)
        editTextView.addTextChangedListener(textWatcher)
    }

    override fun onViewRecycled() {
        // Detaching on recycle means a pooled holder has no watcher on its field until
        // setViewByType adds it again.
        editTextView.removeTextChangedListener(textWatcher)
        super.onViewRecycled()
    }

    fun setEndIcon(clearMode: Boolean, @DrawableRes defaultIcon: Int) {
        val context = itemView.context
        // The custom end-icon mode is what lets the drawable and click listener below take effect.
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        if (clearMode) {
            inputLayout.endIconDrawable = context.getDrawable(R.drawable.ic_close, 24.px, 24.px)
            inputLayout.setEndIconOnClickListener{
                inputLayout.requestFocus()
                this.onClick(it)
            }
        } else {
            inputLayout.endIconDrawable = context.getDrawable(defaultIcon, 24.px, 24.px)
            // Clearing the listener removes the clear action that an earlier clear-mode call may
            // have installed on this reused holder.
            inputLayout.setEndIconOnClickListener(null)
        }
        inputLayout.setEndIconTintList(context.getColorStateList(R.color.selectable_icon_tint_color))
    }
}
