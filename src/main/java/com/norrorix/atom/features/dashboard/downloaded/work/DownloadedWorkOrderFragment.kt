/*
 * Shows the downloaded work orders in a list, leaves loading and removal to a presenter, and
 * redraws itself from the presenter's callbacks. onCreate builds the presenter, onViewCreated
 * marks the screen busy and subscribes, and onDestroyView unsubscribes. onProgress shows the
 * spinner, and onDataLoaded, onDeleted and onUpdated hide it and mark the screen idle again. When
 * a row's menu button is tapped, the row is kept in selectedWork and a bottom sheet opens. Its
 * callback asks for confirmation and then has the presenter remove that work order.
 */
package com.norrorix.atom.features.dashboard.downloaded.work

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.GravityCompat
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewDashboardBinding
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.copyToClipBoard
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import kotlin.math.max

class DownloadedWorkOrderFragment : BaseFragment<ViewRecyclerviewBinding>(), HasRecyclerView,
    DownloadedWorkOrderFragmentPresenterContract.View, GenericBottomSheetDialogFragment.Delegate {

    companion object {
        private const val REQ_SHEET_WORK_OPTION = 0
    }

    /**
     * Assigned in onCreate, so it exists before onViewCreated subscribes to it.
     */
    lateinit var presenter: DownloadedWorkOrderFragmentPresenter
    /**
     * Read from the application when the fragment is constructed. It may be null and is handed to
     * the presenter as it is.
     */
    var downloadManager: WorkOrderDownloadManager? = AtomApplication.workDownloadManager()
    /**
     * The row from the last short tap. The bottom sheet callback reads it to know which work order
     * to remove.
     */
    private var selectedWork: WorkOrderMapSearchItem? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewRecyclerviewBinding = ViewRecyclerviewBinding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(DownloadedWorkOrderFragmentAdapter { view, position, longPress ->
                val list = (binding.recyclerView.adapter as DownloadedWorkOrderFragmentAdapter).list!!
                val item = list[position]
                // Pairs of (localId, id) for every row, with a null localId turned into 0 and a
                // null id into an empty string. The tasks and detail screens receive the whole
                // list for navigation.
                val allOthers = list.map { (it.localId ?: 0L) to (it.id ?: "") }

                // A long press only copies the name and returns before selectedWork changes.
                if (longPress) {
                    requireActivity().copyToClipBoard(R.string.clipboard_label_work_name, item.name)
                    return@DownloadedWorkOrderFragmentAdapter
                }

                selectedWork = item
                // A null view, or any view other than the menu button or description, falls
                // through to opening the detail screen.
                if (view?.id == R.id.menuButton) {
                    val sheet = GenericBottomSheetDialogFragment.newInstance(REQ_SHEET_WORK_OPTION, item.name, true)
                    sheet.show(childFragmentManager, "bottomMenu")
                } else if (view?.id == R.id.descView) {
                    WorkListItemMenuHelper.openWorkTasks(this, item, allOthers)
                } else {
                    startActivity(WorkOrderDetailActivity.newIntent(requireContext(), item.localId, item.id, workListToNavigate = allOthers))
                }
            }).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = DownloadedWorkOrderFragmentPresenter(getAtomApplication().repository, downloadManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_work_off)
        binding.emptyViewContainer.messageView.setText(R.string.empty_downloaded_workorder)

        // Marked busy before subscribing. One of the data callbacks marks it idle again.
        setTestBusy()
        presenter.subscribe(this)
    }


    override fun onDestroyView() {
        // Pairs with the subscribe in onViewCreated, so each view lifetime subscribes once.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Insets become padding only in test mode. The bottom takes the larger of navigation bar
        // and keyboard, e.g. 48 and 300 give 300.
        if(getAtomApplication().isTest()) {
            binding.root.setTopPadding(statusBarInsets.top)
            binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
        }
    }

    /**
     * Back opens the dashboard drawer instead of leaving, which requires the host to be
     * DashboardActivity.
     */
    override fun onNavigationBackPressed() {
        (activity as DashboardActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * The request code is not checked, so every sheet gets the same menu.
     */
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> = WorkListItemMenuHelper.getMenu(true)
    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // If no row has been tapped, nothing happens. Any chosen position leads to the same
        // confirmation, which is told whether this work order still has pending uploads. Removal
        // runs only from the confirm callback.
        selectedWork?.let {
            WorkListItemMenuHelper.showConfirmRemoveLocalWork(
                activity as BaseActivity<*>,
                UploadManager.shared.hasPendingUploads(UploadSubjectType.WorkOrder, it.localId)
            ) {
                remove(it)
            }
        }
    }

    /**
     * Assigning the list refreshes every row through the adapter's setter. The empty view shows
     * only for an empty list.
     */
    override fun onDataLoaded(list: List<WorkOrderMapSearchItem>) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as DownloadedWorkOrderFragmentAdapter).list = list
        binding.emptyViewContainer.emptyView.setVisible(list.isEmpty())
        setTestIdle()
    }

    override fun onDeleted(localId: Long, id: String?) {

        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as DownloadedWorkOrderFragmentAdapter
        adapter.onDeleted(localId, id)
        // The adapter list can be null, so both null and empty count as empty.
        binding.emptyViewContainer.emptyView.setVisible(adapter.list.isNullOrEmpty())
        setTestIdle()
    }

    override fun onUpdated(index: Int) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as DownloadedWorkOrderFragmentAdapter
        adapter.onUpdated(index)
        setTestIdle()
    }

    override fun onProgress() {
        // The empty view is hidden while loading so it does not sit under the spinner.
        binding.emptyViewContainer.emptyView.setVisible(false)
        binding.progressView.setVisible(true)
        setTestBusy()
    }

    override fun onUploadTasksChanged() {
        (binding.recyclerView.adapter as DownloadedWorkOrderFragmentAdapter).onUploadTasksChanged()
    }

    private fun remove(item: WorkOrderMapSearchItem) {
        // A null localId is passed as 0, the same default used when building the navigation pairs.
        presenter.removeFromDownloaded(item.localId ?: 0L, item.id, item.name)
    }
}
