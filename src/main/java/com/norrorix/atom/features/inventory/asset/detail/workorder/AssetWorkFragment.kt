/*
 * Shows the work orders linked to one asset as a paged list inside the asset detail screen, with a
 * sub-toolbar that can start creating a new one. In onViewCreated the fragment builds its
 * presenter around the detail presenter and subscribes to it. The presenter then reports list
 * pages, progress, errors, and upload, download and task changes through the View contract
 * callbacks, and most of these are passed on to the lazily built adapter. Scrolling to the bottom
 * asks for the next page, and the row menu opens a bottom sheet that acts on the remembered item.
 * The presenter is unsubscribed in onDestroyView.
 */
package com.norrorix.atom.features.inventory.asset.detail.workorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSubnavRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragment
import com.norrorix.atom.features.dashboard.downloaded.work.WorkListItemMenuHelper
import com.norrorix.atom.features.dashboard.search.workorder.SearchWorkOrderListAdapter
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.inventory.asset.detail.base.AssetDetailSubFragment
import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.PagingResponse
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager

class AssetWorkFragment : AssetDetailSubFragment<ViewAppbarSubnavRecyclerview2Binding>(),
    HasRecyclerView, AssetWorkFragmentPresenterContract.View {

    /**
     * Passed to both the presenter and the adapter, so they see the same download state. It is
     * read with a safe call further down.
     */
    private val downloadManager = AtomApplication.workDownloadManager()
    private val uploadManager = UploadManager.shared

    /**
     * Assigned in onViewCreated before setupSubToolbar, setupPaging and any callback read it, so
     * touching it earlier would throw.
     */
    private lateinit var presenter: AssetWorkFragmentPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSubnavRecyclerview2Binding {
        return ViewAppbarSubnavRecyclerview2Binding.inflate(layoutInflater)
    }

    override val tabToolbar: Toolbar
        get() = binding.appBarLayoutContainer.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
        // The hosting activity's presenter wins, assetDetailPresenter is the fallback, and with
        // neither one the view cannot be built.
        val presenter = (activity as? AssetDetailActivity)?.presenter
            ?: assetDetailPresenter
            ?: throw RuntimeException("Inject AssetDetailActivityPresenter mock to test")
        // The local val shadows the field, so the field has to be assigned through this.presenter.
        this.presenter = AssetWorkFragmentPresenter(downloadManager, uploadManager, presenter)

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_work_off)
        binding.emptyViewContainer.messageView.setText(R.string.empty_no_workorder)

        // These run after the presenter exists because setupSubToolbar reads its detail response.
        // subscribe comes last so that callbacks only reach views that are already configured.
        setupSubToolbar()
        setupPaging()
        this.presenter.subscribe(this)

    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(adapter)
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .build()
    }

    override fun onDestroyView() {
        // Unsubscribing before super stops presenter callbacks from reaching the binding once the
        // view is torn down.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Clears any bottom padding the base call may have put on the root. The list gets its own
        // bottom padding from showBottomProgressView.
        binding.root.setBottomPadding(0)
    }

    private fun setupSubToolbar() {
        binding.subToolbar.menu.clear()

        val asset = presenter.detailPresenter.response?.asset
        // The add menu appears only when the asset is already loaded, the user has AddWorkOrder,
        // localId is exactly 0L and archived is not true, where null counts as not archived.
        // Because this runs once per view, an asset loaded later does not add the menu.
        if (asset != null
            && UserPermissionChecker.hasPermission(Permission.AddWorkOrder)
            && asset.localId == 0L && asset.archived != true) {
            binding.subToolbar.inflateMenu(R.menu.add)
            // The menu only holds the add entry, so any item click opens the create dialog for
            // this asset.
            binding.subToolbar.setOnMenuItemClickListener {
                CreateWorkOrderDialogFragment.newInstance(asset)
                    .show(childFragmentManager, "createWorkOrder")
                true
            }
        }
    }

    private fun updateSubToolbarTitle() {
        val cnt = adapter.totalCnt
        // The plural form is picked by cnt and cnt also fills the placeholder. The title becomes
        // null when the fragment has no context.
        binding.subToolbar.title = context?.resources?.getQuantityString(R.plurals.number_of_workorders, cnt, cnt)
    }

    private fun setupPaging() {
        // Load the next page once the list is scrolled to the bottom
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom edge, and waiting for IDLE
                // fires the check once per settled scroll rather than on every frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!presenter.isLoading && adapter.totalCnt > adapter.items.size) {
                        // Pages are numbered from 1 here. For example, with pageSize 20 and 40
                        // loaded items, page is 2 and page 3 is requested; integer division floors
                        // a partial last page.
                        val page = adapter.items.size / presenter.pageSize
                        presenter.load(page + 1)
                    }
                }
            }
        })
    }
    /**
     * The click lambda reads adapter itself, which works because clicks only arrive after the lazy
     * value exists. An out-of-range row yields null and the click is ignored.
     */
    private val adapter: SearchWorkOrderListAdapter by lazy {
        SearchWorkOrderListAdapter(uploadManager, downloadManager, true) { v, indexPath, _ ->
            adapter.items.getOrNull(indexPath.row)?.let { item ->
                val ids = (adapter.items.map { Pair(it.work.localId ?: 0L, it.work.id.orEmpty())})
                // The clicked child view picks the action: the menu button opens the bottom sheet,
                // the description opens tasks, and anything else opens the detail screen.
                if (v?.id == R.id.menuButton) {
                    onWorkItemMenuSelected(item)
                }
                else if (v?.id == R.id.descView) {
                    WorkListItemMenuHelper.openWorkTasks(this, item.work, ids)
                }
                else {
                    startActivity(
                        WorkOrderDetailActivity.newIntent(
                            requireActivity(),
                            item.work.localId,
                            item.work.id,
                            workListToNavigate = ids
                        ))
                }
            }
        }
    }

    override fun onInventoryDetailLoaded(response: AssetDetailResponse) {
        tabToolbar.title = response.asset.name
    }

    override fun onListLoaded(response: PagingResponse<List<WorkListItemViewModel>>) {
        binding.progressView.setVisible(false)
        showBottomProgressView(false)
        // The title and the empty view are worked out from the adapter after the update, so they
        // reflect the merged list and not just this page.
        adapter.updateList(response.totalCount, response.page, response.data)
        updateSubToolbarTitle()
        binding.emptyViewContainer.emptyView.setVisible(adapter.items.isEmpty())
    }

    override fun onBackgroundUploadStatusChanged() {
        adapter.onWorkUploadStatusChanged()
    }

    override fun onWorkAdded(work: WorkOrder) {
        adapter.onWorkOrderUpdated(work)
    }

    /**
     * An update that removes the work order takes the row out; any other update refreshes it in
     * place.
     */
    override fun onWorkOrderUpdated(work: WorkOrder, isRemoved: Boolean) {
        if (!isRemoved) {
            adapter.onWorkOrderUpdated(work)
        }
        else {
            adapter.onWorkOrderRemoved(work)
        }
    }

    override fun onWorkTaskUpdated(update: WorkOrderManager.TaskUpdateResult) {
        adapter.onTaskUpdated(update)
    }

    override fun onDownloadStatusUpdated(update: WorkDownloadUpdate) {
        adapter.onWorkOrderDownloadStatusUpdated(update)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        showBottomProgressView(false)
        handleError(error)
    }

    override fun onProgress() {
        // The paramless form always uses the full overlay and hides the bottom bar.
        binding.progressView.setVisible(true)
        showBottomProgressView(false)
    }

    override fun onProgress(page: Int) {
        // Page 1 covers the list with the full progress view, while later pages show only the
        // bottom bar so loaded rows stay usable.
        if (page == 1) {
            binding.progressView.setVisible(true)
        }
        else {
            showBottomProgressView(true)
        }
    }

    override fun onRenamed(newName: String) {
        binding.progressView.setVisible(false)
        tabToolbar.title = newName
    }

    /**
     * This code tells this fragment's sheet apart from others handled by the base callbacks, which
     * get any other code.
     */
    private val itemMenuRequestCode = 1
    /**
     * Holds the item between opening the sheet and the user's choice. It stays null until a row
     * menu is first tapped.
     */
    private var selectedWorkModel: WorkListItemViewModel? = null

    private fun onWorkItemMenuSelected(item: WorkListItemViewModel) {
        selectedWorkModel = item
        GenericBottomSheetDialogFragment.newInstance(itemMenuRequestCode, item.work.name, true)
            .show(childFragmentManager, "bottomMenu")
    }

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        if (requestCode == itemMenuRequestCode) {
            // The menu set depends on whether the work is downloaded. A null manager, item or id
            // counts as not downloaded.
            return WorkListItemMenuHelper.getMenu(downloadManager?.isDownloaded(selectedWorkModel?.work?.id) ?: false).toMutableList()
        }
        return super.onGetBottomSheetItems(requestCode)
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        if (requestCode == itemMenuRequestCode) {
            // Every position in this sheet leads to the same helper call, and nothing happens if
            // no item was remembered.
            selectedWorkModel?.work?.let {
                WorkListItemMenuHelper.downloadOrRemoveLocalWork(activity as BaseActivity<*>, downloadManager, uploadManager, it)
            }
            return
        }
        super.onBottomSheetSelected(requestCode, position)
    }

    // Pads the list so its last rows stay visible above the bottom progress view
    private fun showBottomProgressView(show: Boolean) {
        binding.bottomProgressView.setVisible(show)
        // Posting waits for layout so the height is measured. For example, margins of 8 and 8 with
        // a height of 48 give 64 px of padding, and hiding the bar resets it to 0.
        binding.bottomProgressView.post {
        binding.recyclerView.setBottomPadding(if (show)
            (binding.bottomProgressView.layoutParams as CoordinatorLayout.LayoutParams).let { it.topMargin + it.bottomMargin + binding.bottomProgressView.height }
        else
            0)}
    }
}
