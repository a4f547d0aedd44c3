/*
 * Shows one level of an inventory folder tree as a paged list of folders and assets, with a
 * toolbar, an add button and a menu on each row. The presenter is built in onCreate from the
 * navigation arguments, subscribed in onViewCreated and asked for the first page, then asked for
 * more pages whenever scrolling stops at the bottom; its results come back through the View
 * callbacks below. Tapping a folder pushes another instance of this fragment with a longer folder
 * path, and tapping an asset opens the detail activity for a result. selectedPosition, set from a
 * row's menu button, links the bottom sheet, rename dialog and delete confirmation. The
 * companion's navBackTargetParentId outlives single instances so that each resumed fragment can
 * pop itself until the folder named by the detail screen is on top.
 */
package com.norrorix.atom.features.inventory.directory

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBackbuttonBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.BaseDashboardFragment
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.createnew.asset.CreateAssetNavDialogFragment
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.directory.search.AssetSearchType
import com.norrorix.atom.features.inventory.directory.search.AssetSelectDialogFragment
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setBackgroundTintColor
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryAssetSearchResponseItem
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import timber.log.Timber

/**
 * Acts as the presenter's view and as the listener for the search dialog, the row bottom sheet and
 * the text input dialog, all of which are shown in childFragmentManager.
 */
