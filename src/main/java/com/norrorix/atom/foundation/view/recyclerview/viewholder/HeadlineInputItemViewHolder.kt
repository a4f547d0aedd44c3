/*
 * An editable headline field. The hint and text watcher are set once at construction, and each
 * bind sets the text and whether it can be edited.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.TextWatcher

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText

import com.norrorix.atom.databinding.ItemViewHeadlineInputBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class HeadlineInputItemViewHolder(binding: ItemViewHeadlineInputBinding, @StringRes hint: Int?, textWatcher: TextWatcher? = null) :
    BaseRecyclerViewHolder(binding.root) {

    val editTextView: AppCompatEditText = binding.editTextView

    init {
        hint?.also { editTextView.setHint(it) }
        // Because the watcher is added once here, the setText call in bindData also fires it, so
        // the watcher sees text set by code on every bind.
        textWatcher?.also { editTextView.addTextChangedListener(it) }
    }

    fun bindData(name: String?, enableEdit: Boolean) {
        editTextView.setText(name)
        editTextView.isEnabled = enableEdit
        // When editing is disabled, isSingleLine is false, which lets the shown text wrap over
        // several lines.
        editTextView.isSingleLine = enableEdit
    }
}
