/*
 * Shows a full-screen dialog listing the work orders for one day, passed in as epoch milliseconds
 * in the fragment arguments. onCreate restores that date and finds a data provider, and
 * onViewCreated sets the title and add button, then creates or reuses a presenter and subscribes
 * this view to it; onDestroyView unsubscribes it. The presenter reports progress, full lists and
 * single add, remove, update and status events, and each is forwarded to one lazily built adapter.
 * Row taps open the detail screen, the task list or a bottom sheet, and the tapped row is kept in
 * selectedWorkViewModel between showing that sheet and handling its choice.
 */
package com.norrorix.atom.features.schedule.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.createnew.CreateNewDialogFragment
import com.norrorix.atom.features.dashboard.downloaded.work.WorkListItemMenuHelper
import com.norrorix.atom.features.dashboard.search.workorder.SearchWorkOrderListAdapter
import com.norrorix.atom.features.workorder.WorkDownloadUpdate
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.formatTo
import com.norrorix.atom.foundation.extension.setBackgroundTintColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class WorkListByDateFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(), HasToolbar,
    HasRecyclerView, WorkListByDateFragmentPresenterContract.View,
    GenericBottomSheetDialogFragment.Delegate {

    companion object {
        /**
         * Argument key holding the date as milliseconds since the epoch; onCreate reads it with
         * getLong, which returns 0 when the key is absent.
         */
        const val PARAM = "PARAM_DATE"

        /**
         * Only the instant is stored, so the calendar's own time zone is lost; the title and the
         * create dialog reinterpret the instant in the device's default zone.
         */
        fun newInstance(calendar: Calendar): WorkListByDateFragment =
            WorkListByDateFragment().apply { arguments = bundleOf(PARAM to calendar.time.time) }
    }

    private val titleDateFormat = "EEEE, MMM dd, yyyy"
    private var presenter: WorkListByDateFragmentPresenter? = null
    /**
     * Set when a row's menu button is tapped and read by both bottom sheet callbacks, so the sheet
     * always acts on the last row whose menu was opened.
     */
    private var selectedWorkViewModel: WorkListItemViewModel? = null

    /**
     * These public managers can be replaced before onViewCreated, because the presenter and the
     * lazy adapter capture their values when first built.
     */
    var downloadManager: WorkOrderDownloadManager? = AtomApplication.workDownloadManager()
    var dataProvider: WorkListDataProvider? = null
    var uploadManager: UploadManager = UploadManager.shared

    private lateinit var date: Date

    /**
     * The listener may refer to adapter itself because it only runs after the lazy value exists;
     * first access happens in onCreateRecyclerView or a presenter callback.
     */
    private val adapter: SearchWorkOrderListAdapter by lazy {
        SearchWorkOrderListAdapter(
            uploadManager = uploadManager,
            workOrderDownloadManager = downloadManager,
            menuButtonVisible = true,
            listener = { view, indexPath ,_ ->
                val item = adapter.items.getOrNull(indexPath.row) ?: return@SearchWorkOrderListAdapter
                val allItems = adapter.items.map { Pair(it.work.localId ?: 0L, it.work.id ?: "") }

                if (view?.id == R.id.menuButton) {
                    selectedWorkViewModel = item
                    GenericBottomSheetDialogFragment.newInstance(indexPath.row, item.work.name, true).show(childFragmentManager, "bottomMenu")
                } else if (view?.id == R.id.descView) {
                    WorkListItemMenuHelper.openWorkTasks(this, item.work, allItems)
                } else {
                    startActivity(
                        WorkOrderDetailActivity.newIntent(
                            requireActivity(),
                            localId = item.work.localId,
                            workOrderId = item.work.id,
                            workListToNavigate = allItems,
                        )
                    )
                }
            }
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder().build()

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder.Builder(requireContext()).withItemDecoration(
            BaseDividerItemDecoration(requireContext())
        ).withAdapter(adapter).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        date = Date(requireArguments().getLong(PARAM))

        // An injected provider is kept; otherwise the parent fragment is used if it implements
        // WorkListDataProvider, and the provider stays null if it does not.
        if (dataProvider == null) {
            dataProvider = parentFragment as? WorkListDataProvider
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set default empty view
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_work_off)
        binding.emptyViewContainer.messageView.setText(R.string.empty_no_workorder)

        val toolbar = binding.appBarLayoutContainer.toolbar
        toolbar.title = date.formatTo(TimeZone.getDefault(), titleDateFormat)

        initAddButton()

        // The presenter lives in a field, so when only the view is recreated, the existing
        // presenter is reused and re-subscribed to the new view. It is built only the first time,
        // using the managers, date and provider held at that moment.
        val presenter = presenter ?: WorkListByDateFragmentPresenter(
            downloadManager,
            uploadManager,
            date,
            dataProvider
        ).also { this.presenter = it }

        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    private fun initAddButton() {
        // The tint is cleared so the icon keeps its own colors, and only the background is tinted
        // white.
        ImageViewCompat.setImageTintList(binding.floatingButton, null)
        binding.floatingButton.setImageResource(R.drawable.ic_global_add)
        binding.floatingButton.setBackgroundTintColor(android.R.color.white)

        // The button is shown if the user holds either permission, adding work orders or adding
        // assets.
        binding.floatingButton.setVisible(
            UserPermissionChecker.hasAnyPermission(Permission.AddWorkOrder, Permission.AddAsset)
        )

        binding.floatingButton.setOnClickListener {
            // The create dialog gets this fragment's date as a Calendar in the default zone.
            CreateNewDialogFragment.newInstance(date.toCalendar(TimeZone.getDefault())).show(
                childFragmentManager,
                "createNew"
            )
        }
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
        binding.emptyViewContainer.emptyView.setVisible(false)
    }

    override fun onLoaded(list: List<WorkListItemViewModel>?) {
        binding.progressView.setVisible(false)

        // A null list is treated like an empty one: the empty view is shown, and the adapter
        // receives size 0 and an empty list.
        binding.emptyViewContainer.emptyView.setVisible(list.isNullOrEmpty())

        adapter.updateList(list?.size ?: 0, 1, list ?: emptyList())
    }

    override fun onWorkOrderStatusChanged(update: WorkDownloadUpdate) {
        adapter.onWorkOrderDownloadStatusUpdated(update)
    }

    override fun onBackgroundUploadStatusChanged() {
        adapter.onWorkUploadStatusChanged()
    }

    override fun onWorkOrderAdded(workOrder: WorkOrder) {
        adapter.onWorkOrderAdded(workOrder)
        // Single add or remove events do not reload the list, so the empty view is recomputed from
        // the adapter's current items.
        binding.emptyViewContainer.emptyView.setVisible(adapter.items.isEmpty())
    }

    override fun onWorkOrderRemoved(workOrder: WorkOrder) {
        adapter.onWorkOrderRemoved(workOrder)
        binding.emptyViewContainer.emptyView.setVisible(adapter.items.isEmpty())
    }

    override fun onWorkOrderUpdated(workOrder: WorkOrder) {
        adapter.onWorkOrderUpdated(workOrder)
    }

    override fun onWorkTaskUpdated(update: WorkOrderManager.TaskUpdateResult) {
        adapter.onTaskUpdated(update)
    }

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        // The menu depends on whether the selected work's id is downloaded; with no download
        // manager it is treated as not downloaded.
        val isDownloaded = downloadManager?.isDownloaded(selectedWorkViewModel?.work?.id) ?: false
        return WorkListItemMenuHelper.getMenu(isDownloaded)
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // Does nothing when no row was selected; otherwise it passes the selected work to the
        // download-or-remove helper along with both managers.
        selectedWorkViewModel?.let { item ->
            WorkListItemMenuHelper.downloadOrRemoveLocalWork(
                activity = activity as FragmentActivity,
                downloadManager = downloadManager,
                uploadManager = uploadManager,
                work = item.work
            )
        }
    }
}
