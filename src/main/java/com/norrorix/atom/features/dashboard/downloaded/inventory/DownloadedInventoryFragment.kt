/*
 * Shows the downloaded inventory assets in a paged list and lets the user open, copy or remove
 * each one. DownloadedInventoryFragmentPresenter does the loading and removal, and reports back
 * through the View contract callbacks below. The presenter is created in onCreate, subscribed in
 * onViewCreated and unsubscribed in onDestroyView, so its callbacks only touch the binding while
 * the view exists. A menu tap stores the asset in selectedAsset and opens a bottom sheet; its
 * single entry leads to a confirm dialog and then to presenter.removeFromDownloaded.
 */
package com.norrorix.atom.features.dashboard.downloaded.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.foundation.extension.copyToClipBoard
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class DownloadedInventoryFragment :
        BaseFragment<ViewRecyclerviewBinding>(),
        HasRecyclerView,
        DownloadedInventoryFragmentPresenterContract.View,
        GenericBottomSheetDialogFragment.Delegate {

    /**
     * Set on every row tap that is not a copy request and read later by onBottomSheetSelected;
     * while null, a bottom sheet selection does nothing.
     */
    private var selectedAsset: InventoryAsset? = null

    private lateinit var presenter: DownloadedInventoryFragmentPresenter

    /**
     * Nullable because the repository may be absent; it is handed to the presenter unchanged.
     * These fields are read when onCreate builds the presenter and when onCreateRecyclerView
     * builds the adapter, so replacing them only has an effect before those calls.
     */
    var inventoryUseCase: InventoryUseCases? = AtomApplication.repository()?.inventoryUseCases
    var schemaManager: SchemaPresenter = AtomApplication.schemaManager()
    var uploadManager: UploadManager = UploadManager.shared
    var offlineMapDownloadInfoProvider: OfflineMapDownloadInfoProvider = OfflineMapDownloadInfoProvider.shared()
    var syncManager: SyncManager = AtomApplication.syncManager()

    /**
     * The three subtitle, selectable and tint overrides only forward to the Delegate interface's
     * default implementations; the explicit super<...> picks that interface as the source.
     */
    override fun onGetBottomSheetItemSubtitle(requestCode: Int, position: Int): String? {
        return super<GenericBottomSheetDialogFragment.Delegate>.onGetBottomSheetItemSubtitle(
                requestCode,
                position
        )
    }

    override fun onGetBottomSheetItemsSelectable(requestCode: Int): List<Boolean>? {
        return super<GenericBottomSheetDialogFragment.Delegate>.onGetBottomSheetItemsSelectable(
                requestCode
        )
    }

    override fun onGetBottomSheetItemsTintColor(requestCode: Int): List<Int>? {
        return super<GenericBottomSheetDialogFragment.Delegate>.onGetBottomSheetItemsTintColor(
                requestCode
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewRecyclerviewBinding {
        return ViewRecyclerviewBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withItemDecoration(BaseDividerItemDecoration(requireContext()))
                .withAdapter(
                        DownloadedInventoryFragmentAdapter(schemaManager, uploadManager) { view, indexPath, copyToClipBoard ->
                            val adapter = (binding.recyclerView.adapter as DownloadedInventoryFragmentAdapter)
                            // The tapped row's indexPath.row is looked up in the adapter's list as
                            // it stands at tap time.
                            val item = adapter.list!![indexPath.row]
                            if (copyToClipBoard) {
                                requireActivity().copyToClipBoard(R.string.clipboard_label_inventory_name, item.name)
                            } else {
                                selectedAsset = item
                                // The menu button opens the bottom sheet with request code 0. Any
                                // other view in the row opens the detail screen, passing both the
                                // server id and the local id.
                                if (view?.id == R.id.menuButton) {
                                    GenericBottomSheetDialogFragment.newInstance(0, item.name, true).show(childFragmentManager, "bottomMenu")
                                } else {
                                    startActivity(AssetDetailActivity.newIntent(requireContext(), item.id, item.localId))
                                }
                            }
                        }
                )
                .withOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Reached the bottom of the list: request the next page
                        if (!recyclerView.canScrollVertically(1)) {
                            // onScrolled runs on each scroll event while the list is at its end,
                            // and also when the list is too short to scroll, so loadMore can be
                            // called several times in a row.
                            presenter.loadMore()
                        }
                    }
                })
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.presenter = DownloadedInventoryFragmentPresenter(
                schemaManager,
                uploadManager,
                inventoryUseCase,
                offlineMapDownloadInfoProvider
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_category)
        binding.emptyViewContainer.messageView.setText(R.string.empty_downloaded_assets)

        // Marked busy before subscribing; the first onDataLoaded, onDeleted or onUpdated callback
        // marks it idle again.
        setTestBusy()

        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribing before super.onDestroyView stops presenter callbacks from reaching the
        // binding after the view is torn down.
        this.presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
            statusBarInsets: Insets,
            navigationBarsInsets: Insets,
            imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Insets are applied as padding only when the application reports isTest.
        if (getAtomApplication().isTest()) {
            binding.root.setTopPadding(statusBarInsets.top)
            // The bottom padding covers whichever is taller. For example, a 48 px navigation bar
            // and a 300 px keyboard give 300 px.
            binding.root.setBottomPadding(
                    Math.max(navigationBarsInsets.bottom, imeInsets.bottom)
            )
        }
    }

    /**
     * Opens the dashboard drawer instead of going back. This cast requires the host activity to be
     * DashboardActivity.
     */
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onDataLoaded(totalCount: Int, list: List<InventoryAsset>, append: Boolean) {
        binding.progressView.setVisible(false)
        val adapter = (binding.recyclerView.adapter as DownloadedInventoryFragmentAdapter)

        // append adds a further page to the end of the list; otherwise the whole list is replaced,
        // for example on the first load.
        if (append) {
            adapter.add(list.toMutableList())
        } else {
            adapter.list = list.toMutableList()
        }

        // The empty view is shown when the adapter has no list or an empty one, after either an
        // append or a replace.
        binding.emptyViewContainer.emptyView.setVisible(adapter.list == null || adapter.list!!.isEmpty())

        setTestIdle()
    }

    override fun onDeleted(localId: Long, id: String) {
        binding.progressView.setVisible(false)
        val adapter = (binding.recyclerView.adapter as DownloadedInventoryFragmentAdapter)
        // The adapter drops the row that matches both the local id and the server id, then the
        // empty state is checked again.
        adapter.onDeleted(localId, id)
        binding.emptyViewContainer.emptyView.setVisible(adapter.list == null || adapter.list!!.isEmpty())
        setTestIdle()
    }

    /**
     * The row count is unchanged here, so the empty view is left as it is.
     */
    override fun onUpdated(index: Int) {
        binding.progressView.setVisible(false)
        val adapter = (binding.recyclerView.adapter as DownloadedInventoryFragmentAdapter)
        adapter.onUpdated(index)
        setTestIdle()
    }

    override fun onProgress() {
        // The empty view is hidden while loading so it never shows on top of the progress view.
        binding.emptyViewContainer.emptyView.setVisible(false)
        binding.progressView.setVisible(true)
        setTestBusy()
    }

    /**
     * The sheet has a single delete entry, which is why onBottomSheetSelected ignores both
     * requestCode and position.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        return mutableListOf(
                Pair(R.drawable.ic_minus_circle, R.string.delete_from_downloaded)
        )
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        val item = selectedAsset ?: return

        showConfirmDialog(
                R.string.remove_downloaded_from_device_title,
                if (uploadManager.hasPendingUploads(UploadSubjectType.Inventory, item.localId)) {
                    R.string.remove_pending_inventory_asset_from_device_message
                } else {
                    R.string.remove_inventory_asset_from_device_message
                },
                R.string.remove
        ) { remove(item) }
    }

    override fun onUploadTasksChanged() {
        val adapter = (binding.recyclerView.adapter as DownloadedInventoryFragmentAdapter)
        // Forwarded to the adapter, which was built with the same uploadManager, so rows can
        // refresh their upload state.
        adapter.onUploadTasksChanged()
    }

    private fun remove(item: InventoryAsset) {
        presenter.removeFromDownloaded(item)
    }
}
