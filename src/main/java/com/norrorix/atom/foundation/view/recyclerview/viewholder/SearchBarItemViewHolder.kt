/*
 * Shows a search field. The constructor sets its hint and attaches the optional watcher once, so
 * every text change reaches the caller for as long as the holder lives.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.TextWatcher
import com.norrorix.atom.databinding.ItemViewSearchBarBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class SearchBarItemViewHolder(binding: ItemViewSearchBarBinding, hint: String, val textWatcher: TextWatcher? = null) : BaseRecyclerViewHolder(binding.root) {

    private val searchTextView = binding.searchTextView

    init {
        searchTextView.hint = hint
        textWatcher?.let {
            searchTextView.addTextChangedListener(it)
        }
    }
}
