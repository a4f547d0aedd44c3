/*
 * Configures the material list for search mode: the search field, the toolbar, and an
 * empty-results view shown until results arrive.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.list

import android.text.Editable
import android.text.TextWatcher
import com.norrorix.atom.R
import androidx.core.view.isVisible

/**
 * When enabled, text changes reload the list. When disabled, the field cannot take focus and is
 * handed to getNavRootFragment() instead.
 */
internal fun MaterialListFragment.setupSearchBox(enable: Boolean) {
  val textWatcher = object : TextWatcher {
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
      // Every change, including clearing the field, calls load with the full current text and 1.
      viewModel.load(s.toString(), 1)
    }

    override fun afterTextChanged(s: Editable) {
    }
  }
  // Focusability is set in both branches, so a disabled box only reacts through the link set up
  // below.
  binding.searchTextLayout.editText?.isFocusable = enable
  if (enable) {
    binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)
  } else {
    // Requires the layout to hold an EditText; the !! throws a NullPointerException otherwise.
    getNavRootFragment()?.setupSearchBoxLink(binding.searchTextLayout.editText!!)
  }
}

internal fun MaterialListFragment.setupSearchUI() {
  binding.appBarLayout.isVisible = true
  // Breadcrumbs are hidden because search results are not tied to one folder.
  binding.pathRecyclerView.isVisible = false
  binding.toolbar.title = getString(R.string.search)
  setupSearchEmptyView(true)
}

internal fun MaterialListFragment.setupSearchEmptyView(visible: Boolean) {
  // Image and message are reset on every call, whatever the visibility, so the view always shows
  // the search wording.
  binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
  binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
  binding.emptyViewContainer.emptyView.isVisible = visible
}
