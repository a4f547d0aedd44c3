/*
 * Configures the search box and the search-mode layout of the user list. setupSearchUI shows the
 * app bar, hides the breadcrumb path, titles the toolbar and shows the search empty view.
 */
package com.norrorix.atom.features.workorder.task.add.team.user.list

import android.text.Editable
import android.text.TextWatcher
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.setVisible

/**
 * When enabled, text changes reload the list here. When disabled, the box is not focusable and is
 * handed to getNavRootFragment() instead.
 */
internal fun UserListFragment.setupSearchBox(enable: Boolean) {
    val searchTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Every change reloads with the full current text, starting again from page 1.
            viewModel.load(keyword = s.toString(), page = 1)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable) = Unit
    }
    binding.searchTextLayout.editText?.isFocusable = enable
    if (enable) {
        binding.searchTextLayout.editText?.addTextChangedListener(searchTextWatcher)
    } else {
        // The non-null assertion throws if the layout has no edit text. If getNavRootFragment()
        // returns null, no link is set up.
        getNavRootFragment()
            ?.setupSearchBoxLink(binding.searchTextLayout.editText!!)
    }
}

internal fun UserListFragment.setupSearchUI() {
    binding.appBarLayout.setVisible(true)
    binding.pathRecyclerView.setVisible(false)
    binding.toolbar.title = getString(R.string.search)
    // The empty view starts out visible in search mode, before any results arrive.
    setupSearchEmptyView(true)
}

internal fun UserListFragment.setupSearchEmptyView(visible: Boolean) {
    // The icon and message are set on every call, and only the visibility depends on the argument.
    binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
    binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
    binding.emptyViewContainer.emptyView.setVisible(visible)
}
