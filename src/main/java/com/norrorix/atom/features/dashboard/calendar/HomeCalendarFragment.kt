/*
 * Shows a strip of calendar dates above a paged list of work orders for the selected date. Tapping
 * a date sets the month title and asks HomeCalendarViewModel for page 1. The fragment collects the
 * view model's list flow to update rows, per-date counts, spinners and the empty view, and ignores
 * results for any date other than the selected one. Scrolling to the list's end loads the next
 * page, and pull-to-refresh reloads page 1. Other flows push download, upload and task changes
 * into the row adapter, and row menus go through a bottom sheet that reads selectedWorkViewModel.
 */
package com.norrorix.atom.features.dashboard.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewHomeCalendarBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.SearchPresenter
import com.norrorix.atom.features.dashboard.createnew.CreateNewDialogFragment
import com.norrorix.atom.features.dashboard.downloaded.work.WorkListItemMenuHelper
import com.norrorix.atom.features.dashboard.search.workorder.SearchWorkOrderListAdapter
import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setBackgroundTintColor
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.foundation.extension.toUTCDate
import com.norrorix.atom.foundation.extension.format
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.time.ZoneOffset
import java.util.TimeZone
import kotlin.math.max
import timber.log.Timber

class HomeCalendarFragment : BaseFragment<ViewHomeCalendarBinding>(), HasRecyclerView,
    GenericBottomSheetDialogFragment.Delegate {

    /**
     * May be assigned before onCreate; if it is not, onCreate takes it from the host, which must
     * then be a DashboardActivity or the cast throws.
     */
    lateinit var searchPresenter: SearchPresenter
    /**
     * The row whose menu button was last tapped. Both bottom sheet callbacks read it, and it stays
     * set after the sheet closes.
     */
    private var selectedWorkViewModel: WorkListItemViewModel? = null

    private var repository: Repository? = AtomApplication.repository()
    var downloadManager: WorkOrderDownloadManager? = AtomApplication.workDownloadManager()
    var uploadManager: UploadManager = UploadManager.shared

    /**
     * The factory runs on first access of viewModel, so searchPresenter must already be set by
     * then; onCreate guarantees this before onViewCreated touches the flows.
     */
    private val viewModel: HomeCalendarViewModel by viewModels {
        HomeCalendarViewModel.Factory(
            repository = repository,
            workOrderDownloadManager = downloadManager, uploadManager = uploadManager, searchPresenter = searchPresenter
        )
    }

    internal val dateListAdapter by lazy {
        // A date tap shows the month name and four-digit year as the title, then requests page 1
        // as a normal load rather than a refresh.
        HomeCalendarFragmentDateListAdapter { date ->
            binding.monthNameView.text = date.format("MMMM yyyy")
            viewModel.loadList(date, page = 1, isRefresh = false)
        }
    }

    private val listAdapter: SearchWorkOrderListAdapter by lazy {
        SearchWorkOrderListAdapter(uploadManager, downloadManager, menuButtonVisible = true) { view, indexPath, _ ->
            if (binding.progressView.visibility == View.VISIBLE || binding.swipeRefresh.isRefreshing || binding.bottomProgressView.visibility == View.VISIBLE) {
                return@SearchWorkOrderListAdapter
            }
            val item = listAdapter.items[indexPath.row]
            // Pairs each loaded row's local id with its server id, using 0L and an empty string
            // where one is missing. This list lets the opened screen step through the same rows.
            val ids = listAdapter.items.map { Pair(it.work.localId ?: 0L, it.work.id ?: "") }
            // The menu button opens the row menu and the description opens its tasks. Any other
            // view, including a null one, opens the detail screen.
            when (view?.id) {
                R.id.menuButton -> {
                    selectedWorkViewModel = item
                    // The row index is passed as the request code, but onGetBottomSheetItems works
                    // from selectedWorkViewModel instead.
                    val bottomSheet = GenericBottomSheetDialogFragment.newInstance(indexPath.row, item.work.name, useIconTint = true)
                    bottomSheet.show(childFragmentManager, "bottomMenu")
                }
                R.id.descView -> {
                    WorkListItemMenuHelper.openWorkTasks(this, item.work, ids)
                }
                else -> {
                    startActivity(WorkOrderDetailActivity.newIntent(requireContext(), item.work.localId, item.work.id, workListToNavigate = ids))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::searchPresenter.isInitialized) {
            searchPresenter = (activity as DashboardActivity).searchPresenter
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewHomeCalendarBinding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(listAdapter)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupSwipeRefresh leaves pull-to-refresh disabled until the first Success or Error
        // result enables it.
        setupEmptyView()
        setupDateListView()
        setupAddButton()
        setupSwipeRefresh()
        setupPaging()

        viewModel.listObservable.onEach { result ->
            when (result) {
                is LiveDataResult.Success -> {
                    // Results for a date other than the selected one are stale and ignored
                    if (dateListAdapter.selectedDate == result.data?.first) {
                        val (_, countMap, model) = result.data
                        dateListAdapter.workCountMap = countMap
                        listAdapter.updateList(model.totalCount, model.page, model.data)
                        // Page 1 is a fresh list. The scroll to the top is posted so it runs after
                        // the adapter change has been laid out, and the add button is set up
                        // again.
                        if (model.page == 1) {
                            binding.recyclerView.post {
                                binding.recyclerView.scrollToPosition(0)
                            }
                            setupAddButton()
                        }
                    }
                    // Even a stale result clears every loading indicator and re-enables refresh,
                    // so a date switch never leaves a spinner stuck.
                    binding.emptyViewContainer.emptyView.setVisible(listAdapter.items.isEmpty())
                    binding.progressView.setVisible(false)
                    showBottomProgressView(false)
                    binding.swipeRefresh.isRefreshing = false
                    binding.swipeRefresh.isEnabled = true
                }
                is LiveDataResult.Error -> {
                    handleError(result.error)
                    binding.emptyViewContainer.emptyView.setVisible(listAdapter.items.isEmpty())
                    binding.progressView.setVisible(false)
                    showBottomProgressView(false)
                    binding.swipeRefresh.isRefreshing = false
                    binding.swipeRefresh.isEnabled = true
                }
                is LiveDataResult.Loading -> {
                    // During pull-to-refresh the swipe spinner already shows progress. Otherwise
                    // page 1 uses the full-screen spinner and later pages use the bottom one.
                    if (!binding.swipeRefresh.isRefreshing) {
                        if (result.page == 1) {
                            binding.progressView.setVisible(true)
                        } else {
                            showBottomProgressView(true)
                        }
                    }
                    binding.emptyViewContainer.emptyView.setVisible(false)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.workUpdateObservable.onEach { (action, data) ->
            if (action == WorkOrderUpdateAction.DownloadStatus) {
                listAdapter.onWorkOrderDownloadStatusUpdated(update = data as WorkDownloadUpdate)
            } else if (action == WorkOrderUpdateAction.PendingUploadStatus) {
                listAdapter.onWorkUploadStatusChanged()
            } else {
                listAdapter.onWorkOrderUpdated(workOrder = data as WorkOrder)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.workTaskUpdateObservable.onEach { result ->
            listAdapter.onTaskUpdated(update = result)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        // The listener is a fragment field that outlives the view, so it is detached from the date
        // list before the view goes away.
        binding.dateListView.removeOnScrollListener(dateScrollListener)
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Applied only when isTest() is true. The bottom padding takes the larger of the
        // navigation and keyboard insets, so bottoms of 48 and 800 give 800.
        if (getAtomApplication().isTest()) {
            binding.appBarLayout.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
        }
    }

    private fun setupEmptyView() {
        binding.emptyViewContainer.messageView.text = getString(R.string.no_work)
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_work)
        binding.emptyViewContainer.emptyView.setVisible(true)
    }

    /**
     * When the date strip settles idle and can scroll down no further, the first visible position
     * picks the week. That week's start date sets the title, and the adapter stores the position.
     */
    internal val dateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val offset = manager.findFirstVisibleItemPosition()
                val date = dateListAdapter.getWeekStartDateOfPosition(offset)
                binding.monthNameView.text = date.format("MMMM yyyy")
                dateListAdapter.weekPosition = offset
            }
        }
    }

    private fun setupAddButton() {
        // Without either permission the floating button is left untouched.
        if (UserPermissionChecker.hasAnyPermission(Permission.AddWorkOrder, Permission.AddAsset)) {
            binding.floatingButton.show()
            // Clearing the tint lets the add icon keep its own colors over the white background.
            ImageViewCompat.setImageTintList(binding.floatingButton, null)
            binding.floatingButton.setImageResource(R.drawable.ic_global_add)
            binding.floatingButton.setBackgroundTintColor(android.R.color.white)
            binding.floatingButton.setOnClickListener {
                val date = dateListAdapter.selectedDate.toUTCDate()
                Timber.d("calendar date: ${date.toCalendar(TimeZone.getTimeZone(ZoneOffset.UTC)).timeInMillis}")
                // The selected date is turned into a UTC Date and then into a Calendar in the UTC
                // zone, so the new-item dialog gets the same day regardless of the device zone.
                CreateNewDialogFragment.newInstance(date = dateListAdapter.selectedDate.toUTCDate().toCalendar(TimeZone.getTimeZone(ZoneOffset.UTC))).show(childFragmentManager, "createNew")
            }
        }
    }

    private fun setupSwipeRefresh() {
        // Disabled here until the first list result arrives.
        binding.swipeRefresh.isEnabled = false
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.colorAccent))
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = true
            // A refresh always restarts at page 1 of the currently selected date.
            viewModel.loadList(dateListAdapter.selectedDate, page = 1, isRefresh = true)
        }
    }

    private fun setupPaging() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when the list is idle at its end. The spinner check
                // stops a second request while one is already running.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (binding.progressView.visibility == View.VISIBLE || binding.swipeRefresh.isRefreshing || binding.bottomProgressView.visibility == View.VISIBLE) {
                        return
                    }
                    viewModel.loadNext(dateListAdapter.selectedDate)
                }
            }
        })
    }

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        // A null manager or no selected row counts as not downloaded, which picks the menu
        // variant.
        val existsInLocal = downloadManager?.isDownloaded(selectedWorkViewModel?.work?.id) ?: false
        return WorkListItemMenuHelper.getMenu(existsInLocal)
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // The lambda's viewModel is the selected row, not the fragment's view model. Any menu
        // position leads to the same download-or-remove call for that row.
        selectedWorkViewModel?.let { viewModel ->
            WorkListItemMenuHelper.downloadOrRemoveLocalWork(
                activity as FragmentActivity, downloadManager, uploadManager, viewModel.work
            )
        }
    }

    private fun showBottomProgressView(show: Boolean) {
        binding.bottomProgressView.setVisible(show)
        // Visibility changes at once, but the padding is posted so the spinner's measured height
        // is known. For example, a height of 40 with margins of 8 and 8 gives 56, which keeps the
        // last rows clear of the spinner. Hiding resets the padding to 0.
        binding.bottomProgressView.post {
            val padding = if (show) {
                val params = binding.bottomProgressView.layoutParams as CoordinatorLayout.LayoutParams
                binding.bottomProgressView.height + params.topMargin + params.bottomMargin
            } else {
                0
            }
            binding.recyclerView.setBottomPadding(padding)
        }
    }
}
