/*
 * Shows a full-height bottom sheet where the user picks a target asset for a sub item, by browsing
 * folders, opening assets and their sub elements, or searching by typed or scanned keyword. The
 * view model publishes folder trees, paged asset lists and paged search results through three
 * observables. The observers pass each result to the list adapter, which keeps the mode, the
 * folder path and the asset path, and then updatePath rebuilds the breadcrumb row, the empty view
 * and the top padding. Input is read from the enclosing SubItemMoveNavHostFragment, and the sheet
 * closes if there is none; a chosen asset and its breadcrumb path go back to that host after
 * dismiss. Taps, back presses and paging are ignored while either progress view is showing, except
 * that back still closes the sheet at the root folder.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetToolbarSearchboxPathBinding
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostFragment
import com.norrorix.atom.foundation.extension.setBold
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setDefaultStyle
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.select.barcodescanner.BarcodeScannerActivity
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.PagingResponse2
import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.repo.Repository
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.max

/**
 * Supplies the toolbar and recycler view builders through HasToolbar and HasRecyclerView, and adds
 * its own paging, breadcrumb and search wiring in onViewCreated.
 */
class SelectSubItemFragment : BaseBottomSheetDialogFragment<ViewBottomSheetToolbarSearchboxPathBinding>(), HasToolbar, HasRecyclerView {

    /**
     * Nullable so a value can be set before onCreate; onCreate takes the application repository
     * only when this is still null.
     */
    var repository: Repository? = null

    /**
     * Must be assigned before the adapter is first used, because the lazy adapter reads it on
     * creation; onCreate assigns it unless it is already set.
     */
    lateinit var schemaManager: SchemaPresenter

    /**
     * The factory lambda runs only on first access, so repository is already filled in by onCreate
     * when onViewCreated first touches the view model.
     */
    val viewModel: SelectSubItemViewModel by viewModels { SelectSubItemViewModel.Factory(repository) }

    private val args by navArgs<SelectSubItemFragmentArgs>()

    private val pathAdapter: PathAdapter by lazy {
        PathAdapter(true, separatorIcon = R.drawable.ic_chevron_right) { view, position, _ ->
            if (position != pathAdapter.itemCount - 1) { // Disable the last item
                // The position counts the folder path first and then the asset path, which is how
                // onPathClicked splits it.
                onPathClicked(position)
            }
        }
    }

