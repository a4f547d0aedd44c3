/*
 * Shows a browsable, searchable and paged list of inventory folders and assets so the user can
 * pick items to add to a task, with a favourites filter and a breadcrumb path. It lives inside a
 * ShortcutDialogFragment, which holds the selected folders and assets; this screen toggles entries
 * there and hands the same sets to the adapter on each load. The presenter does all loading and
 * answers through the View callbacks (onProgress, onLoaded, the search results, the favourite
 * results), and each callback refreshes the adapter and the progress, empty, path and favourite
 * views. The presenter is built once in onViewCreated and subscribed there, and it is unsubscribed
 * in onDestroyView.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.select

import com.norrorix.atom.foundation.extension.showAlertDialog
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSelectInventoryBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.add.inventory.shortcut.ShortcutDialogFragment
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * Reads its nav args, parent fragments and shared preferences, and renders every presenter result
 * by pushing state into the ShortcutSelectFolderFragmentAdapter and recomputing which helper views
 * are visible.
 */
class ShortcutSelectFolderFragment: BaseFragment<ViewSelectInventoryBinding>(),
    HasToolbar, HasRecyclerView, ShortcutSelectFolderFragmentPresenterContract.View {

    private val args by navArgs<ShortcutSelectFolderFragmentArgs>()
    /**
     * Page size handed to the presenter for paged asset loads and searches.
     */
    private val pageSize = 15
    /**
     * Created only when null in onViewCreated, so the same presenter is reused if the view is
     * rebuilt while the fragment instance survives.
     */
    private var presenter: ShortcutSelectFolderFragmentPresenter? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSelectInventoryBinding {
        return ViewSelectInventoryBinding.inflate(layoutInflater)
    }

    /**
     * The title depends on whether folders or items are being added. Menu text starts in the
     * inactive colour until updateMenu sees a selection.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(if(args.isAddFolder) R.string.add_folders else R.string.add_equipment_material)
            .withMenu(R.menu.add_text)
            .withNavigationIcon(R.drawable.ic_close)
            .setMenuTextColor(R.color.inactiveIconColor)
            .build()
    }

    /**
     * The adapter gets its flags from the args: whether the task has a local id above zero, folder
     * mode, whether an initial folder was given, and the saved favourite-filter state. The adapter
     * is built here, so schemaManager must already be set by onCreate.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        initPathView()
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                    BaseDividerItemDecoration(requireContext()),
                    BaseSpacesItemDecoration())
            .withAdapter(ShortcutSelectFolderFragmentAdapter(args.taskLocalId > 0,
                args.isAddFolder, args.initFolder.isNullOrEmpty() == false, initFavoriteOn, schemaManager) {
                // Click routing: a folder's check button toggles its selection (only when
                // editable), and a tap elsewhere on a folder opens it outside search mode. Any
                // other item's check button toggles it as a favourite, and a tap elsewhere on an
                // asset or favourite toggles its selection.
                view, indexPath, _ ->
                val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
                val item = adapter.getItemOfIndexPath(indexPath)
                if (item is InventoryTreeFolder) {
                    if (view?.id == R.id.checkButton) {
                        if (presenter?.canEdit() == true) {
                            // toggle selected folder
                            (requireParentFragment().parentFragment as ShortcutDialogFragment).toggleSelectedFolder(item)
                            adapter.notifyItemChanged(indexPath)
                            updateMenu()
                        }
                    } else {
                        // load sub folder if not search mode
                        if (!adapter.isSearchMode) {
                            presenter?.load(item)
                        }
                    }
                } else {
                    if (view?.id == R.id.checkButton) {
                        // favorite
                        onFavoriteClicked(indexPath)
                    } else {
                        if (item is InventoryTreeAsset || item is Favorite) {
                            // toggle selected asset
                            val inventoryTreeAsset = if (item is InventoryTreeAsset) {
                                item
                            } else {
                                (item as Favorite).toInventoryTreeAsset()
                            }
                            // Only an explicit true blocks selection; a null inactive flag is
                            // treated as selectable.
                            if (inventoryTreeAsset.inactive == true) {
                                val title = getString(R.string.title_inactive_item)
                                val desc = getString(R.string.desc_inactive_item)
                                showAlertDialog(title, desc)
                            } else {
                                (requireParentFragment().parentFragment as ShortcutDialogFragment).toggleSelectedAsset(inventoryTreeAsset)
                                adapter.notifyItemChanged(indexPath)
                                updateMenu()
                            }
                        }
                    }
                }
            }).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view exists because onCreateRecyclerView reads this lateinit field when
        // it builds the adapter.
        schemaManager = getAtomApplication().schemaManager
    }

    /**
     * Back navigation is delegated to the dialog that owns the nested navigation.
     */
    override fun onNavigationBackPressed() {
        containerFragment.onNavigationBackPressed()
    }

    private fun initFavoriteView() {
        // The favourite filter applies only when adding items (not folders) and no initial folder
        // was given. Otherwise the switch gets no listener.
        val canFavorite = !args.isAddFolder && args.initFolder.isNullOrEmpty() == true
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        if (canFavorite) {
            binding.favoriteSwitch.isChecked = initFavoriteOn
            // Toggling filters the adapter, refreshes the path, favourite and empty views, and
            // persists the choice so initFavoriteOn restores it next time.
            binding.favoriteSwitch.setOnCheckedChangeListener { _, isChecked ->
                adapter.favoritesOnly = isChecked
                updatePathView()
                updateFavoriteView()
                updateEmptyView()
                SharePreferenceUtils
                .sharedPrefs(requireContext())
                .setAndCommit(favoriteStatusSaveKey, isChecked)
            }
        }

        // Runs in every mode so the favourite container's visibility is set even when the switch
        // is not wired.
        updateFavoriteView()
    }

    private fun initEmptyView() {
        // Uses the fragment's own isSearchMode flag, which setSearchMode keeps equal to the
        // adapter's.
        if (isSearchMode) {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
            binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
        } else {
            binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_folder)
            binding.emptyViewContainer.messageView.setText(R.string.empty_folder)
        }
    }

    /**
     * Keywords shorter than this do not search: "pu" (2) stays in browse mode, while "pum" (3)
     * enters search mode and queries.
     */
    private val minimumKeywordSize = 3
    private var isSearchMode = false
    private fun setSearchMode(value: Boolean) {
        // Work happens only on a transition, so typing a fourth or fifth character does not
        // rebuild the view mode. Only reaching or dropping below three characters does.
        val changed = isSearchMode != value
        isSearchMode = value
        if (changed) {
            updateViewMode()
            val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
            adapter.isSearchMode = value
            updateEmptyView()
        }
    }

    /**
     * Lazy, so the single instance added in onViewCreated is the same one removed in
     * onDestroyView.
     */
    private val textWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every change of at least three characters sends a new search. Dropping below
                // three leaves search mode without querying.
                val keyword = s.toString()
                setSearchMode(keyword.length >= minimumKeywordSize)
                if (keyword.length >= minimumKeywordSize) {
                    presenter?.search(keyword)
                }
                updateFavoriteView()
            }
            override fun afterTextChanged(s: Editable) {

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // search menu
        binding.searchTextLayout.isEnabled = false
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)
        initEmptyView()

        // favorite
        initFavoriteView()

        // paging
        initRecyclerViewForPaging()

        // presenter
        val fragment = requireParentFragment().requireParentFragment().parentFragment as TaskDetailFragment
        val taskDetailPresenter: TaskDetailFragmentPresenter? = fragment.presenter
        if (presenter == null) {
            presenter = ShortcutSelectFolderFragmentPresenter(
                getAtomApplication().repository,
                args.isAddFolder, args.initFolder, taskDetailPresenter!!, pageSize)
        }
        // Subscribing last lets presenter callbacks arrive after every view helper above is wired.
        presenter?.subscribe(this)

    }

    override fun onDestroyView() {
        // The text watcher is detached and the presenter unsubscribed before the base class tears
        // down the view, so no callback touches a dead binding.
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Resolved on each access through the dialog's nav host. When it is null, navigation in
     * onOptionsItemSelected is skipped.
     */
    private val navController: NavController?
        get() {
            return containerFragment.navHostFragment?.navController
        }

    private fun initRecyclerViewForPaging() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when the list cannot scroll further down and scrolling
                // has stopped. Folder mode never pages; search mode pages the current keyword, and
                // browse mode pages assets.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val adapter = recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
                    if (!adapter.isAddFolder) {
                        if (adapter.isSearchMode) {
                            val keyword = binding.searchTextLayout.editText?.text.toString()
                            presenter?.searchMore(keyword)
                        } else {
                            presenter?.loadAssetMore()
                        }
                    }
                }
            }
        })
    }

    private fun initPathView() {
        // Horizontal breadcrumb list built on the fragment's view. Tapping any crumb except the
        // last asks the presenter to load that crumb's entry: with 3 crumbs, positions 0 and 1
        // navigate and position 2 (the current folder) does nothing.
        RecyclerViewManager(RecyclerViewBuilder.Builder(requireContext())
            .withId(R.id.pathRecyclerView)
            .withLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
            .withAdapter(PathAdapter(true) { _, position, _ ->
                val adapter = binding.pathRecyclerView.adapter as PathAdapter
                if (position < adapter.itemCount - 1) {
                    presenter?.load(adapter.pathItems!![position].second)
                }
            }).build(), requireView()).initRecyclerView()
    }

    /**
     * Looked up on every access, and the cast assumes the grandparent is the
     * ShortcutDialogFragment.
     */
    private val containerFragment get() = requireParentFragment().parentFragment as ShortcutDialogFragment

    override fun onProgress(isFirstPage: Boolean) {
        // The first page shows the full-screen spinner and later pages show the bottom one. The
        // empty view is hidden while either runs.
        if (isFirstPage) {
            binding.progressView.setVisible(true)
        } else {
            binding.bottomProgressView.setVisible(true)
        }
        binding.emptyViewContainer.emptyView.setVisible(false)
    }

    override fun onLoaded(
        canEdit: Boolean,
        favorites: Map<String, Favorite>,
        addedFolders: Set<String>?,
        addedAssets: Set<String>?,
        path: List<InventoryTreeFolder>,
        folder: InventoryTreeFolder
    ) {
        // Both spinners are cleared because either kind of load can finish here.
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        binding.searchTextLayout.isEnabled = true
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        adapter.canEdit = canEdit
        // The adapter receives the dialog's selection sets, so checks made in one folder stay
        // visible after moving to another.
        adapter.selectedFolders = containerFragment.selectedFolders
        adapter.selectedAssets = containerFragment.selectedAssets
        adapter.favorites = favorites
        adapter.addedFolders = addedFolders
        adapter.addedAssets = addedAssets
        adapter.folder = folder
        (binding.pathRecyclerView.adapter as PathAdapter).setPath(path.map { Pair(first = it.id, second = it.name) }.toMutableList())
        binding.pathRecyclerView.smoothScrollToPosition(path.size)
        updatePathView()
        updateEmptyView()
        // Favourite controls are enabled and counted only in item mode.
        if (!args.isAddFolder) {
            binding.favoriteSwitch.isEnabled = true
            updateFavoriteCnt()
            updateFavoriteView()
        }
        // Without edit rights the toolbar menu is removed entirely, so nothing can be confirmed.
        if (!canEdit) {
            binding.toolbarContainer.toolbar.menu.clear()
        } else {
            updateMenu()
        }
    }

    /**
     * Folder search results replace the adapter's previous folder results wholesale.
     */
    override fun onMaterialFolderSearchResult(result: List<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        adapter.folderSearchResult = result
        updateEmptyView()
    }

    /**
     * isFirstPage is passed to the adapter with each page of asset results. Both spinners are
     * cleared because a result may follow either kind of load.
     */
    override fun onMaterialAssetSearchResult(isFirstPage: Boolean, result: List<InventoryTreeAsset>?) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        adapter.setAssetSearchResult(isFirstPage, result)
        updateFavoriteView()
        updateEmptyView()
    }

    /**
     * Only the spinner is cleared; the list keeps its current content.
     */
    override fun onFolderNotFound() {
        binding.progressView.setVisible(false)
    }

    /**
     * Both spinners are cleared before the base class reports the error.
     */
    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        handleError(error)
    }

    /**
     * Any menu item acts as the add action. With nothing selected the tap is consumed and ignored;
     * otherwise it navigates on with the task id and local id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        if (adapter.selectedAssets.isNullOrEmpty() == true &&
            adapter.selectedFolders.isNullOrEmpty() == true) {
            return true
        }
        navController?.navigate(ShortcutSelectFolderFragmentDirections.actionAdd(args.taskId, args.taskLocalId))
        return true
    }

    // UI
    private fun updateMenu() {
        // The menu text is accent-coloured when any folder or asset is selected, and inactive
        // otherwise.
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        val hasSelect = (adapter.selectedAssets.isNullOrEmpty() == false ||
            adapter.selectedFolders.isNullOrEmpty() == false)
        binding.toolbarContainer.toolbar.setMenuTextColor(if (hasSelect) R.color.colorAccent else R.color.inactiveIconColor)
    }

    /**
     * Called on search-mode transitions: the path visibility and empty-state artwork follow the
     * mode, and a stale first-page spinner is hidden.
     */
    private fun updateViewMode() {
        updatePathView()
        initEmptyView()
        binding.progressView.setVisible(false)
    }

    private fun updateEmptyView() {
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        var emptyForSearch = false
        // An empty list shows the empty view in search mode, in unfiltered browsing, or with the
        // favourites filter on while favourites exist. The filter on with zero favourites is left
        // to favoriteEmptyView, so the two messages never stack.
        if (adapter.itemCount == 0) {
            if (adapter.isSearchMode || !adapter.favoritesOnly) {
                emptyForSearch = true
            } else {
                if (adapter.favoritesOnly && !adapter.favorites.isNullOrEmpty()) {
                    emptyForSearch = true
                }
            }
        }
        binding.emptyViewContainer.photoView.setImageResource(if (adapter.isSearchMode) R.drawable.ic_search else R.drawable.ic_folder)
        binding.emptyViewContainer.messageView.setText(if (adapter.isSearchMode) R.string.no_search_results else R.string.empty_folder)
        binding.emptyViewContainer.emptyView.setVisible(emptyForSearch)
    }

    /**
     * The second element of the last crumb is compared with "inventory". When it matches, the
     * breadcrumb is hidden.
     */
    private fun updatePathView() {
        val pathAdapter = (binding.pathRecyclerView.adapter as PathAdapter)
        val lastItem = pathAdapter.pathItems?.lastOrNull()?.second
        val watchingMaterialFolder = lastItem == "inventory"
        // The path is also hidden while searching, and in item mode when the favourites filter is
        // on, because favourites are not shown by folder.
        binding.pathRecyclerView.setVisible(!isSearchMode && !watchingMaterialFolder && (args.isAddFolder || !binding.favoriteSwitch.isChecked))
        binding.dividerLineView2.setVisible(binding.pathRecyclerView.isVisible)
    }

    @SuppressLint("SetTextI18n")
    private fun updateFavoriteCnt() {
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        val cnt = adapter.favorites?.size ?: 0
        binding.favoriteCntView.setVisible(cnt > 0)
        binding.favoriteCntView.text = "($cnt)"
    }

    /**
     * The favourite bar appears only in item mode, outside search, without an initial folder, and
     * once favourites have loaded (non-null). The divider is hidden whenever the favourites empty
     * message shows.
     */
    private fun updateFavoriteView() {
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        binding.favoriteContainer.setVisible(
            !args.isAddFolder && adapter.isSearchMode == false && args.initFolder.isNullOrEmpty() == true && adapter.favorites != null
        )
        val showFavoritesEmptyView = adapter.favoritesOnly && adapter.favorites.isNullOrEmpty() == true
        binding.favoriteEmptyView.setVisible(showFavoritesEmptyView)
        binding.dividerLineView1.setVisible(binding.favoriteContainer.isVisible &&
            !showFavoritesEmptyView)
    }

    // Favorite
    private fun onFavoriteClicked(indexPath: IndexPath) {
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        // A Favorite row is always removed. An asset row toggles: it is removed if its id is
        // already a favourite key, and otherwise added.
        val item = adapter.getItemOfIndexPath(indexPath) ?: return
        if (item is Favorite) {
            presenter?.removeFavorite(item)
        } else {
            val asset = if (item is InventoryTreeAsset) {
                item
            } else {
                null
            } ?: return
            if (adapter.favorites?.containsKey(asset.id) == true) {
                val favorite = adapter.favorites!!.get(asset.id)

                presenter?.removeFavorite(favorite!!)
            } else {
                // The limit is checked locally first: with 250 favourites the add is refused with
                // a dialog and the presenter is not called.
                val cnt = adapter.favorites?.size ?: 0
                if (cnt >= maxFavoriteCnt) {
                    showReachedFavoriteMax()
                } else {
                    presenter?.addFavorite(asset)
                }
            }
        }
    }

    /**
     * The whole list is rebound because a favourite change can alter marks on several rows, and
     * the count label is refreshed afterwards.
     */
    override fun onFavoriteChanged(assetId: String) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        updateFavoriteView()
        adapter.notifyDataSetChanged()
        updateFavoriteCnt()
    }

    /**
     * Add failures from the presenter: 400 is shown as the limit reached, 409 as a duplicate, and
     * any other code clears the spinner without a message.
     */
    override fun onFavoriteAddError(code: Int) {
        binding.progressView.setVisible(false)
        when(code) {
            400 -> showReachedFavoriteMax()
            409 -> showAlertDialog(R.string.error, R.string.duplicate_favorite_material_message)
            else -> {

            }
        }
    }

    /**
     * Replaces the favourites map and rebinds every row.
     */
    override fun onFavoriteReloaded(favorites: Map<String, Favorite>) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as ShortcutSelectFolderFragmentAdapter
        adapter.favorites = favorites
        adapter.notifyDataSetChanged()
    }

    private lateinit var schemaManager: SchemaPresenter
    /**
     * Upper bound on favourites checked before an add; the presenter may still reject with 400.
     */
    private val maxFavoriteCnt = 250
    /**
     * The key includes the session domain and user id, so each account keeps its own filter
     * setting.
     */
    private val favoriteStatusSaveKey = "favorite:asset:${SessionManager.shared.currentSession.domain}:${SessionManager.shared.currentSession.user?.id}"
    /**
     * Read from the application context when the fragment is constructed, before it is attached,
     * and defaults to on when no value was saved.
     */
    private val initFavoriteOn = SharePreferenceUtils.sharedPrefs(AtomApplication.context()).get(favoriteStatusSaveKey, true)

    private fun showReachedFavoriteMax() {
        showAlertDialog(R.string.max_favorite_title, R.string.max_favorite_material_message)
    }
}
