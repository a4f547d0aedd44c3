/*
 * Lets the user pick inventory assets, either by browsing a folder tree with a breadcrumb strip or
 * by keyword and barcode search. The presenter does the loading and reports back through
 * onProgress, onSearchResult, onDirectoryLoaded and onNetworkError, and the adapter shows either
 * the current folder or the search list. A scanned barcode is kept in barcode and searched. The
 * result then opens an asset, fills the search box, or shows a not-found sheet whose options open
 * nested selectors in link or add-sub-item mode. What a tap does depends on the arguments: in
 * multi-select it toggles the asset in a shared SelectHelperViewModel, otherwise it returns the
 * asset to the parent dialog or opens the asset detail screen. Arguments are read in
 * onViewCreated, and the presenter is subscribed there and unsubscribed in onDestroyView.
 */
package com.norrorix.atom.features.inventory.directory.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSearchPathListBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.createnew.asset.CreateAssetNavDialogFragment
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.features.workorder.task.map.OnMultiAssetSelectListener
import com.norrorix.atom.foundation.extension.copyToClipBoard
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.select.barcodescanner.BarcodeScannerActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Serves as the presenter's view, supplies list and toolbar setup through HasRecyclerView and
 * HasToolbar, and handles the menu of the not-found bottom sheet through the
 * GenericBottomSheetDialogFragment callback.
 */
class AssetSelectFragment : BaseFragment<ViewSearchPathListBinding>(), AssetSelectFragmentPresenterContract.View, HasRecyclerView, HasToolbar, GenericBottomSheetDialogFragment.Callback {
    companion object {
        const val PARAM_MATERIAL_ONLY = "materialOnly"
        const val PARAM_LOCATION_BASED_ONLY = "locationBasedOnly"
        const val PARAM_SEARCH_TYPE = "searchType"
        const val PARAM_SHOW_DIRECTORY = "showDirectory"
        private const val PARAM_SCHEMA_IDS = "schemaIds"
        private const val PARAM_MULTI_SELECT = "multiSelect"
        private const val PARAM_EMBEDDED_STYLE = "embeddedStyle"
        private const val PARAM_INCLUDE_SUB_ITEM = "includeSubItem"
        private const val PARAM_INCLUDE_ARCHIVED = "includeArchived"
        private const val PARAM_BARCODE = "barcode"
        private const val PARAM_BARCODE_ENABLE_SCANNER = "enableBarcodeScanner"
        /**
         * Only the listed keys go into the arguments, and onViewCreated reads them all back. Calls
         * made from outside this file must use AssetSelectDialogFragment, because back navigation
         * and selection cast parentFragment to that type.
         */
        fun newInstance(
            showDirectory: Boolean,
            materialOnly: Boolean?,
            locationBasedOnly: Boolean?,
            searchType: AssetSearchType,
            schemaIds: List<String>?,
            isMultiSelect: Boolean,
            embeddedStyle: Boolean,
            includeSubItem: Boolean = false,
            enableBarcodeSearch: Boolean = false,
            barcode: String? = null,
            includeArchived: Boolean = true) = AssetSelectFragment().apply { arguments = Bundle().apply {
            putBoolean(PARAM_SHOW_DIRECTORY, showDirectory)
            // A null flag is left out of the bundle rather than stored as false, so onViewCreated
            // can tell "not given" apart from false by checking whether the key exists.
            if (materialOnly != null) putBoolean(PARAM_MATERIAL_ONLY, materialOnly)
            if (locationBasedOnly != null) putBoolean(PARAM_LOCATION_BASED_ONLY, locationBasedOnly)
            // The ordinal is turned back into a value with AssetSearchType.entries, so the enum's
            // order must not change between writing and reading the bundle.
            putInt(PARAM_SEARCH_TYPE, searchType.ordinal)
            putStringArrayList(PARAM_SCHEMA_IDS, schemaIds?.let { ArrayList(it) })
            putBoolean(PARAM_MULTI_SELECT, isMultiSelect)
            putBoolean(PARAM_EMBEDDED_STYLE, embeddedStyle)
            putBoolean(PARAM_INCLUDE_SUB_ITEM, includeSubItem)
            putBoolean(PARAM_BARCODE_ENABLE_SCANNER, enableBarcodeSearch)
            putString(PARAM_BARCODE, barcode)
            putBoolean(PARAM_INCLUDE_ARCHIVED, includeArchived)
        }
        }
    }
    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewSearchPathListBinding.inflate(layoutInflater)
    /**
     * Builds and initialises the horizontal breadcrumb list at once; the let then drops that
     * result and returns the builder for the main list, with dividers and the folder/search
     * adapter.
     */
    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
        .withId(R.id.pathRecyclerView)
        .withLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
        .withAdapter(PathAdapter(true, clickListener = { _, position, _ ->
            val adapter = binding.pathRecyclerView.adapter as PathAdapter
            presenter?.loadDirectory(adapter.pathItems!![position].second)
        })).build().apply { RecyclerViewManager(this, requireView()).initRecyclerView() }
        .let { RecyclerViewBuilder.Builder(requireContext()).withItemDecoration(BaseDividerItemDecoration(requireContext())).withAdapter(adapter).build() }