    private val adapter: SelectSubItemFragmentAdapter by lazy {
        SelectSubItemFragmentAdapter(schemaManager, args.isSelectingReplacement) { view, indexPath, _ ->
            if (binding.progressView.isVisible || binding.bottomProgressView.isVisible) {
                return@SelectSubItemFragmentAdapter
            }
            val item = adapter.currentList[indexPath.row]
            // In search mode the full InventoryTreeAsset is looked up by id in searchResult,
            // because onSearchResultSelected needs that object and not the row.
            if (adapter.mode == SelectSubItemFragmentAdapter.ListMode.Search && item is SelectSubItemFragmentAdapter.Item.Asset) {
                val asset = adapter.searchResult?.firstOrNull { asset -> asset.id == item.id }
                if (asset != null) {
                    onSearchResultSelected(asset)
                }
            } else if (item is SelectSubItemFragmentAdapter.Item.Folder) {
                // The folder is found by id among the current folder's categories. If hasAssets is
                // true, page 1 of its assets is requested and arrives through assetListObservable.
                // A null or false hasAssets opens it as a plain folder.
                val folder = adapter.currentFolder?.categories?.firstOrNull { folder -> folder.id == item.id }
                if (folder != null) {
                    if (folder.hasAssets == true) {
                        viewModel.loadAssets(folder, adapter.input?.schemaIdForAssetList(args.isSelectingReplacement), 1)
                    } else {
                        onFolderLoaded(folder)
                    }
                }
            } else if (item is SelectSubItemFragmentAdapter.Item.Asset) {
                // Asset rows are matched by row index, not by id, so assetItems must stay in the
                // same order as currentList outside search mode.
                val asset = adapter.assetItems?.getOrNull(indexPath.row)
                if (asset != null) {
                    onAssetSelected(asset, item)
                }
            }
        }
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is started.
     */
    private val barcodeScannerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            val result = data?.getStringExtra("barcode_raw_value").orEmpty()
            if (result.isNotEmpty()) {
                // Setting the text fires textWatcher, so a scanned code starts a page-1 search
                // just as typing does.
                binding.searchTextLayout.editText?.setText(result)
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Every change, including clearing the box to an empty keyword, sends a fresh page-1
            // search and switches the end icon between the clear button and the scanner.
            val keyword = s.toString().trim()
            search(keyword, page = 1)
            updateScannerMenu(keyword.isNotEmpty())
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetToolbarSearchboxPathBinding {
        return ViewBottomSheetToolbarSearchboxPathBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        // Builds the horizontal breadcrumb list and initializes it against the root view. The
        // builder returned afterwards is for the main list, with dividers and the selection
        // adapter.
        val pathRecyclerView = RecyclerViewBuilder.Builder(requireContext())
            .withId(R.id.pathRecyclerView)
            .withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false))
            .withAdapter(pathAdapter)
            .build()
        RecyclerViewManager(pathRecyclerView, requireView()).initRecyclerView()

        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a value that was not assigned before onCreate is taken from the application.
        if (!::schemaManager.isInitialized) {
            val applicationComponent = atomApplication
            schemaManager = applicationComponent.schemaManager
        }
        if (repository == null) {
            val applicationComponent = atomApplication
            repository = applicationComponent.repository
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs requireView().parent, so it can only run once the view is attached to the sheet
        // container.
        setBottomSheetExpanded()
        binding.dragBarView.setVisible(false)

        binding.toolbar.setDefaultStyle()
        // Three titles: replacing and choosing the replacement, replacing and choosing a new
        // destination, or a plain move.
        if (args.isReplace) {
            if (args.isSelectingReplacement) {
                binding.toolbar.title = getString(R.string.select_replacement)
            } else {
                binding.toolbar.title = getString(R.string.new_destination)
            }
        } else {
            binding.toolbar.title = getString(R.string.select_destination)
        }

        setupRecyclerViewForPaging()
        setupPathRecyclerView()
        observeViewModel()
        binding.searchTextLayout.isEnabled = false // Disable searching until root folder is loaded
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)
        updateScannerMenu(false)
        // Must run before the folder load below, because it sets adapter.input; if it dismisses,
        // input stays null and no load starts.
        initWithInput()

        // Loads the folder tree for the root asset's schema; the success branch of
        // folderObservable is what enables the search box.
        adapter.input?.source?.rootAsset?.let { asset ->
            viewModel.loadFolders(asset.schemaId)
        }
    }

    override fun onNavigationBackPressed() {
        // Order matters. At the root folder the sheet closes even during a load. Otherwise a
        // running load blocks back, search mode clears the keyword, which triggers an empty search
        // through textWatcher, and any other mode steps one breadcrumb back.
        if (adapter.mode == SelectSubItemFragmentAdapter.ListMode.Folder && adapter.folderPath.isEmpty()) {
            dismiss()
        } else if (binding.progressView.isVisible || binding.bottomProgressView.isVisible) {
            return
        } else if (adapter.mode == SelectSubItemFragmentAdapter.ListMode.Search) {
            binding.searchTextLayout.editText?.setText("")
        } else {
            val pathItemCount = pathAdapter.pathItems?.size ?: 0
            // With three breadcrumb items, back calls onPathClicked(1), the second-to-last; with
            // one or none, the sheet closes.
            if (pathItemCount <= 1) {
                dismiss()
            } else {
                onPathClicked(pathItemCount - 2)
            }
        }
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        // Update bottom padding for recycler view, when system navigation bar or soft keyboard is visible
        binding.recyclerView.post {
            // The larger inset wins: a 48 px navigation bar with a closed keyboard gives 48, and
            // an open 900 px keyboard gives 900. setBottomProgressVisible also sets this padding,
            // so the later call decides the value.
            binding.recyclerView.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
        }
    }

