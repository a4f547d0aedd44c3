/*
 * Shows a full-screen dialog for finding an inventory asset, either by browsing the folder tree or
 * by searching with typed text or a scanned barcode, and then acts on the chosen asset. Arguments
 * are read in onCreate, and the presenter is created and subscribed in onViewCreated. Typed text
 * and scan results go to the presenter, whose View callbacks feed one shared list adapter and a
 * path bar. The fields barcodeMode and barcode are shared by the scanner launcher, the text
 * watcher, the not-found bottom sheet and onAssetSelected, and they decide where a picked asset
 * goes.
 */
package com.norrorix.atom.features.inventory.directory.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSearchPathListBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.createnew.asset.CreateAssetDialogFragment
import com.norrorix.atom.features.dashboard.createnew.asset.category.PathAdapter
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.select.barcodescanner.BarcodeScannerActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewManager
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import timber.log.Timber

/**
 * Acts as the presenter's View and as the delegate of the bottom sheet that appears when a scanned
 * barcode has no match.
 */
class AssetSearchDialogFragment :
    BaseDialogFragment<ViewSearchPathListBinding>(),
    AssetSearchDialogFragmentPresenterContract.View,
    HasRecyclerView,
    HasToolbar,
    GenericBottomSheetDialogFragment.Delegate {

    companion object {
        const val PARAM_SHOW_DIRECTORY = "showDirectory"
        const val PARAM_MATERIAL_ONLY = "materialOnly"
        const val PARAM_LOCATION_BASED_ONLY = "locationBasedOnly"
        const val PARAM_SEARCH_TYPE = "searchType"
        const val PARAM_SCHEMA_ID = "schemaId"

        /**
         * Puts the nullable flags in the bundle only when they are non-null, so onCreate can tell
         * an absent flag (left null) from false by checking whether the key exists.
         */
        fun newInstance(
            showDirectory: Boolean,
            materialOnly: Boolean?,
            locationBasedOnly: Boolean?,
            searchType: AssetSearchType,
            schemaId: String?,
        ): AssetSearchDialogFragment {
            val args = Bundle()
            args.putBoolean(PARAM_SHOW_DIRECTORY, showDirectory)
            materialOnly?.let {
                args.putBoolean(PARAM_MATERIAL_ONLY, it)
            }
            locationBasedOnly?.let {
                args.putBoolean(PARAM_LOCATION_BASED_ONLY, it)
            }
            // Stores the enum by ordinal, and onCreate indexes values() with it, so the enum order
            // must match between writing and reading.
            args.putInt(PARAM_SEARCH_TYPE, searchType.ordinal)
            args.putString(PARAM_SCHEMA_ID, schemaId)
            val fragment = AssetSearchDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSearchPathListBinding {
        return ViewSearchPathListBinding.inflate(layoutInflater)
    }

    private lateinit var schemaManager: SchemaPresenter
    private lateinit var searchType: AssetSearchType
    /**
     * When true, the folder tree and path bar are shown, and picking an asset in plain mode
     * returns it to the parent instead of opening details.
     */
    private var showDirectory: Boolean = true
    private var materialOnly: Boolean? = null
    private var locationBasedOnly: Boolean? = null
    private var schemaId: String? = null

    /**
     * Created only when still null in onViewCreated, so a presenter that is already set gets
     * reused. It is subscribed to each new view and unsubscribed in onDestroyView.
     */
    var presenter: AssetSearchDialogFragmentPresenter? = null

    /**
     * Held in a field so the same instance can be removed in onDestroyView.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            Timber.d(p0.toString())
            // Typing ends a scanned-barcode search, unless the barcode is about to be linked
            if (barcodeMode != BarcodeMode.LinkAsset) {
                barcode = null
                barcodeMode = null
            }
            // A non-empty query goes to the presenter's delayed search. Clearing the field passes
            // a first-page null result to the adapter and, when browsing, reloads the current
            // folder.
            if (p0.toString().isNotEmpty()) {
                presenter?.delaySearch(p0.toString())
            } else {
                val adapter = binding.recyclerView.adapter as AssetSearchDialogFragmentAdapter
                adapter.onSearchResult(true, null)
                if (showDirectory) {
                    presenter?.loadCurrentDirectory()
                }
            }
        }

    }

    /**
     * Search means the next search result came from a scan and should open that asset. LinkAsset
     * means the scanned barcode is waiting to be attached to an asset the user picks.
     */
    enum class BarcodeMode {
        Search,
        LinkAsset,
    }

    /**
     * Null means ordinary browsing or text search.
     */
    private var barcodeMode: BarcodeMode? = null
    private var barcode: String? = null

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * before the fragment starts.
     */
    private val barcodeScannerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            // A missing extra becomes an empty string, which starts no search.
            val barcode = data?.getStringExtra("barcode_raw_value") ?: ""
            Timber.d("QR code: $barcode")
            if (barcode.isNotEmpty()) {
                // Kept for the create, link and detail intents built after the search returns.
                this.barcode = barcode
                // The search text field is not changed, so the text watcher does not run and
                // barcodeMode stays Search for the result.
                presenter?.delaySearch(barcode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        showDirectory = requireArguments().getBoolean(PARAM_SHOW_DIRECTORY)
        // Reverses newInstance. An ordinal outside the enum's range would throw here.
        searchType = AssetSearchType.values()[requireArguments().getInt(PARAM_SEARCH_TYPE)]
        // Key presence keeps null (no filter passed) apart from an explicit false.
        if (requireArguments().keySet().contains(PARAM_MATERIAL_ONLY)) {
            materialOnly = requireArguments().getBoolean(PARAM_MATERIAL_ONLY)
        }
        if (requireArguments().keySet().contains(PARAM_LOCATION_BASED_ONLY)) {
            locationBasedOnly = requireArguments().getBoolean(PARAM_LOCATION_BASED_ONLY)
        }
        schemaId = requireArguments().getString(PARAM_SCHEMA_ID)
        // The adapter built in onCreateRecyclerView needs this manager to look up asset schemas.
        schemaManager = atomApplication.schemaManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (presenter == null) {
            presenter = AssetSearchDialogFragmentPresenter(materialOnly, locationBasedOnly, schemaId)
        }
        presenter?.subscribe(this)

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_folder)
        binding.emptyViewContainer.messageView.setText(R.string.empty_folder)

        binding.searchTextView.hint = getString(R.string.search_inventory)
        // Without a folder view, search is the only action, so the field takes focus at once.
        if (!showDirectory) {
            binding.searchTextView.requestFocus()
        }
        binding.searchTextView.addTextChangedListener(textWatcher)

        // Removes the scanner menu item when creating a work order or when the session does not
        // allow the QR scanner.
        if (searchType == AssetSearchType.CreateWorkOrder ||
            !SessionManager.shared.currentSession.isQRScannerAllowed
        ) {
            binding.toolbar.menu.clear()
        }

        binding.pathRecyclerView.setVisible(showDirectory)

        // Load the next page once the list is scrolled to the bottom
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, and the idle check makes one
                // settled scroll request one page. The flag tells loadMore whether a search list
                // or a folder is showing.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter?.loadMore((recyclerView.adapter as AssetSearchDialogFragmentAdapter).searchList != null)
                }
            }
        })

        if (showDirectory) {
            // Starts browsing with no folder given.
            presenter?.loadDirectory(null as InventoryTreeFolder?)
        }
    }

    /**
     * Builds two lists. The horizontal path bar is set up here directly through
     * RecyclerViewManager, and the builder for the main list is returned.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        val emptyView =
            RecyclerViewBuilder.Builder(requireContext())
                .withId(R.id.pathRecyclerView)
                .withLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
                .withAdapter(PathAdapter(true) { _: View?, index: Int, _: Boolean ->
                    val adapter = binding.pathRecyclerView.adapter as PathAdapter
                    // A tap on a path item loads the directory from the second element of that
                    // item's pair.
                    presenter?.loadDirectory(adapter.pathItems!![index].second)
                })
                .build()
        RecyclerViewManager(emptyView, requireView()).initRecyclerView()

        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(
                AssetSearchDialogFragmentAdapter(schemaManager) { _: View?, indexPath: IndexPath, _: Boolean ->
                    val adapter = binding.recyclerView.adapter as AssetSearchDialogFragmentAdapter
                    // A null searchList means the adapter is showing a folder rather than search
                    // results.
                    if (adapter.searchList == null) {
                        // Section 0 holds sub-folders, the other section holds assets
                        if (indexPath.section == 0) {
                            presenter?.loadDirectory(adapter.folder?.categories?.get(indexPath.row))
                        } else {
                            adapter.folder?.assets?.get(indexPath.row)?.let {
                                val schema = schemaManager.get(it.schemaId)
                                // Taps on an asset whose schema is not found are ignored.
                                if (schema != null) {
                                    // Material assets cannot start a work order, so the tap shows
                                    // a message and stops.
                                    if (schema.isMaterial && searchType == AssetSearchType.CreateWorkOrder) {
                                        Toast.makeText(
                                            requireContext(),
                                            getString(R.string.error_create_workorder_with_material),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        return@let
                                    }
                                    onAssetSelected(it)
                                }
                            }
                        }
                    } else {
                        // Search results form one list indexed by row.
                        onAssetSelected(adapter.searchList!![indexPath.row])
                    }
                }
            )
            .build()
    }

    /**
     * The scanner menu set here may be cleared again in onViewCreated.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.qrcode_scanner)
            .build()
    }

    /**
     * Detaches the watcher and presenter before super, so no callback runs after the view is torn
     * down.
     */
    override fun onDestroyView() {
        binding.searchTextView.removeTextChangedListener(textWatcher)
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_qr_scanner) {
            startQRCodeScanner()
        }
        // Returns true for every item, so all menu events are consumed here.
        return true
    }

    /**
     * Looked up from the parent fragment on each access. It is null when the parent does not
     * implement the listener, and then a selection only dismisses.
     */
    private val callBack: OnSelectListener<InventoryTreeAsset>?
        get() {
            return parentFragment as? OnSelectListener<InventoryTreeAsset>
        }

    /**
     * Handles three cases. Plain browsing returns the asset and closes. LinkAsset opens details
     * with the barcode and the true flag, then closes. Anything else opens details and leaves the
     * dialog open. For example, showDirectory false with barcodeMode null takes the last branch.
     */
    private fun onAssetSelected(item: InventoryTreeAsset) {
        if (barcodeMode == null && showDirectory) {
            callBack?.onItemSelected(item)
            dismiss()
        } else if (barcodeMode == BarcodeMode.LinkAsset) {
            startActivity(AssetDetailActivity.newIntent(requireContext(), item.id, item.localId, barcode ?: "", true))
            dismiss()
        } else {
            startActivity(AssetDetailActivity.newIntent(requireContext(), item.id, item.localId))
        }
    }

    override fun onProgress(page: Int) {
        // The first page uses the central spinner and hides the empty view. Later pages show only
        // the bottom spinner.
        if (page == 1) {
            binding.emptyViewContainer.emptyView.setVisible(false)
            binding.progressView.setVisible(true)
        } else {
            binding.bottomProgressView.setVisible(true)
        }
    }

    override fun onSearchResult(firstPage: Boolean, list: List<InventoryTreeAsset>?) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        // Hides the path bar and divider, because search results replace the folder view.
        binding.pathRecyclerView.setVisible(false)
        binding.dividerLineView.setVisible(false)

        (binding.recyclerView.adapter as AssetSearchDialogFragmentAdapter).onSearchResult(firstPage, list)
        // A scanned barcode opens the first match, or offers create/link/rescan when nothing matched
        if (barcodeMode == BarcodeMode.Search) {
            // When a scan finds matches, only the first one is opened.
            if (list?.isNotEmpty() == true) {
                startActivity(AssetDetailActivity.newIntent(requireContext(), list.first().id, list.first().localId, barcode ?: "", false))
            } else {
                // Request code 0 comes back through onGetBottomSheetItems and
                // onBottomSheetSelected.
                GenericBottomSheetDialogFragment.newInstance(0, getString(R.string.inventory_not_found))
                    .show(childFragmentManager, "scannerMenu")
            }
        }
    }

    override fun onDirectoryLoaded(firstPage: Boolean, path: List<InventoryTreeFolder>, folder: InventoryTreeFolder) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)

        (binding.recyclerView.adapter as AssetSearchDialogFragmentAdapter).onDirectoryResult(folder)

        binding.pathRecyclerView.setVisible(true)
        binding.dividerLineView.setVisible(true)
        (binding.pathRecyclerView.adapter as PathAdapter).setPath(path.map { Pair(it.id, it.name) }.toMutableList())
        // Scrolls to the end of the path so the deepest folder is visible.
        binding.pathRecyclerView.smoothScrollToPosition(path.size)

        // Shown only on the first page, when hasAssets is explicitly false (null does not count)
        // and the folder has no sub-folders.
        binding.emptyViewContainer.emptyView.setVisible(
            firstPage && folder.hasAssets == false && folder.categories.isNullOrEmpty()
        )
    }

    override fun onRenamed(item: InventoryAsset) {
        (binding.recyclerView.adapter as AssetSearchDialogFragmentAdapter).onRenamed(item)
    }

    override fun onRemoved(item: InventoryAsset) {
        (binding.recyclerView.adapter as AssetSearchDialogFragmentAdapter).onRemoved(item)
    }

    /**
     * Both spinners are hidden whichever page failed, and then the base class handles the error.
     */
    override fun onNetworkError(firstPage: Boolean, error: ResponseException) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)

        handleError(error)
    }

    /**
     * Rebuilt on every call. The create item appears only with EditAsset permission, so "link" is
     * at position 1 with that permission and at position 0 without it.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        return listOfNotNull(
            if (UserPermissionChecker.hasPermission(Permission.EditAsset)) Pair(R.drawable.ic_add, R.string.create_inventory) else null,
            Pair(R.drawable.ic_link, R.string.link_inventory),
            Pair(R.drawable.ic_qr_code_scanner, R.string.scan_again),
        ).toMutableList()
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // Maps the position back through a freshly built list by icon id, so the choice stays
        // correct when the create item is left out, as long as permission does not change while
        // the sheet is open.
        when (onGetBottomSheetItems(requestCode)[position].first) {
            R.drawable.ic_add -> {
                CreateAssetDialogFragment.newInstance(barcode ?: "")
                    .show(childFragmentManager, "createAsset")
            }
            R.drawable.ic_link -> {
                // In LinkAsset mode the text watcher keeps the barcode, so the asset the user then
                // finds and picks gets the scanned code.
                barcodeMode = BarcodeMode.LinkAsset
                binding.searchTextView.requestFocus()

                // Show the keyboard shortly after the search field has taken focus
                let {
                    // Waits 100 ms so the field has focus before the keyboard is requested.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.searchTextView, InputMethodManager.SHOW_IMPLICIT)
                    }, 100)
                }
            }
            R.drawable.ic_qr_code_scanner -> {
                startQRCodeScanner()
            }
        }
    }

    private fun startQRCodeScanner() {
        // Set before launch so the scan's result takes the barcode branch of onSearchResult.
        barcodeMode = BarcodeMode.Search
        hideKeyboard()
        val intent = Intent(requireContext(), BarcodeScannerActivity::class.java)
        barcodeScannerLauncher.launch(intent)
    }
}
