/*
 * Shows a searchable list of users and groups inside a selection dialog and lets a tap toggle an
 * entry's selection. In onCreate the fragment finds the enclosing
 * UserAndGroupSelectNavDialogFragment and borrows its user and group selection helpers, so the
 * selection state belongs to that dialog, not to this screen. Typed text goes through the text
 * watcher to the view model's search, and its LiveData result drives the progress view and the
 * adapter's data. Changes from either helper redraw the list and the clear item's state, and the
 * clear item hands off to the dialog's clearSelection.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectNavDialogFragment
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.repository.repo.Repository

class UserAndGroupSearchFragment :
    BaseFragment<ViewAppbarSearchboxRecyclerview2Binding>(),
    HasToolbar,
    HasRecyclerView {

    var repository: Repository? = null
    /**
     * Read once, when the fragment is constructed; the !! throws if no session user exists at that
     * moment.
     */
    var sessionUser: AtomUser = SessionManager.shared.currentSession.user!!

    /**
     * The factory runs on first access to viewModel, which happens in setupViewModel during
     * onViewCreated, after onCreate has assigned repository.
     */
    private val viewModel: UserAndGroupSearchViewModel by viewModels {
        UserAndGroupSearchViewModel.Factory(repository?.userGroupUseCases)
    }

    /**
     * The click lambda refers to adapter itself, which works because lazy has already produced the
     * instance before any click can arrive.
     */
    private val adapter: UserAndGroupSearchFragmentAdapter by lazy {
        UserAndGroupSearchFragmentAdapter(sessionUser) { _, indexPath, _ ->
            adapter.getItem(indexPath)?.let { item ->
                when (item) {
                    is UserAndGroupSearchFragmentAdapter.Item.User -> {
                        // A toggle changes the helper's selection; the list is then refreshed
                        // through the updateObservable observers in onViewCreated, not here.
                        userSelectionHelper?.toggle(0, item.user.id, item.user)
                    }

                    is UserAndGroupSearchFragmentAdapter.Item.Group -> {
                        groupSelectionHelper?.toggle(0, item.userGroup.id, item.userGroup)
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Public and nullable; onCreate fills them only while they are still null, so a helper
     * assigned before onCreate is kept.
     */
    var userSelectionHelper: SelectHelperViewModel<BaseUser>? = null
    var groupSelectionHelper: SelectHelperViewModel<UserGroupTree>? = null

    override fun inflateLayout(
        layoutInflater: LayoutInflater
    ): ViewAppbarSearchboxRecyclerview2Binding =
        ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withTitle(R.string.assigned_to)
            .withMenu(R.menu.clear)
            .build()

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseSpacesItemDecoration(),
                BaseDividerItemDecoration(requireContext())
            )
            .withAdapter(adapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (repository == null) {
            repository = AtomApplication.repository()
        }

        // Walk up the parent chain to the hosting select dialog
        var parent: Fragment? = parentFragment
        // Walks up parentFragment until it reaches an ancestor of the dialog type; the code
        // expects this fragment to always be hosted somewhere beneath that dialog.
        while (parent !is UserAndGroupSelectNavDialogFragment) {
            parent = parent?.parentFragment
        }
        val userAndGroupSelectNavDialogFragment = parent as UserAndGroupSelectNavDialogFragment
        if (groupSelectionHelper == null) {
            groupSelectionHelper = userAndGroupSelectNavDialogFragment.groupSelectHelper
        }
        if (userSelectionHelper == null) {
            userSelectionHelper = userAndGroupSelectNavDialogFragment.userSelectHelper
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers do the same work, so a selection change from either helper, including one
        // made by the dialog, updates the clear item and the checked rows.
        userSelectionHelper?.updateObservable?.observe(viewLifecycleOwner) {
            updateMenu()
            adapter.reloadItems()
        }
        groupSelectionHelper?.updateObservable?.observe(viewLifecycleOwner) {
            updateMenu()
            adapter.reloadItems()
        }
        // The adapter reads these helpers to render selection state, so they must be set before
        // setData delivers rows.
        adapter.userSelectionHelper = userSelectionHelper
        adapter.groupSelectionHelper = groupSelectionHelper

        setupSearchBox()
        setupViewModel()
        updateMenu()

        // The dialog is looked up again at click time; returning true consumes the menu click.
        binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener {
            var parent: Fragment? = parentFragment
            while (parent !is UserAndGroupSelectNavDialogFragment) {
                parent = parent?.parentFragment
            }
            val userAndGroupSelectNavDialogFragment = parent as UserAndGroupSelectNavDialogFragment
            userAndGroupSelectNavDialogFragment.clearSelection()
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is a fragment field and outlives the view, so it is detached from the old
        // EditText when the view goes away.
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Runs after the base class handles the insets, so the root's bottom padding always ends
        // up 0.
        binding.root.setBottomPadding(0)
    }

    override fun onNavigationBackPressed() {
        var parent: Fragment? = parentFragment
        while (parent !is UserAndGroupSelectNavDialogFragment) {
            parent = parent?.parentFragment
        }
        val userAndGroupSelectNavDialogFragment = parent as UserAndGroupSelectNavDialogFragment
        // Back navigates within the dialog's own nav host by popping its back stack.
        userAndGroupSelectNavDialogFragment.navHostFragment?.navController?.popBackStack()
    }

    private fun setupSearchBox() {
        binding.searchTextLayout.editText?.let {
            it.hint = getString(R.string.hint_search_users_groups)
            it.addTextChangedListener(textWatcher)
            // Posting defers focus and the soft keyboard request until the EditText has been
            // attached and laid out.
            it.post {
                it.requestFocus()
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
                imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun setupViewModel() {
        viewModel.searchResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Loading -> binding.progressView.setVisible(true)

                is LiveDataResult.Success -> {
                    binding.progressView.setVisible(false)
                    // Success is expected to carry data; a null payload throws here.
                    adapter.setData(result.data!!)
                }

                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(result.error)
                }
            }
        }
    }

    /**
     * The clear item is disabled only when both helpers have null or empty selections; for
     * example, one group selected and no users leaves it enabled in the accent colour.
     */
    private fun updateMenu() {
        var enabled = true
        if (groupSelectionHelper?.selectedItems.isNullOrEmpty()) {
            if (userSelectionHelper?.selectedItems.isNullOrEmpty()) {
                enabled = false
            }
        }

        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_clear)?.isEnabled = enabled
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(
            if (enabled) {
                R.color.colorAccent
            } else {
                R.color.inactiveIconColor
            }
        )
    }

    val textWatcher: TextWatcher = object : TextWatcher {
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
            // Every text change starts a search with the trimmed text, so "  ab " searches "ab",
            // and clearing the box sends an empty string.
            viewModel.search(s.toString().trim())
        }

        override fun afterTextChanged(s: Editable) {
        }
    }
}