    private fun initWithInput() {
        // Walk up to the enclosing SubItemMoveNavHostFragment
        var hostFragment = parentFragment
        // Climbs parentFragment links until the move host fragment is reached, since this sheet
        // may sit several fragments below it.
        while (hostFragment !is SubItemMoveNavHostFragment) {
            hostFragment = hostFragment?.parentFragment
        }
        val parent = hostFragment as SubItemMoveNavHostFragment
        // The input is the second part of the pair held in the host view model's observable
        // result.
        val input = parent.viewModel?.inputObservable?.value?.data?.second
        if (input == null) {
            dismiss()
            return
        }
        // The moving element must be present here; its name goes into every subtitle variant.
        val movingElement = input.source.element!!
        val subtitle = if (args.isReplace) {
            if (args.isSelectingReplacement) {
                // Falls back to the element's assetType when the schema is unknown or has no name.
                val schemaName = schemaManager.get(movingElement.schemaId)?.name ?: movingElement.assetType
                val originalString = getString(R.string.replace_sub_item_replacement_subtitle, schemaName, movingElement.name)
                // setBold receives the element name wrapped in U+201D marks on both sides.
                originalString.setBold("\u201d${movingElement.name}\u201d")
            } else {
                val originalString = getString(R.string.replace_sub_item_new_destination_subtitle, movingElement.name)
                originalString.setBold("\u201d${movingElement.name}\u201d")
            }
        } else {
            val originalString = getString(R.string.move_sub_item_subtitle, movingElement.name)
            originalString.setBold("\u201d${movingElement.name}\u201d")
        }
        binding.topSubtitleView.text = subtitle
        // Set last, because search, paging and asset loads read schemaIdForAssetList from this
        // input.
        adapter.input = input
    }

