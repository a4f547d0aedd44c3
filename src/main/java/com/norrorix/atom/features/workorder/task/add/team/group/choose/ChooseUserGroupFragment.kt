/*
 * A full-screen dialog lets the user browse a tree of user groups, search it, tick groups and save
 * them to a work order task. The presenter is built once from the task ids in the arguments and
 * the host's work order presenter. It reports back through onProgress, onDataLoaded,
 * onSearchResult, onNetworkError and onSaved. The list adapter holds the current node, the search
 * results and the selection, and the path adapter shows the breadcrumb from the root to the
 * current node. Row taps, back presses and breadcrumb taps all navigate through
 * presenter.moveDirectory, and the add menu item saves the selection.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.choose

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewChooseTeamMemberBinding
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repository.repo.Repository
import kotlin.math.max

class ChooseUserGroupFragment : BaseDialogFragment<ViewChooseTeamMemberBinding>(), ChooseUserGroupFragmentPresenterContract.View,
    HasToolbar, HasRecyclerView {

    /**
     * Created in onViewCreated only when null, so a new view of the same fragment subscribes the
     * same presenter again and keeps its path.
     */
    var presenter: ChooseUserGroupFragmentPresenter? = null

    /**
     * A caller may set this before the view is created; otherwise onViewCreated takes it from the
     * host WorkOrderDetailActivity.
     */
    lateinit var workDetailPresenter: WorkOrderDetailPresenter

    /**
     * Evaluated when the fragment is constructed; the !! throws if the application returns no
     * repository.
     */
    var repository: Repository = AtomApplication.repository()!!

    private val adapter: ChooseUserGroupFragmentAdapter by lazy {
        // A non-null searchList means search mode, where each tap only toggles selection, because
        // results have no tree to descend into.
        ChooseUserGroupFragmentAdapter { view, position, _ ->
            // If its search view
            if (adapter.searchList != null) {
                adapter.toggleGroup(position)
                updateMenu()
            }
            // If the check button was tapped or the group is a leaf group, then toggle it
            // else pass the group id to presenter to traverse
            else {
                // A child with null or empty children counts as a leaf: a child with children = []
                // gives isNotEmpty false, so isLeafNode is true and a tap toggles it; a child with
                // two children is opened unless the check button was hit.
                val isLeafNode =
                    !(adapter.currentUserGroup?.children?.get(position)?.children?.isNotEmpty()
                        ?: false)
                if (view?.id == R.id.checkButton || isLeafNode) {
                    adapter.toggleGroup(position)
                    updateMenu()
                } else {
                    // Descends into the tapped child; the presenter reports the new node through
                    // onDataLoaded.
                    presenter?.moveDirectory(adapter.currentUserGroup!!.children!![position].id)
                }
            }
        }
    }

    private val pathAdapter: PathAdapter by lazy {
        PathAdapter(true,
            separatorIcon = R.drawable.ic_chevron_right,
            textColor = R.color.secondaryText, clickListener = { _, position, _ ->
                (binding.pathRecyclerView.adapter as PathAdapter).pathItems?.get(position)?.let {
                    onPathClicked(it.second)
                }
            })
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Each keystroke sends the whole current text to the presenter, whose answer comes back
        // through onSearchResult.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter?.search(s.toString())
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewChooseTeamMemberBinding =
        ViewChooseTeamMemberBinding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.add_text)
            .withTitle(R.string.add_groups)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration()
            )
            .withAdapter(adapter)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the window style in onCreate, before the dialog's window is used.
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The favourite section and its divider in this layout are not used by this screen.
        binding.favoriteContainer.setVisible(false)
        binding.favoriteEmptyView.setVisible(false)
        binding.dividerLineView1.setVisible(false)
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_team)
        binding.emptyViewContainer.messageView.setText(R.string.empty_group)
        binding.searchTextView.hint =
            getString(R.string.search_group_name)
        binding.searchTextView.addTextChangedListener(textWatcher)
        // Without an injected presenter, the host must be WorkOrderDetailActivity, or opening the
        // dialog fails with a RuntimeException.
        if (!::workDetailPresenter.isInitialized) {
            workDetailPresenter = (requireActivity() as? WorkOrderDetailActivity)?.presenter
                ?: throw RuntimeException("Can't inject work order presenter")
        }

        initPathRecyclerView()
        // The adapter is lazy and outlives the view, so a kept selection decides at once whether
        // the add item is enabled.
        updateMenu()
        // Create presenter
        (presenter
            ?: ChooseUserGroupFragmentPresenter(
                repository,
                requireArguments().getLong(PARAM_LOCAL_ID, 0),
                requireArguments().getString(PARAM_ID),
                workDetailPresenter
            ).also {
                presenter = it
            }).subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribes before the view is torn down, so no callback reaches a released binding.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.toolbarContainer.appBarLayout.setTopPadding(statusBarInsets.top)
        // Takes the larger of the two insets: with a 48 px navigation bar and a 300 px keyboard
        // the padding is 300, and with the keyboard closed it is 48.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    private fun initPathRecyclerView() {
        RecyclerViewBuilder.Builder(requireContext())
            .withId(R.id.pathRecyclerView)
            .withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
            .withAdapter(pathAdapter)
            .build()
            .let {
                // Binds the builder's settings to the pathRecyclerView already in the layout,
                // which is why this needs requireView and runs in onViewCreated.
                RecyclerViewManager(it, requireView()).initRecyclerView()
            }
    }

    override fun onNavigationBackPressed() {
        handleBackPress()
    }

    override fun onDialogBackPressed(): Boolean {
        handleBackPress()
        return true
    }

    /**
     * Search is left first: clearing the text fires the watcher again. At the root, where the path
     * has one entry, the dialog closes. Otherwise it moves to the parent, e.g. path [root, A, B]
     * becomes [root, A] after dropLast, and last() gives A.
     */
    private fun handleBackPress() {
        if (adapter.searchList != null) {
            binding.searchTextView.setText("")
            hideKeyboard()
        } else if (presenter?.path?.size == 1) {
            dismiss()
        } else {
            presenter?.moveDirectory(
                presenter?.path?.dropLast(1)?.last()?.id
                    ?: ""
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The add item is disabled while nothing is selected, and an empty selection is not saved
        // either way.
        val selected = adapter.selected.values.toList()
        if (selected.isNotEmpty()) presenter?.save(selected)
        return true
    }

    override fun onProgress() {
        binding.emptyViewContainer.emptyView.setVisible(false)
        binding.progressView.setVisible(true)
    }

    override fun onDataLoaded(path: List<UserGroupTree>, addedGroups: List<String?>?) {
        binding.progressView.setVisible(false)
        binding.pathRecyclerView.setVisible(true)
        // The empty view shows only for a current node with an empty children list; null children
        // hide it.
        binding.emptyViewContainer.emptyView.setVisible(path.isNotEmpty() && path.last().children?.isEmpty() ?: false)
        if (path.isNotEmpty()) adapter.onDataLoaded(path.last(), addedGroups)
        pathAdapter.setPath(path.map { it.id to it.name }.toMutableList())
        // After each move the breadcrumb scrolls towards its last entry and the group list back to
        // its top.
        binding.pathRecyclerView.smoothScrollToPosition(path.size)
        binding.recyclerView.smoothScrollToPosition(0)
        // A back arrow below the root and a close icon at the root match what handleBackPress does
        // in each case.
        binding.toolbarContainer.toolbar.setNavigationIcon(
            if (path.size > 1) R.drawable.ic_arrow_back_24
            else R.drawable.ic_close
        )
    }

    override fun onSearchResult(
        list: List<UserGroupTree>?
    ) {
        binding.progressView.setVisible(false)
        // The breadcrumb is hidden while results are shown; a null list ends search mode and
        // restores the close icon.
        binding.pathRecyclerView.setVisible(false)
        adapter.onSearchResult(list)
        binding.toolbarContainer.toolbar.setNavigationIcon(
            if (list != null) R.drawable.ic_arrow_back_24
            else R.drawable.ic_close
        )
    }

    private fun onPathClicked(id: String) {
        presenter?.moveDirectory(id)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    private fun updateMenu() {
        // Does nothing while the toolbar menu has no add item.
        val isEmpty = adapter.selected.isEmpty()
        val toolbar = binding.toolbarContainer.toolbar
        val menuItem = toolbar.menu.findItem(R.id.menu_add)
        if (menuItem != null) {
            toolbar.setMenuTextColor(if (!isEmpty) R.color.colorAccent else R.color.inactiveIconColor)
            menuItem.isEnabled = !isEmpty
        }
    }

    override fun onSaved() {
        // If the save finishes while the fragment is stopped, the dialog stays open rather than
        // being dismissed then.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    companion object {

        private const val PARAM_LOCAL_ID = "PARAM_LOCAL_ID"
        private const val PARAM_ID = "PARAM_ID"

        /**
         * The ids go into the arguments bundle, so onViewCreated can read them back when it builds
         * the presenter.
         */
        fun newInstance(taskLocalId: Long, taskId: String?): ChooseUserGroupFragment {
            val fragment = ChooseUserGroupFragment()
            fragment.arguments = Bundle().apply {
                putString(PARAM_ID, taskId)
                putLong(PARAM_LOCAL_ID, taskLocalId)
            }
            return fragment
        }
    }

}
