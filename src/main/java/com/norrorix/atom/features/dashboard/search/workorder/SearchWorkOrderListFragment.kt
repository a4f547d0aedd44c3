/*
 * Shows work-order keyword search results in a paged list. In onViewCreated it builds a presenter
 * around the parent search dialog's presenter and subscribes to it. The presenter then drives the
 * view through onProgress, onSearchResult and onNetworkError, and forwards download, upload,
 * work-order and task changes, which are passed on to the adapter. Scrolling to the end asks the
 * presenter for the next page. The menu button opens a bottom sheet, and the row it was opened for
 * is kept in selectedWorkViewModel for the sheet callbacks.
 */
package com.norrorix.atom.features.dashboard.search.workorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.dashboard.downloaded.work.WorkListItemMenuHelper
import com.norrorix.atom.features.dashboard.search.KeywordSearchTabDialogFragment
import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.viewbinding.showBottomProgressView
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager

/**
 * A fragment containing the "Work Order" search result list.
 */
class SearchWorkOrderListFragment : BaseFragment<ViewRecyclerviewBinding>(), HasRecyclerView,
                SearchWorkOrderListFragmentPresenterContract.View, GenericBottomSheetDialogFragment.Delegate {

    companion object {
        /**
         * Request code for the single bottom sheet; neither sheet callback reads the code back.
         */
        private const val BOTTOM_SHEET_MENU = 0
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewRecyclerviewBinding {
        return ViewRecyclerviewBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onViewCreated and cleared of its view in onDestroyView; reading it before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: SearchWorkOrderListFragmentPresenter

    /**
     * May be null, so every use below goes through a null-safe call.
     */
    private val downloadManager = AtomApplication.workDownloadManager()
    private val uploadManager = UploadManager.shared
    private val repository = AtomApplication.repository()

    /**
     * The first read of the lazy adapter happens here, which creates it.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder =
            RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                    BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()

    /**
     * Each click looks the item up again by row in currentList; if that row no longer exists, the
     * click is ignored.
     */
    private val adapter: SearchWorkOrderListAdapter  by lazy { SearchWorkOrderListAdapter(uploadManager, downloadManager, true) { view, indexPath, item ->
        val device = adapter.currentList.getOrNull(indexPath.row)
        if (device != null) {
            // Every listed item becomes a (localId, id) pair, with 0L and "" standing in for
            // nulls, and the whole list goes to the task or detail screen.
            val idList =
                    adapter.currentList.map { Pair(it.work.localId ?: 0L, it.work.id ?: "") }
            when {
                // Routed by the clicked view's id: the menu button opens the bottom sheet, the
                // description opens tasks, and any other view opens the detail screen.
                view?.id == R.id.menuButton -> onWorkItemMenuSelected(device)
                view?.id == R.id.descView -> WorkListItemMenuHelper.openWorkTasks(this, device.work, idList)
                else -> startActivity(WorkOrderDetailActivity.newIntent(requireContext(), device.work.localId, device.work.id, null, null, idList, null))
            }

        }

    } }

    /**
     * Sets up after the view has been created.
     *
     * @param view The view.
     * @param savedInstanceState Saved instance state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        setupPagination()
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
        binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
        // Fails with a cast exception unless the parent is a KeywordSearchTabDialogFragment. After
        // subscribing, every keyword change triggers a page-1 search.
        presenter = SearchWorkOrderListFragmentPresenter(repository?.workUseCases, downloadManager, uploadManager, (parentFragment as KeywordSearchTabDialogFragment).presenter)
        presenter.subscribe(this)
    }

    /**
     * Called when the view previously created by onCreateView has been detached from the fragment
     */
    override fun onDestroyView() {
        // Runs before super so that no presenter callback reaches the binding of a destroyed view.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    private fun setupPagination() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires only when the list can't scroll further down and scrolling has stopped.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A visible bottom indicator means a later page is already loading, so no
                    // second request is sent.
                    if (binding.bottomProgressView.isVisible) {
                        return
                    }
                    if (adapter.items.size < adapter.totalCnt) {
                        // Integer division gives the next page: 50 items with pageSize 25 give
                        // page 3, while 30 items give page 2. The presenter drops a page above 1
                        // while a request is still loading.
                        val page = adapter.items.size / presenter.pageSize + 1
                        presenter.loadMore(page)
                    }
                }
            }
        })
    }

    /**
     * The work order list fetch complete.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onSearchResult(totalCnt: Int, page: Int, items: List<WorkListItemViewModel>) {


        // Both indicators are hidden, whichever page this result is for.
        binding.progressView.setVisible(false)
        binding.showBottomProgressView(false)
        adapter.updateList(totalCnt, page, items ?: emptyList())
        // The empty view shows whenever the adapter holds no items, including the empty result the
        // presenter sends for a blank keyword.
        binding.emptyViewContainer.emptyView.setVisible(!adapter.items.isNotEmpty())
        // Pairs with setTestBusy in onProgress; onNetworkError also ends the busy state.
        setTestIdle()
    }

    /**
     * The work order list fetch in progress.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onProgress(page: Int) {

        setTestBusy()
        binding.emptyViewContainer.emptyView.setVisible(false)
        // Page 1 is a fresh search and uses the full-screen indicator; later pages use the bottom
        // one, which the scroll listener checks.
        if (page > 1) {
            binding.showBottomProgressView(true)
        } else {
            binding.progressView.setVisible(true)
        }
    }

    /**
     * Temp upload status transition.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onBackgroundUploadStatusChanged() {
        adapter.onWorkUploadStatusChanged()
    }

    /**
     * Work order update transition.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onWorkOrderUpdated(work: WorkOrder) {
        // Sent by the presenter for every work-order change except deletions, which arrive at
        // onWorkOrderRemoved.
        adapter.onWorkOrderUpdated(work)
    }

    /**
     * Work order remove transition.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onWorkOrderRemoved(work: WorkOrder) {
        adapter.onWorkOrderRemoved(work)
    }

    /**
     * Work task members update transition.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onWorkTaskUpdated(update: WorkOrderManager.TaskUpdateResult) {
        // The presenter only forwards member and user-group add or remove task actions.
        adapter.onTaskUpdated(update)
    }

    /**
     * Work order download status transition.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onDownloadStatusChanged(update: WorkDownloadUpdate) {
        adapter.onWorkOrderDownloadStatusUpdated(update)
    }

    /**
     * The work order list fetch failed.
     *
     * @see "SearchWorkOrderListFragmentPresenterContract.View"
     */
    override fun onNetworkError(error: Throwable) {
        // List contents are kept; only the indicators go and the error is handed to handleError.
        binding.progressView.setVisible(false)
        binding.showBottomProgressView(false)
        handleError(error)
        setTestIdle()
    }

    /**
     * Set when a menu opens and never cleared, so it always holds the last row whose menu was
     * shown.
     */
    private var selectedWorkViewModel: WorkListItemViewModel? = null

    private fun onWorkItemMenuSelected(workViewModel: WorkListItemViewModel) {
        selectedWorkViewModel = workViewModel
        GenericBottomSheetDialogFragment.newInstance(BOTTOM_SHEET_MENU, workViewModel.work.name, true).show(childFragmentManager, "bottomMenu")
    }

    /**
     * Return bottom items.
     *
     * @param requestCode The dialog request code.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {

        // Counts as not downloaded when there is no download manager or no selected row, and the
        // menu entries follow this flag.
        val downloaded = downloadManager?.isDownloaded(selectedWorkViewModel?.work?.id) ?: false
        return WorkListItemMenuHelper.getMenu(downloaded)
    }

    /**
     * Return bottom item index is selected.
     *
     * @param requestCode The bottom sheet dialog request code.
     * @param position The selected item position.
     */
    override fun onBottomSheetSelected(requestCode: Int, position: Int) {

        // Acts on the row saved when the menu opened, whatever position was picked, and does
        // nothing if no row was saved.
        selectedWorkViewModel?.let {
            WorkListItemMenuHelper.downloadOrRemoveLocalWork(activity as BaseActivity<*>,
                    downloadManager, uploadManager, it.work)
        }
    }
}
