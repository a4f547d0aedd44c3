/*
 * Shows a paged list of users, optionally preceded by a section of subgroups, inside a navigation
 * host owned by a nav root fragment. In onCreate it finds that nav root and borrows its shared
 * selection view model, favorite view model and presenter. Those then feed the lazily built view
 * model and adapter. onViewCreated wires observers: view-model results fill the adapter and drive
 * the progress, path and empty views, while favorite and selection updates refresh rows. Tapping a
 * group row navigates deeper with a longer group id path, and scrolling to the bottom while idle
 * requests the next page.
 */
package com.norrorix.atom.features.workorder.task.add.team.user.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxPathListBinding
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.favorite.FavoriteViewModel
import com.norrorix.atom.features.workorder.task.add.favorite.input.FavoriteAddFragment
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.NavSubFragmentInterface
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.features.workorder.task.add.team.user.SelectUserNavDialogFragment
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.repository.repo.Repository
import kotlin.math.max

class UserListFragment : BaseFragment<ViewAppbarSearchboxPathListBinding>(), HasRecyclerView, HasToolbar, NavSubFragmentInterface<AtomUser>{

    /**
     * Set in onCreate from the nav root while still null. It is passed to the view model factory,
     * so it must be set before viewModel is first read.
     */
    private var taskDetailPresenter: TaskDetailFragmentPresenter? = null
    /**
     * Set in onCreate from the nav root and handed to both the adapter and the view model factory,
     * so the same rule applies.
     */
    private var favoriteViewModel: FavoriteViewModel? = null
    /**
     * Optional override; when null the view model factory falls back to
     * AtomApplication.repository().
     */
    var repository: Repository? = null
    /**
     * When set, getNavRootFragment returns it directly instead of walking up the parent fragments.
     */
    var navRoot: NavRootFragmentInterface<AtomUser>? = null

    override fun getNavRootFragment(): NavRootFragmentInterface<AtomUser>? {
            if (navRoot != null) {
                return navRoot
            }

            // Otherwise look for the nav root two, then three levels up
            var parent = parentFragment?.parentFragment
            if (parent is NavRootFragmentInterface<*>) {
                // Type arguments are erased at runtime, so this cast checks only the interface
                // type.
                return parent as? NavRootFragmentInterface<AtomUser>
            }
            parent = parentFragment?.parentFragment?.parentFragment
            if (parent is NavRootFragmentInterface<*>) {
                return parent as? NavRootFragmentInterface<AtomUser>
            }
            return null
        }

    /**
     * Ids of the groups from the root down to the current one. It starts from the navigation
     * arguments and is seeded from the first loaded group when absent.
     */
    private var groupPath: MutableList<String>? = null
    private val args: UserListFragmentArgs by navArgs()

    private var selectHelperViewModel : SelectHelperViewModel<AtomUser>? = null

    internal val viewModel: UserListViewModel by viewModels {
        UserListViewModel.Factory(repository ?: AtomApplication.repository(), taskDetailPresenter, favoriteViewModel, args.showGroup, groupPath, args.isSearch)
    }

