/*
 * Shows work-order search results in a scrolling list and routes taps on a row to the detail
 * screen, the task view or a download menu. The hosting dashboard activity supplies the search and
 * more-list presenters, which are combined into a local presenter that calls back through the View
 * methods here. Those callbacks replace the adapter's main items, set a second "more" list, or
 * refresh rows when work orders or background uploads change. Reaching the bottom of the list asks
 * the presenter for the next page. The tapped work order is kept in selectedWork because the
 * bottom sheet callbacks only receive a request code and a position.
 */
package com.norrorix.atom.features.dashboard.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewRecyclerviewFloatingbuttonBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.WorkOrderSearchItemUpdate
import com.norrorix.atom.features.dashboard.createnew.CreateNewDialogFragment
import com.norrorix.atom.features.dashboard.downloaded.work.WorkListItemMenuHelper
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setBackgroundTintColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

class SearchListFragment : BaseFragment<ViewRecyclerviewFloatingbuttonBinding>(),
        HasRecyclerView,
        SearchListFragmentPresenterContract.View,
        GenericBottomSheetDialogFragment.Delegate {

    /**
     * Created in onViewCreated, so the scroll listener and any callback that touches it before
     * then would throw an uninitialized-property error.
     */
    lateinit var presenter: SearchListFragmentPresenter

    private val uploadManager = UploadManager.shared
    /**
     * May be null: the menu then treats the work order as not downloaded.
     */
    private val downloadManager = AtomApplication.workDownloadManager()

    /**
     * Set when a row's menu button is tapped and read by both bottom sheet callbacks; it is not
     * cleared afterwards, only replaced by the next menu tap.
     */
    private var selectedWork: WorkOrderMapSearchItem? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewRecyclerviewFloatingbuttonBinding {
        return ViewRecyclerviewFloatingbuttonBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withAdapter(SearchListRecyclerAdapter(uploadManager) { view, indexPath, _ ->
                    with(binding.recyclerView.adapter as SearchListRecyclerAdapter) {
                        // A null from getWork makes the tap do nothing. Missing local IDs and IDs
                        // are replaced by defaults so that every row, from both the main and the
                        // more list, still yields exactly one pair.
                        getWork(indexPath)?.let { workOrderItem ->
                            // Local ID and ID pairs of all listed work orders, in list order
                            val ids: List<Pair<Long, String>> = listOfNotNull(items, moreItems).flatten()
                                .map { (it.localId ?: 0L) to (it.id ?: "") }

                            // A null view id falls through to the last branch, so it opens the
                            // detail screen just as a tap on any other part of the row does.
                            when (view?.id) {
                                R.id.menuButton -> {
                                    onItemMenuSelected(workOrderItem)
                                }
                                R.id.descView -> {
                                    WorkListItemMenuHelper.openWorkTasks(this@SearchListFragment, workOrderItem, ids)
                                }
                                else -> {
                                    startActivity(WorkOrderDetailActivity.newIntent(requireActivity(), workOrderItem.localId, workOrderItem.id, null, null, ids))
                                }
                            }
                        }
                    }
                }
                )
                .withItemDecoration(BaseDividerItemDecoration(requireContext()))
                .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both casts assume the host is a DashboardActivity; any other host fails with a
        // ClassCastException here.
        val searchCriteriaPresenter = (activity as DashboardActivity).searchPresenter
        val moreListPresenter = (activity as DashboardActivity).moreListPresenter
        presenter = SearchListFragmentPresenter(uploadManager, searchCriteriaPresenter, moreListPresenter)
        initRecyclerViewForPaging()
        initView()
        // Subscribing comes last so that callbacks find the adapter and views already set up;
        // onDestroyView unsubscribes before the view is torn down.
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
    }

    private fun initView() {
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_work_off)
        binding.emptyViewContainer.messageView.setText(R.string.empty_search_result)

        binding.floatingButton.setVisible(UserPermissionChecker.hasAnyPermission(Permission.AddWorkOrder, Permission.AddAsset))
        // The tint is cleared so the add icon keeps its own colours on the white background.
        ImageViewCompat.setImageTintList(binding.floatingButton, null)
        binding.floatingButton.setImageResource(R.drawable.ic_global_add)
        binding.floatingButton.setBackgroundTintColor(android.R.color.white)
        binding.floatingButton.setOnClickListener {
            val fragment = CreateNewDialogFragment.newInstance()
            fragment.show(childFragmentManager, "createNew")
        }
    }

    private fun initRecyclerViewForPaging() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Direction 1 means downward, so this checks that the list cannot scroll any
                // further down. Requiring the idle state fires loadMore once, when the scroll
                // settles, rather than during the fling.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadMore()
                }
            }
        })
    }

    override fun onLoadingStatusChanged(isLoading: Boolean) {
        val adapter = binding.recyclerView.adapter as SearchListRecyclerAdapter
        if (isLoading) {
            // Old results are dropped when a new load starts, while the more list is kept. For
            // example, with isLoading false, items empty and 3 more items, the empty view stays
            // hidden.
            adapter.items = null
        }
        binding.progressView.setVisible(isLoading)
        binding.emptyViewContainer.emptyView.setVisible(!isLoading && adapter.items.isNullOrEmpty() && adapter.moreItems.isNullOrEmpty())
        if (isLoading) {
            setTestBusy()
        } else {
            setTestIdle()
        }
    }

    override fun onDataLoaded(result: List<WorkOrderMapSearchItem>) {
        (binding.recyclerView.adapter as SearchListRecyclerAdapter).items = result.toMutableList()
        // The empty view shows only when both lists are null or empty.
        binding.emptyViewContainer.emptyView.setVisible(with(binding.recyclerView.adapter as SearchListRecyclerAdapter) { items.isNullOrEmpty() && moreItems.isNullOrEmpty() })
    }

    override fun onMoreListLoading() {
        binding.subProgressView.setVisible(true)
    }

    override fun onMoreListLoaded(totalCount: Int, list: List<WorkOrderMapSearchItem>) {
        // The secondary spinner is hidden before the adapter updates, so it never stays visible
        // after a page arrives.
        binding.subProgressView.setVisible(false)
        (binding.recyclerView.adapter as SearchListRecyclerAdapter).setMoreList(totalCount, list)
        binding.emptyViewContainer.emptyView.setVisible(with(binding.recyclerView.adapter as SearchListRecyclerAdapter) { items.isNullOrEmpty() && moreItems.isNullOrEmpty() })
    }

    override fun onMoreListError(error: Throwable) {
        binding.subProgressView.setVisible(false)
        // Hiding the secondary spinner here too keeps it from spinning forever after a failed
        // page.
        handleError(error)
    }

    override fun onWorkOrderUpdated(update: WorkOrderSearchItemUpdate) {
        with(binding.recyclerView.adapter as SearchListRecyclerAdapter) {
            onUpdate(update)
        }
    }

    override fun onBackgroundUploadStatusChanged() {
        with(binding.recyclerView.adapter as SearchListRecyclerAdapter) {
            // Every row is redrawn, because the upload status does not say which row changed.
            notifyDataSetChanged()
        }
    }

    private fun onItemMenuSelected(work: WorkOrderMapSearchItem) {
        selectedWork = work
        GenericBottomSheetDialogFragment
                .newInstance(0, work.name, true)
                .show(childFragmentManager, "bottomMenu")
    }

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        // If either the download manager or the selected work order is null, the menu is built as
        // for a work order that is not downloaded.
        val isDownloaded = downloadManager?.isDownloaded(selectedWork?.id) ?: false
        return WorkListItemMenuHelper.getMenu(isDownloaded)
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // The chosen position is not passed on; the helper decides between downloading and
        // removing for the stored work order, and nothing happens if none is stored.
        selectedWork?.let {
            WorkListItemMenuHelper.downloadOrRemoveLocalWork(
                activity = activity as BaseActivity<*>,
                downloadManager = downloadManager,
                uploadManager = uploadManager,
                work = it
            )
        }
    }
}