    override fun onCreateToolbar() = ToolbarBuilder.Builder().withNavigationIcon(R.drawable.ic_close).build()
    /**
     * Lazy, so schemaManager and the helper view model are captured on first access; that access
     * must come after onCreate, or the lateinit schemaManager throws.
     */
    private val adapter: AssetSelectFragmentAdapter by lazy {
        AssetSelectFragmentAdapter(schemaManager, assetSelectHelperViewModel) { _, indexPath, _ ->
            if (adapter.searchList == null) {
                if (indexPath.section == 0)
                    presenter?.loadDirectory(adapter.folder?.categories?.get(indexPath.row))
                else adapter.folder?.assets?.get(indexPath.row)?.run {
                    onAssetSelected(this)
                }
            } else onAssetSelected(adapter.searchList!![indexPath.row])
        }
    }
    /**
     * May be null; the presenter then receives null use cases through the safe call.
     */
    val repository = AtomApplication.repository()
    /**
     * Built only when still null, so a view recreated on the same fragment instance keeps the
     * existing presenter and its state.
     */
    var presenter: AssetSelectFragmentPresenter? = null
    private var showDirectory = true
    private var materialOnly: Boolean? = null
    private var locationBasedOnly: Boolean? = null
    private var schemaIds: List<String>? = null
    private var isMultiSelect = false
    private var assetSelectHelperViewModel: SelectHelperViewModel<String>? = null
    private var includeSubItem = false
    private var enableBarcodeSearch = false
    private var includeArchived = true
    private var barcode: String? = null
    /**
     * The setter writes to binding, so it may only be assigned while the view exists. Each
     * assignment also refreshes the hint and the scanner end icon.
     */
    private var searchType = AssetSearchType.Default
        set(value) {
            field = value
            if (searchType == AssetSearchType.SearchForAddSubItem) {
                binding.topSearchTextLayout.editText?.hint = "Search Parent"
            } else {
                binding.topSearchTextLayout.editText?.hint = "Search"
            }
            updateScannerMenu(false)
        }
    private lateinit var schemaManager: SchemaPresenter
    private val disposable = CompositeDisposable()
    /**
     * Tags this screen's toggles in the shared helper view model, so the observer in onViewCreated
     * can skip refreshes caused by its own taps.
     */
    private var assetSelectHelperRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schemaManager = getAtomApplication().schemaManager
        // Multi-select state is shared only when the parent fragment implements
        // OnMultiAssetSelectListener; otherwise it stays null and toggles do nothing.
        assetSelectHelperViewModel = (parentFragment as? OnMultiAssetSelectListener)?.getAssetSelectHelperViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDirectory = requireArguments().getBoolean(PARAM_SHOW_DIRECTORY)
        // Assigned before enableBarcodeSearch is read from the arguments, so the setter's
        // updateScannerMenu call still sees the field's default.
        searchType = AssetSearchType.entries[requireArguments().getInt(PARAM_SEARCH_TYPE)]
        if (requireArguments().keySet().contains(PARAM_MATERIAL_ONLY)) {
            materialOnly = requireArguments().getBoolean(PARAM_MATERIAL_ONLY)
        }
        if (requireArguments().keySet().contains(PARAM_LOCATION_BASED_ONLY)) {
            locationBasedOnly = requireArguments().getBoolean(PARAM_LOCATION_BASED_ONLY)
        }
        schemaIds = requireArguments().getStringArrayList(PARAM_SCHEMA_IDS)?.toList()
        isMultiSelect = requireArguments().getBoolean(PARAM_MULTI_SELECT)
        includeSubItem = requireArguments().getBoolean(PARAM_INCLUDE_SUB_ITEM)
        enableBarcodeSearch = requireArguments().getBoolean(PARAM_BARCODE_ENABLE_SCANNER)
        includeArchived = requireArguments().getBoolean(PARAM_INCLUDE_ARCHIVED)
        barcode = requireArguments().getString(PARAM_BARCODE)