    /**
     * The click callback splits by section: section 0 holds the current group's child groups, and
     * every other section holds users.
     */
    private val adapter: UserListFragmentAdapter by lazy {
        UserListFragmentAdapter(favoriteViewModel, selectHelperViewModel) { view, position, _ ->
            if (position.section == 0) {
                // getOrNull makes a tap on a position past the end of the children do nothing.
                adapter.currentGroup?.children?.getOrNull(position.row)?.let {
                    val navHost = getNavRootFragment()?.getNavControlHostFragment()
                    if (navHost != null) {
                        navHost.findNavController().navigate(
                            UserListFragmentDirections.userList(
                                args.showGroup, true, (groupPath ?: listOf()).plus(it.id).toTypedArray()
                            )
                        )
                    }
                }
            } else {
                val user = adapter.userList[position.row]
                if (view?.id == R.id.favoriteButtonView){
                    // Editing is allowed when removing an existing favorite or while under the
                    // maximum. A non-favorite tapped at the maximum shows the limit dialog
                    // instead.
                    if (favoriteViewModel?.isFavorite(user.id) == true || favoriteViewModel?.isReachMax() != true) {
                        // Favorites cannot be edited offline, so an alert replaces the add dialog.
                        if (favoriteViewModel?.isOffline() == true) {
                            showAlertDialog(R.string.cant_edit_favorite_title, R.string.cant_edit_favorite_message)
                        } else {
                            FavoriteAddFragment.newInstance(user.id, user.fullName)
                                .show(childFragmentManager, "toggleFavorite")
                        }
                    } else {
                        showAlertDialog(R.string.max_favorite_title, R.string.max_favorite_user_message)
                    }
                } else if (view?.id == R.id.completeButton) {
                    // The dialog appears only if the conflicts map has an entry for this user;
                    // each conflict's text is separated by a blank line.
                    adapter.plannedStartDateConflicts?.get(user.id)?.also {
                        showAlertDialog(getString(R.string.planned_start_date_conflict_title, user.fullName), it.conflicts.joinToString("\n\n") { conflict -> conflict.toText() })
                    }
                } else {
                    // Any other tap on a user row is treated as a selection and reported to the
                    // nav root.
                    getNavRootFragment()?.updateSelection(user)
                }
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxPathListBinding {
        return ViewAppbarSearchboxPathListBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().build()
    }

    /**
     * Reading adapter here creates it, capturing whichever view models onCreate found.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter)
            .withItemDecoration(BaseDividerItemDecoration(requireContext())).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no nav root is found, these stay null and the adapter and view model receive null.
        if (selectHelperViewModel == null) {
            selectHelperViewModel = getNavRootFragment()?.selectHelperViewModel()
        }
        if (favoriteViewModel == null) {
            favoriteViewModel = getNavRootFragment()?.favoriteViewModel()
        }
        if (taskDetailPresenter == null) {
            taskDetailPresenter = getNavRootFragment()?.taskDetailPresenter()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before viewModel is first read below, so the factory receives the path from the
        // navigation arguments.
        groupPath = args.groupIdPath?.toMutableList()
        setupLoadMore()

        setupSearchBox(args.isSearch)
        // Search mode gets the search UI, the top-level list hides the app bar, and a subgroup
        // shows the path strip.
        if (args.isSearch) {
            setupSearchUI()
        } else if (!args.isSubGroup) {
            binding.appBarLayout.setVisible(false)
        } else {
            initPathRecyclerView()
        }

        (getNavRootFragment() as SelectUserNavDialogFragment).getPlannedStartDateConflictsObservable().observe(viewLifecycleOwner) {
            adapter.plannedStartDateConflicts = it
        }

        viewModel.dataObservable.observe(viewLifecycleOwner, Observer { result ->
            binding.progressView.setVisible(false)
            binding.bottomProgressView.setVisible(false)
            when (result) {
                is LiveDataResult.Success -> {
                    val data = result.data!!
                    adapter.setData(data)

                    if (args.isSearch) {
                        // The search empty view appears only when page 1 returns no users, so an
                        // empty later page keeps the earlier results visible.
                        setupSearchEmptyView(data.page == 1 && data.data.second.isEmpty())
                    } else {
                        // The first element of the pair is the group chain and the second is the
                        // users; the last group in the chain is the current one.
                        val group = data.data.first?.lastOrNull()
                        // When opened in group mode without a path, the path starts at the loaded
                        // group so later paging and navigation have a root.
                        if (groupPath == null && args.showGroup) {
                            groupPath = mutableListOf(group!!.id)
                        }
                        if (args.showGroup && args.isSubGroup) {
                            binding.toolbar.title = group?.name
                            setPath(data.data.first ?: listOf())
                        }
                        // "No groups" applies only to the top-level group list with no children.
                        // "Empty group" applies when there are neither child groups nor users.
                        setupEmptyView(args.showGroup && !args.isSubGroup && group?.children.isNullOrEmpty(), group?.children.isNullOrEmpty() && data.data.second.isEmpty())
                    }
                }
                is LiveDataResult.Error -> {
                    handleError(result.error)
                }
                else -> {
                    // A missing page counts as 1. Page 2 or later shows the bottom spinner, and
                    // page 1 shows the full-screen one.
                    if ((result!!.page ?: 1) > 1) {
                        binding.bottomProgressView.setVisible(true)
                    } else {
                        binding.progressView.setVisible(true)
                    }
                }
            }
        })

        favoriteViewModel?.favoriteUpdateObservable?.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is LiveDataResult.Success -> {
                    // Only the rows whose ids appear in the first element of the update are
                    // redrawn.
                    adapter.refresh(result.data!!.first)
                }
                else -> {}
            }
        })

        selectHelperViewModel?.updateObservable?.observe(viewLifecycleOwner) {
            // Redraws the changed user's row and refreshes the toolbar menu to match the new
            // selection.
            adapter.refresh(setOf(it.second))
            updateMenu()
        }

        // A totalCount of -1 means nothing has loaded yet, so a recreated view reusing this
        // adapter skips reloading. Search mode waits for input instead.
        if (!args.isSearch && adapter.totalCount == -1) {
            viewModel.load(null, 1)
        }
        updateMenu()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        // The top-level list hides the status bar scrim; subgroup and search screens use the base
        // inset handling.
        if (!args.isSubGroup && !args.isSearch) {
            binding.statusBarScrimView.setVisible(false)
            if (getAtomApplication().isTest()) {
                binding.recyclerView.setTopPadding(statusBarInsets.top)
                binding.recyclerView.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
            }
        } else {
            super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        }
    }

    /**
     * Back is delegated to the dialog root when it is a BaseDialogFragment, otherwise ignored.
     */
    override fun onNavigationBackPressed() {
        (getNavRootFragment() as? BaseDialogFragment<*>)?.onDialogBackPressed()
    }

    private fun setupLoadMore() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A new page is requested only when the list cannot scroll further down, scrolling
                // has stopped, and fewer users are loaded than the total.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && adapter.userList.size < adapter.totalCount) {
                    if (viewModel.isSearch) {
                        val string = binding.searchTextLayout.editText?.text?.toString() ?: ""
                        // Next page is loaded count / pageSize + 1; for example, 40 users with
                        // pageSize 20 requests page 3.
                        viewModel.loadUser(string, null, adapter.userList.size / viewModel.pageSize + 1)
                    } else {
                        // Outside search, paging is keyed by the adapter's group path instead of a
                        // query string.
                        viewModel.loadUser(null, adapter.groupsInPath, adapter.userList.size / viewModel.pageSize + 1)
                    }
                }
            }
        })
    }

    /**
     * noGroup takes precedence over noClient; the title view is shown only in the noGroup case.
     */
    private fun setupEmptyView(noGroup: Boolean, noClient: Boolean) {
        if (noGroup) {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_team)
            binding.emptyViewContainer.titleView.setText(R.string.no_groups_found)
            binding.emptyViewContainer.messageView.setText(R.string.no_groups_found_message)
            binding.emptyViewContainer.titleView.setVisible(true)
            binding.emptyViewContainer.emptyView.setVisible(true)
        } else if (noClient) {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_team)
            binding.emptyViewContainer.messageView.setText(R.string.empty_group)
            binding.emptyViewContainer.emptyView.setVisible(true)
        } else {
            binding.emptyViewContainer.emptyView.setVisible(false)
        }
    }


    private fun updateMenu() {
        // Only subgroup and search screens ask the nav root to fill their toolbar menu.
        if (args.isSubGroup || args.isSearch) {
            getNavRootFragment()?.updateMenu(binding.toolbar)
        }
    }
}