    private fun observeViewModel() {
        viewModel.folderObservable.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Loading -> {
                    binding.progressView.setVisible(true)
                }
                is LiveDataResult.Error -> {
                    binding.progressView.setVisible(false)
                    // Hides the spinner before passing the error to handleError; search stays
                    // disabled because only success enables it.
                    handleError(result.error!!)
                }
                is LiveDataResult.Success -> {
                    binding.progressView.setVisible(false)
                    // Shows the loaded folder and rebuilds the breadcrumb before the search box is
                    // turned on.
                    onFolderLoaded(result.data!!)
                    binding.searchTextLayout.isEnabled = true // Enable searching
                }
            }
        }

        viewModel.assetListObservable.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Loading -> {
                    // Page 1 replaces the list and uses the full progress view. Later pages keep
                    // the list and show the bottom bar with matching padding.
                    if (result.page != 1) { // Show bottom progress bar when loading more
                        setBottomProgressVisible(true)
                    } else { // Using the same progressView with folder loading
                        binding.progressView.setVisible(true)
                    }
                }
                is LiveDataResult.Error -> {
                    setBottomProgressVisible(false)
                    binding.progressView.setVisible(false)
                    handleError(result.error!!)
                }
                is LiveDataResult.Success -> {
                    setBottomProgressVisible(false)
                    binding.progressView.setVisible(false)
                    // The success data pairs the folder with its paged response; the adapter takes
                    // both and the breadcrumb is rebuilt from its new paths.
                    val (folder, response) = result.data!!
                    adapter.onAssetsLoaded(folder, response)
                    updatePath()
                }
            }
        }

        viewModel.searchObservable.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LiveDataResult.Loading -> {
                    if (result.page != 1) { // Show bottom progress bar when loading more
                        setBottomProgressVisible(true)
                    } else { // Using the same progressView with folder loading
                        binding.progressView.setVisible(true)
                    }
                }
                is LiveDataResult.Error -> {
                    setBottomProgressVisible(false)
                    binding.progressView.setVisible(false)
                    // A failed search also hides the breadcrumb row and its divider.
                    setPathVisible(false)
                    handleError(result.error!!)
                }
                is LiveDataResult.Success -> {
                    val data = result.data
                    // onSearchResult clears both spinners itself, so this branch only unpacks the
                    // keyword and the paged result.
                    onSearchResult(data?.first, data?.second)
                }
            }
        }
    }

    private fun setBottomSheetExpanded() {
        // Expand bottom sheet
        val parentView = requireView().parent as View
        // Height MATCH_PARENT on the sheet container together with STATE_EXPANDED makes the sheet
        // fill the screen instead of stopping at its peek height.
        val layoutParams = parentView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT // Fully expanded
        parentView.layoutParams = layoutParams

        // Set the BottomSheetBehavior state to EXPANDED
        val behavior = BottomSheetBehavior.from(parentView)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupRecyclerViewForPaging() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires once, when scrolling stops and the list can move no further down.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reached the bottom of the list
                    if (binding.progressView.isVisible || binding.bottomProgressView.isVisible) {
                        return
                    }
                    if (adapter.mode == SelectSubItemFragmentAdapter.ListMode.Search) {
                        // More pages exist while fewer search hits are loaded than
                        // searchTotalCount.
                        val hasNext = (adapter.searchResult?.size ?: 0) < adapter.searchTotalCount
                        if (hasNext) {
                            // The next page comes from the loaded count. With a pageSize of 20 and
                            // 40 hits loaded out of 55, 40 / 20 + 1 asks for page 3.
                            val page = ((adapter.searchResult?.size ?: 0) / viewModel.pageSize) + 1
                            val keyword = binding.searchTextLayout.editText?.text?.toString()?.trim() ?: ""
                            search(keyword, page)
                        }
                    } else if (adapter.mode == SelectSubItemFragmentAdapter.ListMode.Asset && adapter.currentFolder != null) {
                        // Asset paging counts rootAssets against rootAssetsTotalCount and needs a
                        // current folder to request from.
                        val hasNext = (adapter.rootAssets?.size ?: 0) < adapter.rootAssetsTotalCount
                        if (hasNext) {
                            val page = ((adapter.rootAssets?.size ?: 0) / viewModel.pageSize) + 1
                            viewModel.loadAssets(adapter.currentFolder!!, adapter.input?.schemaIdForAssetList(args.isSelectingReplacement), page)
                        }
                    }
                }
            }
        })
    }

    private fun setupPathRecyclerView() {
        binding.pathRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.pathRecyclerView.adapter = pathAdapter
    }

    private fun updatePath() {
        // The breadcrumb is the folder path followed by the asset path as id and name pairs;
        // onPathClicked relies on this order.
        val folderPath = adapter.folderPath.map { it.id to it.name }
        val assetPath = adapter.assetPath.map { it.id to it.name }
        val path = folderPath + assetPath

        pathAdapter.setPath(path.toMutableList())

        // Smooth scroll to the last item in the pathRecyclerView
        binding.pathRecyclerView.post {
            // Posted so the scroll runs after the adapter has taken the new path.
            binding.pathRecyclerView.smoothScrollToPosition(pathAdapter.itemCount - 1)
        }

        updateEmptyView()
        // The title container's height can change with the path row, so the list's top padding is
        // measured again.
        adjustRecyclerTopPaddingForBottomSheet()
    }

    private fun updateScannerMenu(hasKeyword: Boolean) {
        if (hasKeyword) {
            // With a keyword the end icon clears the text, and the focus listener from the empty
            // state is removed.
            binding.searchTextLayout.editText?.onFocusChangeListener = null
            binding.searchTextLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        } else {
            // With no keyword the end icon opens the scanner, and each focus change keeps that
            // icon visible.
            binding.searchTextLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            binding.searchTextLayout.endIconDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_qr_code_scanner)
            binding.searchTextLayout.setEndIconOnClickListener {
                startQRCodeScanner()
            }
            binding.searchTextLayout.editText?.setOnFocusChangeListener { v, hasFocus ->
                binding.searchTextLayout.isEndIconVisible = true
            }
        }
    }

    private fun startQRCodeScanner() {
        // The keyboard is hidden before the scanner activity opens.
        hideKeyboard()
        val intent = Intent(requireContext(), BarcodeScannerActivity::class.java)
        barcodeScannerLauncher.launch(intent)
    }

    private fun adjustRecyclerTopPaddingForBottomSheet() {
        // Use the 'post' method to ensure the title container is laid out before we try to get its height
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
        }
    }

    fun onPathClicked(position: Int) {
        if (binding.progressView.isVisible || binding.bottomProgressView.isVisible) {
            return
        }
        val folderPathSize = adapter.folderPath.size
        // Folder entries take the first folderPathSize positions. With folders [Root, A] and
        // assets [X, Y], position 1 reopens A, position 0 reopens Root and position 3 opens Y's
        // elements.
        if (position < folderPathSize) { // Clicked on a folder path item
            val clickedFolder = adapter.folderPath.getOrNull(position)
            if (clickedFolder != null) {
                if (position == folderPathSize - 1) {
                    // The clicked folder is the last folder, and the adapter.assetPath should also be cleared
                    adapter.onAssetsLoaded(clickedFolder, PagingResponse2(adapter.rootAssetsTotalCount, 1, adapter.rootAssets))
                    updatePath()
                } else {
                    // An earlier folder reopens through onFolderLoaded, which also shows the path
                    // row and scrolls to the top.
                    onFolderLoaded(clickedFolder)
                }
            }
        } else {
            val clickedAssetItem = adapter.assetPath.getOrNull(position - folderPathSize)
            if (clickedAssetItem != null) {
                // Opening an asset path item shows that asset's elements; updatePath then shortens
                // the breadcrumb to the adapter's new asset path.
                adapter.onElementsLoaded(clickedAssetItem)
                updatePath()
            }
        }
    }

    /**
     * Called for path clicks, for folders without assets and when the root tree arrives; it always
     * shows the path row and scrolls the list to the top.
     */
    fun onFolderLoaded(folder: InventoryTreeFolder) {
        adapter.onFolderLoaded(folder)
        binding.pathRecyclerView.setVisible(true)
        updatePath()
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    fun onAssetSelected(asset: AssetWithElementTree, item: SelectSubItemFragmentAdapter.Item.Asset) {
        if (binding.progressView.isVisible || binding.bottomProgressView.isVisible) {
            return
        }
        // The adapter decides whether the tapped asset is opened to show its sub elements or taken
        // as the final choice.
        if (adapter.needToShowSubElements(item)) {
            adapter.onElementsLoaded(asset)
            updatePath()
        } else {
            // Folder entries are tagged 0L and asset entries 1L in the CategoryPath list handed to
            // the host.
            val folderPath = adapter.folderPath.map { CategoryPath(0L, it.id, it.name) }
            val assetPath = adapter.assetPath.map { CategoryPath(1L, it.id, it.name) }
            val path = (folderPath + assetPath)

            // The sheet is dismissed before the host is told which asset was chosen.
            dismiss()

            // Walk up to the enclosing SubItemMoveNavHostFragment
            var hostFragment = parentFragment
            while (hostFragment !is SubItemMoveNavHostFragment) {
                hostFragment = hostFragment?.parentFragment
            }
            val parent = hostFragment as SubItemMoveNavHostFragment
            parent.onTargetAssetSelected(args.isSelectingReplacement, path, asset)
        }
    }

    fun onSearchResultSelected(asset: InventoryTreeAsset) {
        // A search hit has no browsing path, so its path comes from its own categories and
        // ancestors; a null list counts as empty.
        val folderPath = asset.categories?.map { CategoryPath(0L, it.id, it.name) }.orEmpty()
        val assetPath = asset.ancestors?.map { CategoryPath(1L, it.id, it.name) }.orEmpty()
        val path = (folderPath + assetPath)

        // Converted so the host receives the same type as from the browse path in onAssetSelected.
        val assetWithElementTree = AssetWithElementTree.from(asset)

        dismiss()

        // Walk up to the enclosing SubItemMoveNavHostFragment
        var hostFragment = parentFragment
        while (hostFragment !is SubItemMoveNavHostFragment) {
            hostFragment = hostFragment?.parentFragment
        }
        val parent = hostFragment as SubItemMoveNavHostFragment
        parent.onTargetAssetSelected(args.isSelectingReplacement, path, assetWithElementTree)
    }

    fun search(keyword: String, page: Int) {
        // The schema id filter depends on whether a replacement or a destination is being chosen.
        viewModel.search(page, keyword, adapter.input?.schemaIdForAssetList(args.isSelectingReplacement))
    }

    fun onSearchResult(keyword: String?, result: PagingResponse2<InventoryTreeAsset>?) {
        setBottomProgressVisible(false)
        binding.progressView.setVisible(false)
        // The path row shows only when the result has no data list, including when the result
        // itself is null.
        setPathVisible(result?.data == null)
        adapter.onSearchLoaded(keyword, result)
        updatePath()
        // Only page 1 jumps to the top; later pages keep the scroll position, and a null result
        // does neither.
        if (result?.page == 1) { // Search new result, scrolling to top
            binding.recyclerView.scrollToPosition(0)
        }
    }

    fun setPathVisible(visible: Boolean) {
        binding.pathRecyclerView.setVisible(visible)
        binding.divideLine2.setVisible(visible)
        // Hiding or showing the row and its divider changes the title container's height, so the
        // top padding is measured again.
        adjustRecyclerTopPaddingForBottomSheet()
    }

    private fun setBottomProgressVisible(visible: Boolean) {
        binding.bottomProgressView.setVisible(visible)
        binding.bottomProgressView.post {
            val bottomPadding = if (visible) {
                val layoutParams = binding.bottomProgressView.layoutParams as ConstraintLayout.LayoutParams
                // Padding equals the bar's height plus its vertical margins, for example 48 + 8 +
                // 8 = 64, measured after a post so the bar is laid out.
                binding.bottomProgressView.height + layoutParams.topMargin + layoutParams.bottomMargin
            } else {
                0
            }
            binding.recyclerView.setBottomPadding(bottomPadding)
        }
    }

    private fun updateEmptyView() {
        // A null list counts as empty in each mode, because isEmpty() != false is true for null.
        when (adapter.mode) {
            SelectSubItemFragmentAdapter.ListMode.Search -> {
                binding.photoView.setImageResource(R.drawable.ic_search)
                binding.messageView.setText(R.string.no_search_results)
                binding.emptyView.setVisible(adapter.searchResult?.isEmpty() != false)
            }
            SelectSubItemFragmentAdapter.ListMode.SubItem -> {
                binding.photoView.setImageResource(R.drawable.ic_sub_items)
                binding.messageView.setText(com.norrorix.atom.R.string.empty_sub_items)
                binding.emptyView.setVisible(adapter.assetItems?.isEmpty() != false)
            }
            SelectSubItemFragmentAdapter.ListMode.Folder, SelectSubItemFragmentAdapter.ListMode.Asset -> {
                binding.photoView.setImageResource(R.drawable.ic_folder)
                binding.messageView.setText(com.norrorix.atom.R.string.empty_folder)
                if (adapter.mode == SelectSubItemFragmentAdapter.ListMode.Asset) {
                    binding.emptyView.setVisible(adapter.assetItems?.isEmpty() != false)
                } else {
                    // In folder mode the empty view shows when the current folder has no
                    // subfolders, or when no folder is loaded.
                    binding.emptyView.setVisible(adapter.currentFolder?.categories.orEmpty().isEmpty())
                }
            }
        }
    }
}