class InventoryFragment : BaseDashboardFragment<ViewAppbarRecyclerviewBackbuttonBinding>(), HasToolbar, HasRecyclerView,
        InventoryFragmentPresenterContract.View,
        OnSelectListener<List<InventoryTreeAsset>>,
        GenericBottomSheetDialogFragment.Delegate, GenericTextInputDialogCallback {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBackbuttonBinding {
        return ViewAppbarRecyclerviewBackbuttonBinding.inflate(layoutInflater)
    }

    /**
     * The navigation icon opens the drawer (see onNavigationBackPressed); going up a folder uses
     * the separate toolBarBackButton instead.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
                .withNavigationIcon(R.drawable.ic_menu_with_badge)
                .withMenu(R.menu.search)
                .build()
    }

    /**
     * The adapter click lambda gets the clicked view and the row index; a click on the row's menu
     * button opens the action sheet, and any other click opens the folder or asset.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withItemDecoration(BaseDividerItemDecoration(requireContext()))
                .withAdapter(InventoryFragmentAdapter(schemaManager, { v, position, hasItem ->
                    val adapter = binding.recyclerView.adapter as InventoryFragmentAdapter
                    val item = adapter.items[position]

                    if (v?.id == R.id.menuButton) {
                        // Stored as an index into adapter.items; onGetBottomSheetItems,
                        // onBottomSheetSelected and onGetTextInput all read the row back through
                        // this index later.
                        selectedPosition = position

                        val parentName = adapter.getItemName(position)
                        GenericBottomSheetDialogFragment
                                .newInstance(requestCode = 0, title = parentName)
                                .show(childFragmentManager, "bottomMenu")

                    } else {
                        val activity = activity as DashboardActivity

                        with(activity.navHostFragment.navController) {
                            if (item is InventoryFolderSearchResponseItem) {
                                // At the root the path starts as just the Inventory entry; tapping
                                // folder "Tools" with id "t1" gives [inventory, t1], and each
                                // deeper level appends one more entry.
                                val folderPath = args.folderPath?.toMutableList() ?: mutableListOf(IdName("inventory", "Inventory"))
                                folderPath.add(IdName(item.id, item.name))

                                // The child destination gets the folder's id, the folder item
                                // itself and the extended path, which come back as this fragment's
                                // args on the new instance.
                                navigate(InventoryFragmentDirections.actionNavigateToChild(item.id, item, folderPath.toTypedArray()))

                            } else if (item is InventoryAssetSearchResponseItem) {
                                // Assets go through the result launcher so the detail screen can
                                // ask for navigation back to a folder.
                                openAssetDetail(item.id)
                            }
                        }

                    }
                }))
                .build()
    }

    /**
     * Created in onCreate, so any use before that, for example from view callbacks, would hit an
     * uninitialized lateinit.
     */
    private lateinit var presenter : InventoryFragmentPresenter
    /**
     * Shared by the adapter created in onCreateRecyclerView and the presenter, both taking the
     * same instance from the application.
     */
    private lateinit var schemaManager: SchemaPresenter
    private var selectedPosition: Int? = null
    /**
     * Marks the rename text dialog so onGetTextInput can tell it apart from other text input
     * requests.
     */
    private val RenameRequestCode = 40

    private val args: InventoryFragmentArgs by navArgs()

    override var checkNetworkStatus = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        schemaManager = getAtomApplication().schemaManager
        // The repository may be null, in which case the presenter receives null use cases; the
        // parent folder is null at the root.
        presenter = InventoryFragmentPresenter(networkStatusProvider, getAtomApplication().repository?.inventoryUseCases, schemaManager, args.parentFolder)
    }

    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("parentId: ${args.parentId}")

        setupFloatingActionButton()

        binding.emptyViewContainer.photoView.apply {
            setImageResource(R.drawable.ic_folder)
        }

        binding.emptyViewContainer.messageView.setText(R.string.empty_folder)

        binding.toolbar.setInventoryStyle()
        binding.toolBarTitleView.text = args.parentFolder?.name ?: getString(R.string.leftmenu_inventory)
        binding.toolBarTitleView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))

        binding.toolBarBackButton.setDrawableTint(android.R.color.white)
        // "inventory" is the id used for the root entry of the folder path, so the up button is
        // hidden only at the top level.
        binding.toolBarBackButton.setVisible(args.parentId != "inventory")
        binding.toolBarBackButton.setOnClickListener {
            val activity = activity as DashboardActivity
            with(activity.navHostFragment.navController) {
                navigateUp()
            }
        }

        binding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // the last row is fully shown.
                val endHasBeenReached = !recyclerView.canScrollVertically(1)

                // Checking for the idle state loads a page once per fling instead of on every
                // intermediate state change.
                if (endHasBeenReached && newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadPage(false)
                }
            }
        })

        // Subscribing before loadPage gives the presenter a view to report progress and results
        // to.
        presenter.subscribe(this)
        presenter.loadPage(true)
    }

    override fun onResume() {
        super.onResume()

        // Navigate up until the folder returned by the asset detail screen is reached
        assetDetailActivityResult.let {
            // Example: the stack is root, A, B and the detail screen returns "A"; B resumes, does
            // not match and navigates up, then A resumes, matches and clears the target so later
            // resumes do nothing.
            if (navBackTargetParentId != null) {
                if (args.parentId != navBackTargetParentId) {
                    val activity = activity as DashboardActivity
                    with(activity.navHostFragment.navController) {
                        navigateUp()
                    }
                } else {
                    navBackTargetParentId = null
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unsubscribed before the view is torn down so later presenter callbacks do not touch a
        // destroyed binding.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Padding by the insets keeps the app bar below the status bar and the content above the
        // navigation bar.
        binding.appBarLayout.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(navigationBarsInsets.bottom)
        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_search) {
            // The chosen assets arrive in onItemSelected, since this fragment is the
            // OnSelectListener.
            AssetSelectDialogFragment.newInstance(false, null, null, AssetSearchType.Default, null, false, true, true)
                    .show(childFragmentManager, "assetSearch")
            true

        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupFloatingActionButton() {
        // Tint the FAB with the asset color
        binding.floatingButton.setBackgroundTintColor(R.color.assetColor)

        binding.floatingButton.setImageResource(R.drawable.ic_add)
        // Shown only to users holding the AddAsset permission; the create dialog receives the
        // current folder and path so new assets land here.
        binding.floatingButton.setVisible(UserPermissionChecker.hasPermission(Permission.AddAsset))
        binding.floatingButton.setOnClickListener {
            CreateAssetNavDialogFragment.newInstance(args.parentFolder, args.folderPath).showNow(childFragmentManager, "createAsset")
        }
    }

    /**
     * The first page shows the central spinner and later pages show the bottom one; setTestBusy
     * pairs with the setTestIdle calls in the result callbacks.
     */
    override fun onProgress(isFirstPage: Boolean) {
        binding.progressView.setVisible(isFirstPage)
        binding.bottomProgressView.setVisible(!isFirstPage)

        setTestBusy()
    }

    override fun onListLoaded(newPage: Boolean, list: List<Any>) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)

        // The empty view is updated only when the list is replaced, so an empty appended page
        // leaves it as it was.
        if (!newPage) {
            binding.emptyViewContainer.emptyView.setVisible(list.isEmpty())
        }

        val adapter = binding.recyclerView.adapter as InventoryFragmentAdapter
        // true appends a further page and redraws everything; false replaces the whole item list.
        if (newPage) {
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()

        } else {
            adapter.items = list.toMutableList()
        }

        setTestIdle()
    }

    override fun onSchemaLoadFailed() {
        binding.progressView.setVisible(false)

        (activity as BaseActivity<*>).showConfirmDialog(R.string.error, R.string.network_error_retry,
                DialogInterface.OnClickListener { _, which ->
                    when (which) {
                        // Only the positive button retries; dismissing the dialog leaves the
                        // screen without a schema.
                        DialogInterface.BUTTON_POSITIVE -> presenter.reloadSchema()
                    }
                })
    }

    override fun onItemSelected(item: List<InventoryTreeAsset>) {
        // Only the first selected asset is opened, and with startActivity, so its result does not
        // drive the navigate-back logic.
        startActivity(AssetDetailActivity.newIntent(requireContext(), item.first().id, 0L))
    }

    /**
     * Builds the actions for the selected row in a fixed order, rename then delete, and drops
     * those not allowed; for a folder that may be deleted but not edited the list is just
     * [delete].
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        selectedPosition?.let {
            val adapter = binding.recyclerView.adapter as InventoryFragmentAdapter
            val item = adapter.items[it]

            val isFolder = item is InventoryFolderSearchResponseItem

            // Folders use the adapter's folder permissions, while assets need the Rename action on
            // the item itself.
            val canRename = (isFolder && adapter.canEditFolder()) || (item is InventoryAssetSearchResponseItem && item.hasAction(Action.Rename))
            val canDelete = (isFolder && adapter.canDeleteFolder()) || (item is InventoryAssetSearchResponseItem && adapter.canDelete())

            return listOfNotNull(
                    if (canRename)
                        Pair(R.drawable.ic_edit, R.string.rename)
                    else
                        null,
                    if (canDelete)
                        Pair(R.drawable.ic_delete, R.string.delete)
                    else
                        null
            ).toMutableList()
        }

        // With no row selected the sheet has no entries.
        return mutableListOf()
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        selectedPosition?.let {
            val adapter = binding.recyclerView.adapter as InventoryFragmentAdapter
            // The list is rebuilt with the same rules so that the sheet position maps to the same
            // action; with [delete] only, position 0 means delete.
            val action = onGetBottomSheetItems(requestCode)[position]
            val item = adapter.items[it]
            val itemName = adapter.getItemName(it)

            // The drawable id of the entry identifies the action.
            if (action.first == R.drawable.ic_edit) {
                GenericTextInputDialog.newInstance(RenameRequestCode, TextInputParam.Builder()
                        .setInitValue(itemName)
                        .setTitle(getString(R.string.rename))
                        .singleLine(true)
                        .minimumLength(1)
                        .build())
                        .show(childFragmentManager, "input")

            } else if (action.first == R.drawable.ic_delete) {
                // A non-null cast result selects the folder wording, which includes the folder
                // name; anything else gets the asset wording.
                val folder = item as? InventoryFolderSearchResponseItem

                val dialogTitle = if (folder != null) {
                    requireContext().getString(R.string.delete_folder_confirm_title, folder?.name)
                } else {
                    requireContext().getString(R.string.delete_asset_confirm_title)
                }

                val confirmMessage = requireContext().getString(if (folder != null) {
                    R.string.delete_folder_confirm_message
                } else {
                    R.string.delete_asset_confirm_message
                })

                (activity as AppCompatActivity).showConfirmDialog(dialogTitle, confirmMessage,
                        DialogInterface.OnClickListener { _, which ->
                            when (which) {
                                // The item was read when the action was chosen, so this deletes
                                // that item even if the list has changed since.
                                DialogInterface.BUTTON_POSITIVE -> presenter.delete(item)
                            }
                        },
                        R.string.delete
                )
            }
        }
    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        if (requestCode == RenameRequestCode) {
            // The row is looked up again by index when the new name arrives, not when the rename
            // action was chosen.
            selectedPosition?.let {
                val adapter = binding.recyclerView.adapter as InventoryFragmentAdapter
                val item = adapter.items[it]

                presenter.rename(item, value)
            }
        }
    }

    override fun onNetworkError(error: ResponseException?) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)

        // A 422 code is shown as the asset-in-work-order message; any other or null error goes to
        // the base handleError.
        if (error?.code == 422) {
            showAlertDialog(R.string.error, R.string.asset_delete_work_order_exists)
        } else {
            handleError(error)
        }
    }

    override fun onFolderError(error: ResponseException) {
        binding.progressView.setVisible(false)
        // Codes 422 to 424 map to fixed folder messages; other codes fall through to handleError
        // below.
        val messageId = when (error.code) {
            422 -> "Folders containing subfolders cannot be deleted."
            423 -> "Folders that are used in Work cannot be deleted."
            424 -> "Folders containing inventory items that are used in Work cannot be deleted."
            else -> null
        }
        messageId?.let { msg ->
            showAlertDialog("Error", msg)
        } ?: handleError(error)
    }

    /**
     * Hides the progress view and lets the adapter insert the new asset.
     */
    override fun onAdded(item: InventoryAssetSearchResponseItem) {
        binding.progressView.setVisible(false)

        (binding.recyclerView.adapter as InventoryFragmentAdapter).onItemAdded(item)
    }

    /**
     * The adapter finds and replaces the renamed item; the progress view is hidden first because
     * the presenter's work has finished.
     */
    override fun onRenamed(item: Any) {
        binding.progressView.setVisible(false)

        (binding.recyclerView.adapter as InventoryFragmentAdapter).updateItem(item)
        setTestIdle()
    }

    override fun onRemoved(item: Any) {
        binding.progressView.setVisible(false)

        (binding.recyclerView.adapter as InventoryFragmentAdapter).removeItem(item)
        setTestIdle()
    }

    /**
     * Opening through the launcher lets the result callback below record a folder to return to.
     */
    private fun openAssetDetail(assetId: String) {
        assetDetailActivityResult.launch(AssetDetailActivity.newIntent(requireContext(), assetId, 0L))
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires.
     */
    private val assetDetailActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result carrying an "id" extra sets the target; onResume then walks up the
            // back stack toward that folder.
            result.data?.getStringExtra("id")?.let { parentId ->
                InventoryFragment.navBackTargetParentId = parentId
            }
        }
    }

    companion object {
        /**
         * Kept on the companion so it survives the back stack's instances being recreated; it
         * stays non-null until the fragment whose parentId matches resumes.
         */
        var navBackTargetParentId : String?= null
        const val paramId = "id"
        const val paramLocalId = "localId"
    }

}
