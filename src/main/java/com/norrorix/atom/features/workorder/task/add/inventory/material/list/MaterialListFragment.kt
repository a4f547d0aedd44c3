/*
 * Shows one level of an inventory tree of folders and assets inside a nested navigation host,
 * where the user can open folders, select items and toggle asset favorites. onCreate pulls the
 * shared selection helper, favorite view model and task presenter from the navigation root, and
 * the lazily built view model and adapter depend on them. So neither may be touched before
 * onCreate has run. onViewCreated wires observers for page data, folder search results, favorite
 * changes and selection changes into the adapter, then starts the first load. Taps on rows come
 * back through the adapter listener, which either opens a deeper MaterialListFragment with a
 * longer folder path or changes the selection held by the root.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.material.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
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
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class MaterialListFragment
    :
    BaseFragment<ViewAppbarSearchboxPathListBinding>(),
    HasToolbar,
    HasRecyclerView,
    NavSubFragmentInterface<Any> {
    // Navigation arguments: search mode, add-shortcut mode, shortcut id and the folder id path to
    // this level.
    private val args by navArgs<MaterialListFragmentArgs>()
    // The factory reads schemaManager, groupPath and the shared view models when the view model is
    // first accessed, which happens in onViewCreated. Touching it before onCreate would throw on
    // the uninitialised lateinit schemaManager.
    internal val viewModel: MaterialListViewModel by viewModels {
        MaterialListViewModel.Factory(
            AtomApplication.repository(),
            this.schemaManager,
            this.taskDetailPresenter,
            this.favoriteViewModel,
            this.groupPath,
            args.isAddShortcut,
            args.shortcutId,
            args.isSearch
        )
    }
    // Folder ids from the tree root down to the folder shown here. onCreate sets it from the
    // arguments, or to an empty list at the root.
    private var groupPath: List<String>? = null
    private lateinit var schemaManager:SchemaPresenter
    // The three shared objects below stay null when no navigation root is found, and every use of
    // them goes through safe calls.
    private var selectHelperViewModel: SelectHelperViewModel<Any>? = null
    private var favoriteViewModel: FavoriteViewModel? = null
    private var taskDetailPresenter: TaskDetailFragmentPresenter? = null

    // The listener refers back to adapter itself, which works because it only runs on taps, after
    // the lazy value exists.
    private val adapter: MaterialListFragmentAdapter by lazy {
        MaterialListFragmentAdapter(
            schemaManager,
            favoriteViewModel,
            selectHelperViewModel,
            isSearch = args.isSearch,
            isAddShortcut = args.isAddShortcut,
            isShortcut = !args.shortcutId.isNullOrEmpty(),
            listener = { view, indexPath, data ->
                val item = adapter.getItemOfIndexPath(indexPath)
                if (item is InventoryTreeFolder) {
                    // On a folder, the check button toggles the folder's selection in the root
                    // instead of opening it. The return skips the navigation below.
                    if (view?.id == R.id.checkButton) {
                        getNavRootFragment()?.updateSelection(item)
                        updateMenu()
                        adapter.notifyItemChanged(indexPath)
                        return@MaterialListFragmentAdapter
                    }

                    // Example: with groupPath [A, B] and a tap on folder C, the new fragment
                    // receives [A, B, C].
                    val groupIdPath = (groupPath.orEmpty().plus(item.id)).toTypedArray()
                    // Navigation goes through the root's nested host controller. The search flag
                    // is passed as false, so a folder opened from search results is browsed
                    // normally.
                    getNavRootFragment()?.getNavControlHostFragment()?.findNavController()
                        ?.navigate(
                            MaterialListFragmentDirections.materialList(
                                args.isAddShortcut,
                                false,
                                args.shortcutId,
                                groupIdPath
                            )
                        )
                } else if (item is InventoryTreeAsset) {
                    if (view?.id == R.id.checkButton) {
                        // Elvis binds tighter than ||. A toggle is therefore allowed when the
                        // asset is already a favorite (removal) or when the favorite limit is not
                        // reached. Example: at the limit and not a favorite, the max-favorite
                        // alert is shown instead.
                        val canToggleFavorite =
                            favoriteViewModel?.isFavorite(item.id) ?: false || favoriteViewModel?.isReachMax() != true
                        if (canToggleFavorite) {
                            // While offline, favorites cannot be edited, so an alert replaces the
                            // dialog.
                            if (favoriteViewModel?.isOffline() == true) {
                                showAlertDialog(
                                    R.string.cant_edit_favorite_title,
                                    R.string.cant_edit_favorite_message
                                )
                            } else {
                                FavoriteAddFragment.newInstance(item.id, item.name)
                                    .show(childFragmentManager, "toggleFavorite")
                            }
                        } else {
                            showAlertDialog(
                                R.string.max_favorite_title,
                                R.string.max_favorite_material_message
                            )
                        }
                    } else {
                        // Only an explicit true blocks selection; a null inactive flag counts as
                        // active.
                        if (item.inactive == true) {
                            showAlertDialog(
                                getString(R.string.title_inactive_item),
                                getString(R.string.desc_inactive_item)
                            )
                        } else {
                            // The selection change is stored in the root, then the menu and this
                            // one row are refreshed.
                            getNavRootFragment()?.updateSelection(item)
                            updateMenu()
                            adapter.notifyItemChanged(indexPath)
                        }
                    }
                }
            }
        )
    }

    // The root is either two or three levels up, depending on how the nav host is nested
    override fun getNavRootFragment(): NavRootFragmentInterface<Any>? {
        // Tries the grandparent first, then the great-grandparent. It returns null when neither
        // implements the root interface.
        val navHostFragment = parentFragment?.parentFragment as? NavRootFragmentInterface<Any>
        if (navHostFragment == null) {
            return parentFragment?.parentFragment?.parentFragment as? NavRootFragmentInterface<Any>
        }
        return navHostFragment
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxPathListBinding {
        return ViewAppbarSearchboxPathListBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(if (getNavRootFragment()?.getNavControlHostFragment()?.navController?.previousBackStackEntry != null)
                R.drawable.ic_baseline_arrow_back_24px else R.drawable.ic_close)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the view model or adapter are created, since both read schemaManager.
        schemaManager = getAtomApplication().schemaManager
        // Each shared object is fetched only if still null, so a value already set is never
        // replaced.
        if (this.selectHelperViewModel == null) {
            this.selectHelperViewModel = getNavRootFragment()?.selectHelperViewModel()
        }

        if (this.favoriteViewModel == null) {
            this.favoriteViewModel = getNavRootFragment()?.favoriteViewModel()
        }

        if (this.taskDetailPresenter == null) {
            this.taskDetailPresenter = getNavRootFragment()?.taskDetailPresenter()
        }

        // The path array is copied into a list; a missing path means the tree root.
        this.groupPath = args.groupIdPath?.toMutableList() ?: mutableListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmptyView()
        initRecyclerViewForPaging()
        setupSearchBox(args.isSearch)
        initPathRecyclerView()
        if (args.isSearch) {
            setupSearchUI()
        } else {
            // In shortcut and add-shortcut modes the path bar is shown only below the root. In
            // normal browsing the whole app bar is hidden at the root.
            if (!args.shortcutId.isNullOrEmpty()) {
                binding.pathRecyclerView.setVisible(groupPath.isNullOrEmpty().not())
            } else if (args.isAddShortcut) {
                binding.pathRecyclerView.setVisible(groupPath.isNullOrEmpty().not())
            } else {
                if (groupPath.isNullOrEmpty()) {
                    binding.appBarLayout.setVisible(false)
                }
            }
        }

        viewModel.dataObservable.observe(viewLifecycleOwner) {
            // Both spinners are hidden first; the loading branch turns the right one back on.
            binding.progressView.setVisible(false)
            binding.bottomProgressView.setVisible(false)

            when (it) {
                is LiveDataResult.Success -> {
                    adapter.setData(it.data!!)
                    if (args.isSearch) {
                        // The no-results view appears only when the first page has no assets; an
                        // empty later page keeps the rows already shown.
                        setupSearchEmptyView(it.data!!.page == 1 && it.data!!.data.second.isNullOrEmpty())
                    } else {
                        // The last folder of the returned path is the folder currently shown.
                        val folder = it.data!!.data.first?.lastOrNull()
                        // Falls back to the current folder's id as the path when none is set.
                        if (groupPath == null) {
                            groupPath = mutableListOf(folder!!.id)
                        }

                        // Below the root, the title is the current folder's name and the
                        // breadcrumb shows the full path. At the root, the title depends on
                        // add-shortcut mode.
                        if (groupPath!!.size > 0) {
                            binding.toolbar.setTitle(folder?.name)
                            setPath(it.data!!.data.first ?: emptyList())
                        } else {
                            binding.toolbar.setTitle(
                                if (args.isAddShortcut)
                                    R.string.add_folders
                                else
                                    R.string.add_equipment_material
                            )
                        }
                        updateEmptyView()
                    }
                }
                is LiveDataResult.Error -> {
                    handleError(it.error)
                }
                else -> {
                    // A missing page counts as page 1. Pages after the first show the bottom
                    // spinner so the loaded rows stay visible.
                    if ((it.page ?: 1) > 1) {
                        binding.bottomProgressView.setVisible(true)
                    } else {
                        binding.progressView.setVisible(true)
                    }
                }
            }
        }

        // Folder search results arrive separately from asset pages and are handed to the adapter
        // as a whole list.
        viewModel.folderSearchObservable.observe(viewLifecycleOwner) {
            when (it) {
                is LiveDataResult.Success -> {
                    binding.progressView.setVisible(false)
                    adapter.onFolderSearchResult(it.data!!)
                    setupSearchEmptyView(it.data!!.isEmpty())
                }
                is LiveDataResult.Loading -> {
                    binding.progressView.setVisible(true)
                }
                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    handleError(it.error)
                }
            }
        }

        favoriteViewModel?.favoriteUpdateObservable?.observe(viewLifecycleOwner) {
            if (it is LiveDataResult.Success) {
                // Only rows for the ids in the first element of the update are redrawn.
                adapter.refresh(it.data!!.first)
            }
        }

        // A selection made elsewhere redraws the affected item and refreshes the menu.
        selectHelperViewModel?.updateObservable?.observe(viewLifecycleOwner) {
            adapter.refresh(setOf(it.second))
            updateMenu()
        }


        // A totalCount of -1 means nothing is loaded yet. The adapter lives as long as the
        // fragment, so a view rebuilt on return from the back stack reuses its rows instead of
        // loading again.
        if (adapter.totalCount == -1) {
            viewModel.load(null, 1)
        }

        updateMenu()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        // Insets are applied only while the app bar is shown; otherwise the status bar scrim is
        // hidden.
        if (binding.appBarLayout.visibility == View.VISIBLE) {
            super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        } else {
            binding.statusBarScrimView.setVisible(false)
        }
    }

    // Loads the next page of assets once the list is scrolled to the bottom
    private fun initRecyclerViewForPaging() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The next page loads only when the list is at its bottom and idle, outside
                // add-shortcut mode, and fewer assets are held than the reported total.
                if (
                    !recyclerView.canScrollVertically(1) &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    !args.isAddShortcut &&
                    adapter.assets.size < adapter.totalCount
                ) {
                    if (viewModel.isSearch) {
                        viewModel.loadAssets(binding.searchTextLayout.editText?.text?.toString() ?: "",
                            null,
                        adapter.assets.size / viewModel.pageSize + 1)
                    } else {
                        viewModel.loadAssets(null,
                            adapter.groupsInPath,
                            adapter.assets.size / viewModel.pageSize + 1)
                    }
                }
            }
        })
    }

    // Sets the empty view's icon and text for search or folder mode before any data arrives.
    private fun initEmptyView() {
        if (args.isSearch) {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
            binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
        } else {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_folder)
            binding.emptyViewContainer.messageView.setText(R.string.empty_folder)
        }
    }

    private fun updateMenu() {
        // Elvis binds before the comparison, so a missing path counts as size 0. In normal
        // browsing at the root, the menu is left untouched.
        val hasPath = args.groupIdPath?.size ?: 0 > 0
        if (hasPath || args.isSearch || args.isAddShortcut) {
            getNavRootFragment()?.updateMenu(binding.toolbar)
        }
    }

    // Back is passed on only when the root is a dialog fragment; otherwise the press does nothing
    // here.
    override fun onNavigationBackPressed() {
        if (getNavRootFragment() is BaseDialogFragment<*>) {
            (getNavRootFragment() as BaseDialogFragment<*>).onNavigationBackPressed()
        }
    }

    private fun updateEmptyView() {
        // The empty view shows whenever the adapter has no rows at all, after the mode's icon and
        // text are reapplied.
        val isEmpty = adapter.itemCount == 0
        binding.emptyViewContainer.photoView.setImageResource(if (args.isSearch) R.drawable.ic_search else R.drawable.ic_folder)
        binding.emptyViewContainer.messageView.setText(if (args.isSearch) R.string.no_search_results else R.string.empty_folder)
        binding.emptyViewContainer.emptyView.setVisible(isEmpty)
    }
}