        // The presenter receives the filters only when it is first created; arguments read again
        // on a later view creation do not reach an existing presenter.
        if (presenter == null) {
            presenter = AssetSelectFragmentPresenter(repository?.inventoryUseCases, materialOnly, locationBasedOnly, schemaIds, includeSubItem, includeArchived)
        }
        presenter?.subscribe(this)
        with(binding) {
            emptyViewContainer.photoView.setImageResource(R.drawable.ic_folder)
            emptyViewContainer.messageView.setText(R.string.empty_folder)
            // Embedded style uses the inline search field and hides the app bar; the other branch
            // uses the search field in the toolbar area. Both share one textWatcher.
            if (requireArguments().getBoolean(PARAM_EMBEDDED_STYLE)) {
                searchTextLayout.editText?.hint = this@AssetSelectFragment.getString(R.string.search_inventory)
                if (!showDirectory) searchTextLayout.editText?.requestFocus()
                searchTextLayout.editText?.addTextChangedListener(textWatcher)
                searchTextLayout.setVisible(true)
                appBarLayout.setVisible(false)
            } else {
                toolbar.setInventoryStyle()
                statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
                topSearchTextLayout.hint = this@AssetSelectFragment.getString(R.string.search)
                topSearchTextLayout.editText?.addTextChangedListener(textWatcher)
                if (!showDirectory) topSearchTextLayout.editText?.requestFocus()
                // Runs after every argument has been read, so the scanner icon matches the
                // enableBarcodeSearch argument in the toolbar layout.
                updateScannerMenu(false)
            }
            pathRecyclerView.setVisible(showDirectory)
            recyclerView.run {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        when (newState) {
                            RecyclerView.SCROLL_STATE_DRAGGING -> hideKeyboard()
                        }
                        // Asks for the next page once the list is idle and cannot scroll further
                        // down. The second argument tells the presenter whether a search list or a
                        // folder is being paged.
                        if (!recyclerView.canScrollVertically(1) &&
                            newState == RecyclerView.SCROLL_STATE_IDLE
                        ) {
                            presenter?.loadMore(topSearchTextLayout.editText!!.text.toString(), this@AssetSelectFragment.adapter.searchList != null)
                        }
                    }
                })
            }
        }
        // Refreshes the whole list when another screen toggles a selection. Toggles sent with this
        // fragment's own request code are ignored here.
        assetSelectHelperViewModel?.updateObservable?.observe(viewLifecycleOwner) { (requestCode, _) ->
            if (requestCode != assetSelectHelperRequestCode) adapter.notifyDataSetChanged()
        }
        // The cast gives the null an explicit folder type; with showDirectory false nothing loads
        // until the user types or scans.
        if (showDirectory) presenter?.loadDirectory(null as InventoryTreeFolder?)
    }

    /**
     * Removes the watcher from both fields and detaches the presenter before the binding is
     * released, so no text change or callback reaches a destroyed view.
     */
    override fun onDestroyView() {
        disposable.clear()
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        binding.topSearchTextLayout.editText?.removeTextChangedListener(textWatcher)
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        // Only the standalone layout applies window insets; the embedded layout leaves them alone.
        if (!requireArguments().getBoolean(PARAM_EMBEDDED_STYLE)) super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
    }

    override fun onNavigationBackPressed() {
        // Outside embedded style the parent must be an AssetSelectDialogFragment, or the cast
        // throws.
        if (requireArguments().getBoolean(PARAM_EMBEDDED_STYLE)) super.onNavigationBackPressed()
        else (parentFragment as AssetSelectDialogFragment).dismiss()
    }

    private fun updateScannerMenu(hasKeyword: Boolean) {
        // The scanner icon appears only when scanning is enabled, the field is empty and the mode
        // is Default. Typing text or switching mode brings back the clear-text icon.
        if (enableBarcodeSearch && !hasKeyword && searchType == AssetSearchType.Default) {
            if (searchType == AssetSearchType.Default) {
                binding.topSearchTextLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
                binding.topSearchTextLayout.endIconDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_qr_code_scanner)
                binding.topSearchTextLayout.setEndIconOnClickListener {
                    startQRCodeScanner()
                }
                // Shows the custom end icon again whenever the field gains or loses focus.
                binding.topSearchTextLayout.editText?.setOnFocusChangeListener { _, _ ->
                    binding.topSearchTextLayout.setEndIconVisible(true)
                }
            }
        } else {
            // Removing the focus listener keeps a clear-text layout from having its end icon
            // forced visible.
            binding.topSearchTextLayout.editText?.onFocusChangeListener = null
            binding.topSearchTextLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        }

    }

    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Timber.d(s.toString())
            // Typing in Default mode forgets the scanned code, so onSearchResult no longer handles
            // the results of a typed search as a scan.
            if (searchType == AssetSearchType.Default) barcode = null
            s.toString().trim().let {
                // Whitespace-only text counts as empty. For example, "  " clears the search list
                // and, when browsing is enabled, reloads the folder that was open.
                if (it.isNotEmpty()) presenter?.search(it) else {
                    adapter.onSearchResult(null, true, null)
                    if (showDirectory) {
                        presenter?.loadCurrentDirectory()
                    }
                }
                // After a keyword the scanner icon gives way to clear-text, and after the field is
                // emptied it comes back.
                updateScannerMenu(it.isNotEmpty())
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private fun onAssetSelected(asset: InventoryTreeAsset) {
        // The asset id is used both as the key and as the value of the toggle; the screen stays
        // open so more assets can be picked.
        if (isMultiSelect) {
            assetSelectHelperViewModel?.requestToggle(
                assetSelectHelperRequestCode,
                asset.id,
                asset.id,
            )
        } else {
            // In browsing mode the parent receives a one-item list through OnSelectListener, and
            // the dialog closes.
            if (showDirectory) {
                callBack?.onItemSelected(listOf(asset))
                (parentFragment as AssetSelectDialogFragment).dismiss()
            } else if (searchType == AssetSearchType.LinkAssetForBarcode) {
                // Opens the asset in link mode with the scanned code; an empty string is passed if
                // no code is stored.
                startActivity(
                    AssetDetailActivity.newIntent(
                        requireContext(),
                        asset.id,
                        asset.localId,
                        barcode.orEmpty(),
                        AssetDetailActivity.BarCodeLinkMode.Link
                    )
                )
                (parentFragment as AssetSelectDialogFragment).dismiss()

            } else if (searchType == AssetSearchType.SearchForAddSubItem){
                (parentFragment as AssetSelectDialogFragment).dismiss()
                // Unlike the other branches, passes 0L as the local id and asks the detail screen
                // to add a sub item and link the code.
                startActivity(
                    AssetDetailActivity.newIntent(requireContext(),  asset.id, 0L, barcode.orEmpty(), AssetDetailActivity.BarCodeLinkMode.AddSubItemAndLink)
                )

            } else {
                // The plain search mode only opens the asset's detail screen and keeps the
                // selector open.
                startActivity(AssetDetailActivity.newIntent(requireContext(),  asset.id, asset.localId))
            }
        }
    }

    /**
     * The cast checks only the OnSelectListener type, not its generic argument; a parent that does
     * not implement the interface makes this null and the selection is dropped.
     */
    private val callBack: OnSelectListener<List<InventoryTreeAsset>>?
        get() = parentFragment as? OnSelectListener<List<InventoryTreeAsset>>

    override fun onProgress(page: Int) {
        // Page 1 replaces the list, so the empty view is hidden and the central spinner shows;
        // later pages show only the bottom spinner.
        if (page == 1) {
            binding.emptyViewContainer.emptyView.setVisible(false)
            binding.progressView.setVisible(true)
        } else binding.bottomProgressView.setVisible(true)
    }

    override fun onSearchResult(keyword: String?, firstPage: Boolean, list: List<InventoryTreeAsset>?) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        // Search results are not tied to a folder, so the breadcrumb and its divider are hidden
        // until a folder loads again.
        binding.pathRecyclerView.setVisible(false)
        binding.dividerLineView.setVisible(false)
        adapter.onSearchResult(keyword, firstPage, list)
        if (firstPage) binding.recyclerView.scrollToPosition(0)
        // A scanned barcode opens a single match directly, fills the search box for several, or offers options for none
        if (searchType == AssetSearchType.Default && barcode.orEmpty().isNotEmpty() && lifecycle.currentState > Lifecycle.State.STARTED) {
            if (list?.size == 1) {
                startActivity(AssetDetailActivity.newIntent(requireContext(), list.first().id, list.first().localId, barcode.orEmpty(), null))
            } else if ((list?.size ?: 0) > 1) {
                // The watcher is detached while the code is written into the field, so the write
                // neither clears barcode nor starts another search. For example, three matches for
                // a scanned code stay listed with the code shown in the field.
                binding.topSearchTextLayout.editText?.removeTextChangedListener(textWatcher)
                binding.topSearchTextLayout.editText?.setText(barcode)
                binding.topSearchTextLayout.editText?.addTextChangedListener(textWatcher)
                updateScannerMenu(true)
            } else if (list.isNullOrEmpty()) {
                // A zero request code and the not-found title open the scanner options menu, whose
                // items are handled by the callbacks below.
                GenericBottomSheetDialogFragment.newInstance(
                    0,
                    getString(R.string.inventory_not_found),
                    R.menu.inventory_search_scanner_option,
                ).show(childFragmentManager, "scannerMenu")
            }
        }
    }

    override fun onDirectoryLoaded(firstPage: Boolean, path: List<InventoryTreeFolder>, folder: InventoryTreeFolder) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        adapter.onDirectoryResult(folder)
        binding.pathRecyclerView.setVisible(true)
        binding.dividerLineView.setVisible(true)
        (binding.pathRecyclerView.adapter as PathAdapter).setPath(path.map {
            Pair(it.id, it.name)
        }.toMutableList())
        // Scrolls the breadcrumb strip to position path.size, where the newest level sits.
        binding.pathRecyclerView.smoothScrollToPosition(path.size)
        // The empty folder message shows only on the first page and only when hasAssets is
        // explicitly false and the folder has no subfolders; a null hasAssets never shows it.
        binding.emptyViewContainer.emptyView.setVisible(firstPage && folder.hasAssets == false && folder.categories.isNullOrEmpty())
    }

    override fun onRenamed(item: InventoryAsset) = adapter.onRenamed(item)
    override fun onRemoved(item: InventoryAsset) = adapter.onRemoved(item)
    override fun onNetworkError(firstPage: Boolean, error: Throwable) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        handleError(error)
    }

    override fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {
        // Without EditAsset permission the sheet keeps only the link and scan-again options.
        if (!UserPermissionChecker.hasPermission(Permission.EditAsset)) {
            menu.removeItem(R.id.menu_create_inventory)
            menu.removeItem(R.id.menu_add_sub_item)
        }
    }

    override fun onGetBottomSheetItemSubtitle(requestCode: Int, menuItem: MenuItem): String? {
        return if (menuItem.itemId == R.id.menu_add_sub_item) {
            "Find a parent, then add sub item to it."
        } else {
            null
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.menu_create_inventory -> {
                // The new asset is created with the scanned code; an empty string is used when
                // none is stored.
                CreateAssetNavDialogFragment.newInstance(barcode.orEmpty()).show(childFragmentManager, "createAsset")
            }
            R.id.menu_link_inventory -> {
                // Opens a nested selector in embedded style, without browsing, so tapping an asset
                // goes straight to link mode in the detail screen.
                AssetSelectDialogFragment.newInstance(
                    false,
                    null,
                    null,
                    AssetSearchType.LinkAssetForBarcode,
                    null,
                    false,
                    true,
                    barcode = barcode
                )
                    .show(childFragmentManager, "searchToLinkSubItem")
            }

            R.id.menu_add_sub_item -> {
                // Copies the code to the clipboard first, then opens a selector restricted to
                // location-based assets in which the parent asset is chosen.
                requireActivity().copyToClipBoard(R.string.barcode, barcode.orEmpty())
                AssetSelectDialogFragment.newInstance(
                    false,
                    null,
                    true,
                    AssetSearchType.SearchForAddSubItem,
                    null,
                    false,
                    true,
                    barcode = barcode
                ).show(childFragmentManager, "searchToAddSubItem")
            }

            R.id.menu_scan_again -> {
                startQRCodeScanner()
            }
        }
    }

    private fun startQRCodeScanner() {
        // Goes back to Default mode first, so the scan result takes the barcode branch in
        // onSearchResult.
        searchType = AssetSearchType.Default
        hideKeyboard()
        barcodeScannerLauncher.launch(
            Intent(requireContext(), BarcodeScannerActivity::class.java)
        )
    }


    /**
     * Registered as a field initialiser because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val barcodeScannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("barcode_raw_value")
                    .orEmpty()
                    .run {
                        // An empty or missing raw value is ignored, so the previous barcode and
                        // list stay as they are.
                        if (isNotEmpty()) {
                            barcode = this
                            presenter?.search(this)
                        }
                    }
            }
        }
}
