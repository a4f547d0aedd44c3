/*
 * Shows a user-group tree as a selectable list. It lists either the root groups or the children of
 * the group named by the `parentGroupId` argument, with a horizontal breadcrumb path in the
 * sub-list case. It searches its ancestor fragments for the nav dialog, which holds the shared
 * selection helper, the cached tree and navigation. The tree is loaded through the view model only
 * when that dialog has none cached, and it is stored back there on success. Checkbox taps toggle
 * groups in the shared helper; each helper update refreshes the list and the clear menu item, and
 * breadcrumb taps pop back-stack levels.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.group

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.common.UserGroupUtil
import com.norrorix.atom.databinding.ViewAppbarSearchboxPathListBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectNavDialogFragment
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectTabDialogFragment
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectTabDialogFragmentDirections
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repository.repo.Repository
import com.google.android.material.checkbox.MaterialCheckBox
import android.view.MotionEvent

/**
 * Displays directory of user groups
 */
class UserGroupSelectFragment : BaseFragment<ViewAppbarSearchboxPathListBinding>(), HasRecyclerView,
    HasToolbar {

    private val args: UserGroupSelectFragmentArgs by navArgs()

    var repository: Repository? = null
    /**
     * Read when the fragment is constructed; `!!` throws if the current session has no user at
     * that moment.
     */
    var sessionUser: AtomUser = SessionManager.shared.currentSession.user!!
    /**
     * Assigned in onViewCreated from the enclosing nav dialog; it stays null when no such dialog
     * exists, and then the clear item stays disabled.
     */
    var groupSelectionHelper: SelectHelperViewModel<UserGroupTree>? = null

    /**
     * The factory runs on first access to viewModel, which happens in onViewCreated, after
     * onCreate has filled repository.
     */
    private val viewModel: UserGroupSelectViewModel by viewModels {
        UserGroupSelectViewModel.Factory(repository?.userGroupUseCases)
    }

    private val adapter: UserGroupSelectAdapter by lazy {
        // The second argument is true only in the sub-list case; the click lambda can refer to
        // adapter because the lazy value exists by the time a click arrives.
        UserGroupSelectAdapter(
            sessionUser,
            args.parentGroupId != null
        ) { view, indexPath, _ ->
            (adapter.currentList.getOrNull(indexPath.row) as? UserGroupSelectAdapter.Item.Group)?.let {
                // Selection is keyed by section 0 and the group id, with the group itself stored
                // as the value.
                if (view is MaterialCheckBox) {
                    groupSelectionHelper?.toggle(0, it.group.id, it.group)
                } else {
                    // A tap on a row without children does nothing; one with children pushes
                    // another instance of this screen for that group.
                    if (!it.group.children.isNullOrEmpty()) {
                        findOuterParent<UserAndGroupSelectNavDialogFragment>()
                            ?.navigate(
                                UserAndGroupSelectTabDialogFragmentDirections.userGroupSubList(
                                    it.group.id
                                )
                            )

                    }
                }
            }
        }
    }

    private val pathAdapter: PathAdapter by lazy {
        PathAdapter(
            true,
            separatorIcon = R.drawable.ic_chevron_right
        ) { _, position, _ ->

            (binding.pathRecyclerView.adapter as PathAdapter).let { adapter ->
                adapter.pathItems?.get(position) ?: return@PathAdapter

                // Index of the last breadcrumb, which is the group currently shown; with four path
                // items it is 3.
                val count = adapter.itemCount - 1
                onPathClicked(position, count)
            }

        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxPathListBinding {
        return ViewAppbarSearchboxPathListBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withMenu(R.menu.clear)
            .build()
    }

    /**
     * initPathRecyclerView calls requireView, so this builder must run only after the view exists.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        initPathRecyclerView()

        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            )
            .withAdapter(adapter)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A repository assigned before onCreate is kept; only a missing one falls back to the
        // application-wide repository.
        if (repository == null) {
            repository = AtomApplication.repository()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get group select helper
        val parent =
            findOuterParent<UserAndGroupSelectNavDialogFragment>()
        groupSelectionHelper = parent?.groupSelectHelper
        adapter.groupSelectionHelper = groupSelectionHelper

        // The observer is bound to the view lifecycle, so a recreated view registers a fresh one
        // without leaks.
        groupSelectionHelper?.updateObservable?.observe(viewLifecycleOwner) {
            updateMenu()
            adapter.reloadItems()
        }

        setupView()
        setupViewModel()

        // search
        binding.searchTextLayout.editText?.run {
            hint = getString(R.string.hint_search_users_groups)
            // Not focusable and TYPE_NULL input keep the keyboard closed; the field only acts as a
            // button.
            isFocusable = false
            inputType = InputType.TYPE_NULL
            // Returning true consumes every touch event; only ACTION_UP triggers the navigation to
            // search.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    parent?.navigate(UserAndGroupSelectTabDialogFragmentDirections.search())
                }

                true
            }
        }

        // just in case that view was recreated and data already fetched
        parent?.userGroupTreeRoot?.let {
            displayDirectory(it)
        } ?: viewModel.loadUserGroups()

        // Sets the clear item's initial state, because the observer above fires only on helper
        // updates.
        updateMenu()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        // A sub-list keeps the base inset handling but removes bottom padding; the root list hides
        // the status bar scrim, since its app bar is hidden by setupView.
        if (args.parentGroupId != null) {
            super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
            binding.root.setBottomPadding(0)
        } else {
            binding.statusBarScrimView.setVisible(false)
        }
    }

    /**
     * Any menu item clears the whole selection on the nav dialog; the only menu inflated here is
     * the clear menu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        findOuterParent<UserAndGroupSelectNavDialogFragment>()?.clearSelection()
        return true
    }

    override fun onNavigationBackPressed() {
        findOuterParent<UserAndGroupSelectNavDialogFragment>()?.navHostFragment?.navController?.popBackStack()
    }

    private fun initPathRecyclerView() {
        val recyclerView = RecyclerViewBuilder.Builder(requireContext())
            .withId(R.id.pathRecyclerView)
            .withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
            .withAdapter(pathAdapter)
            .build()

        RecyclerViewManager(recyclerView, requireView()).initRecyclerView()
    }

    private fun setupView() {
        // Only sub-lists show the app bar with the toolbar and breadcrumbs.
        binding.appBarLayout.setVisible(args.parentGroupId != null)
    }

    private fun setupViewModel() {
        // setup user groups
        viewModel.userGroups.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Loading -> {
                    findOuterParent<UserAndGroupSelectTabDialogFragment>()?.binding?.progressView?.setVisible(true)
                }
                is LiveDataResult.Success -> {
                    findOuterParent<UserAndGroupSelectTabDialogFragment>()?.binding?.progressView?.setVisible(false)
                    val groupTree = result.data
                    // Cached on the nav dialog so that later instances of this fragment under it
                    // display the tree without reloading.
                    findOuterParent<UserAndGroupSelectNavDialogFragment>()?.userGroupTreeRoot =
                        groupTree
                    // `!!` throws if a success result carries no tree.
                    displayDirectory(groupTree!!)
                }
                is LiveDataResult.Error -> {
                    findOuterParent<UserAndGroupSelectTabDialogFragment>()?.binding?.progressView?.setVisible(false)
                    handleError(result.error)
                }
            }
        }
    }

    private fun displayDirectory(root: UserGroupTree) {
        if (args.parentGroupId == null) {
            // set root groups
            adapter.parentGroup = root
        } else {
            // set path
            val parentPath = UserGroupUtil.findPath(root, args.parentGroupId!!)
            // If the group id is not found in the tree, nothing is set: no path, no list and no
            // title.
            parentPath?.let { items ->
                pathAdapter.setPath(items.map { it.id to it.name }.toMutableList())

                // Posting defers the scroll until the new path items are laid out.
                binding.pathRecyclerView.post {
                    // scroll to the end of recyclerview
                    binding.pathRecyclerView.smoothScrollToPosition(pathAdapter.itemCount)
                }

                // set list
                adapter.parentGroup = items.lastOrNull()
                // The title is the name of the last path entry, which is now the list's parent
                // group.
                binding.toolbar.title = adapter.parentGroup?.name
            }
        }
    }

    private fun onPathClicked(targetPos: Int, currentPos: Int) {
        // Tapping the current breadcrumb does nothing.
        if (targetPos != currentPos) {
            // Number of levels between the tapped and current breadcrumb. Example: current 3,
            // tapped 1 gives 2 pops, leaving the screen for breadcrumb 1 on top.
            val count = currentPos - targetPos

            // Without an enclosing nav dialog or nav controller, the tap is ignored.
            val navController =
                findOuterParent<UserAndGroupSelectNavDialogFragment>()?.navHostFragment?.navController
                    ?: return

            for (i in 0 until count) {
                navController.popBackStack()
            }
        }
    }

    private fun updateMenu() {
        val helper = groupSelectionHelper
        // False both when no helper is set and when nothing is selected.
        val hasSelection = helper?.selectedItems?.isNotEmpty() == true

        // findItem may return null if the menu was not inflated, and then nothing is changed.
        binding.toolbar.menu.findItem(R.id.menu_clear)?.isEnabled = hasSelection

        // update menu item text color
        binding.toolbar.setMenuTextColor(if (hasSelection) R.color.colorAccent else R.color.inactiveIconColor)
    }

    // walks up the parent fragments until one of the given type is found
    private inline fun <reified T : Fragment> findOuterParent(): T? {
        // The search starts at this fragment's parent, not at the fragment itself.
        var parent = parentFragment
        while (parent != null && parent !is T) {
            parent = parent.parentFragment
        }
        // Returns null when the walk reaches the top without a match.
        return parent as? T
    }
}
