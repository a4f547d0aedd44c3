/*
 * Abstract base for the sub-tab fragments of a work order detail screen. It builds the tab toolbar
 * menu (more, download, prev/next), shows bottom sheets and dialogs for rename, duplicate, delete
 * and status changes, and hands each chosen action to a BaseWorkOrderSubTabFragmentPresenter. That
 * presenter wraps the host activity's WorkOrderDetailPresenter, which holds the current work order
 * and the navigation list. onViewCreated wires the presenters and subscribes this view;
 * onWorkOrderLoaded and onWorkOrderDownloadStatusChanged rebuild the menu. Subclasses supply
 * tabToolbar, onProgress and hideProgress.
 */
package com.norrorix.atom.features.workorder.detail.base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewMenuWorkorderDownloadBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.teamchat.TeamChatMenu
import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.features.workorder.detail.info.completedate.CompletedDateSelectListener
import com.norrorix.atom.features.workorder.detail.info.completedate.SetCompleteDateDialogFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import java.util.Date

abstract class BaseWorkOrderSubTabFragment<VB : ViewBinding> : BaseFragment<VB>(),
    HasToolbar,
    BaseWorkOrderSubTabFragmentPresenterContract.View,
    GenericBottomSheetDialogFragment.Delegate,
    GenericTextInputDialogCallback,
    CompletedDateSelectListener {

    // region Attributes
    private val bottomSheetWorkOrderRequestCode = 999
    /**
     * The three request codes (999 more menu, 998 rename input, 997 status sheet) are how the
     * shared bottom sheet and text input callbacks tell their sources apart.
     */
    private val bottomSheetWorkOrderRenameRequestCode = 998
    private val bottomSheetWorkOrderStatusRequestCode = 997
    /**
     * Stays null until onViewCreated, and every use goes through ?., so actions that arrive before
     * the view exists do nothing.
     */
    private var presenter: BaseWorkOrderSubTabFragmentPresenter? = null
    /**
     * Public so a caller can set it before the view is created; otherwise it is taken from the
     * host activity in onViewCreated.
     */
    var workDetailPresenter: WorkOrderDetailPresenter? = null
    /**
     * May be null; updateMenu then treats the download status as None.
     */
    private val workOrderDownloadManager: WorkOrderDownloadManager? = AtomApplication.workDownloadManager()
    // endregion

    // region BaseFragment
    abstract val tabToolbar: Toolbar

    /**
     * The toolbar only gets a navigation icon; menu items are added later in updateMenu.
     */
    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_expand_more)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup presenter
        if (this.workDetailPresenter == null) {
            // The safe cast leaves workDetailPresenter null when the host is not a
            // WorkOrderDetailActivity, so the non-null assertion below needs either that host or a
            // preset value.
            val hostActivity = (activity as? WorkOrderDetailActivity)
            this.workDetailPresenter = hostActivity?.presenter
        }
        // The null check keeps one presenter across view recreation; it is unsubscribed in
        // onDestroyView and subscribed again here.
        if (this.presenter == null) {
            this.presenter = BaseWorkOrderSubTabFragmentPresenter(
                workOrderDownloadManager,
                this.workDetailPresenter!!
            )
        }

        TeamChatMenu.observe(this.tabToolbar, viewLifecycleOwner)

        // Subscribing comes last, so callbacks that touch tabToolbar find the view and the chat
        // menu already set up.
        this.presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribe before super so no presenter callback reaches a destroyed view.
        presenter?.unsubscribe()
        super.onDestroyView()
    }
    // endregion

    // region Menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Both items go to the host's navigateTo, with true for next and false for prev; this
            // cast assumes the host is WorkOrderDetailActivity.
            R.id.menu_next, R.id.menu_prev -> {
                (activity as WorkOrderDetailActivity).navigateTo(item.itemId == R.id.menu_next)
                return true
            }

            R.id.menu_more -> {
                // The event is reported as handled even when the sheet is not shown.
                val presenter = this.presenter ?: return true

                // unable to get order
                val workOrder = presenter.detailPresenter?.workOrder ?: return true

                // No sheet is shown while either presenter is loading.
                if (presenter.isLoading || presenter.detailPresenter?.isLoading == true) {
                    return true
                }

                // The items of this sheet come back through onGetBottomSheetItems with request
                // code 999.
                GenericBottomSheetDialogFragment.newInstance(
                    bottomSheetWorkOrderRequestCode,
                    workOrder.name,
                    true
                ).show(childFragmentManager, "bottomMenu")

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onWorkOrderLoaded(workOrder: WorkOrder) {
        updateMenu(workOrder)
    }

    /**
     * Rebuilds the menu from scratch: clearing before inflating keeps repeated calls from stacking
     * items, and the click listener is set again each time.
     */
    private fun updateMenu(workOrder: WorkOrder) {
        // setup menu
        tabToolbar.menu.clear()
        tabToolbar.inflateMenu(R.menu.workorder_detail)
        TeamChatMenu.bind(
            tabToolbar, R.color.actionMenuColor
        )

        tabToolbar.setOnMenuItemClickListener {
            this.onOptionsItemSelected(it)
        }

        // The more item stays if the user has either edit or duplicate permission, or passes
        // checkDeletePermission.
        val hasEditPermission = UserPermissionChecker.hasAnyPermission(
            Permission.EditWorkOrder,
            Permission.DuplicateWorkAndTask
        )

        // cant do any actions
        if (!hasEditPermission && !checkDeletePermission()) {
            tabToolbar.menu.removeItem(R.id.menu_more)
        }

        // setup download menu
        val downloadStatus =
            workOrderDownloadManager?.getDownloadStatus(workOrder.localId, workOrder.id)
                ?: DownloadStatus.None
        // Example: date-time preference on and status Downloading removes both download items,
        // while Downloaded always goes to the else branch, which keeps only menu_downloaded.
        if (workOrder.preferences.showsDateTime() && downloadStatus != DownloadStatus.Downloaded) {

            tabToolbar.menu.removeItem(R.id.menu_download)
            tabToolbar.menu.removeItem(R.id.menu_downloaded)

        } else {

            //hide download or downloaded menu
            updateDownloadMenuByStatus(status = downloadStatus)
        }

        // setup prev/next menu
        val detailPresenter = presenter?.detailPresenter ?: return
        val workList = detailPresenter.workListToNavigate
        // With zero or one work order to navigate, prev and next are removed entirely.
        if (workList.isNullOrEmpty() || workList.size == 1) {

            tabToolbar.menu.removeItem(R.id.menu_prev)
            tabToolbar.menu.removeItem(R.id.menu_next)
            return
        }

        // Example: 3 entries and the current order at index 0 disables prev and enables next; at
        // index 2 next is disabled. If the order is not found, index is -1, so prev is disabled
        // and next is enabled.
        val index = workList.indexOfFirst { workOrder.isEqual(it.second, it.first) }
        val last = workList.size - 1

        tabToolbar.menu.findItem(R.id.menu_prev).isEnabled = index > 0
        tabToolbar.menu.findItem(R.id.menu_next).isEnabled = index < last
    }

    private fun updateDownloadMenuByStatus(status: DownloadStatus) {

        // Downloading shows a spinner, Downloaded keeps only the downloaded item, and every other
        // status shows a clickable download item.
        when (status) {
            DownloadStatus.Downloading -> {

                tabToolbar.menu.removeItem(R.id.menu_downloaded)
                // show loading
                val view = tabToolbar.menu.findItem(R.id.menu_download)?.actionView ?: return
                val binding = ViewMenuWorkorderDownloadBinding.bind(view)
                // Clicks are turned off while downloading, so a second download cannot start from
                // this item.
                binding.wrapperView.isClickable = false
                binding.menuDownloadIcon.setVisible(false)
                binding.menuProgress.setVisible(true)
            }

            DownloadStatus.Downloaded -> {

                tabToolbar.menu.removeItem(R.id.menu_download)
            }

            else -> {

                tabToolbar.menu.removeItem(R.id.menu_downloaded)
                val view = tabToolbar.menu.findItem(R.id.menu_download)?.actionView ?: return
                val binding = ViewMenuWorkorderDownloadBinding.bind(view)
                binding.wrapperView.isClickable = true
                // The click is handled on the action view itself and starts the download through
                // the presenter.
                binding.wrapperView.setOnClickListener {
                    // Make download
                    this.presenter?.downloadWorkOrder()
                }
            }
        }
    }
    // endregion

    // region Download Events
    override fun onWorkOrderDownloadStatusChanged(status: DownloadStatus) {
        // The status argument is not used; updateMenu reads the status from the download manager
        // again.
        presenter?.detailPresenter?.workOrder?.let {
            updateMenu(it)
        }
    }
    // endregion

    // region Bottom Sheet Delegate - Work order menu
    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {

        // Status sheet: one circle icon per allowed status, in the order of
        // getAvailableWorkStatus, so a sheet position is an index into that list.
        if (requestCode == bottomSheetWorkOrderStatusRequestCode) {

            return getAvailableWorkStatus().map { Pair(R.drawable.shape_circle, it.shortName()) }.toMutableList()
        }

        val user = SessionManager.shared.currentSession.user
        val disabledWorkNaming = user?.preferences?.workOrders?.workNamingDisabled ?: false
        // A missing work order counts as closed, which hides rename.
        val isClosed = presenter?.detailPresenter?.workOrder?.isClosed ?: true

        // Check permission
        val canEdit = UserPermissionChecker.hasPermission(Permission.EditWorkOrder) && !isClosed && !disabledWorkNaming
        val canDup =
            UserPermissionChecker.hasPermission(Permission.DuplicateWorkAndTask)
        val canDel = checkDeletePermission()
        // listOfNotNull drops actions that are not allowed, so positions shift. Example: no edit
        // right but duplicate and delete allowed gives [copy, delete], and position 0 means
        // duplicate.
        return listOfNotNull(
            if (!canEdit) null else Pair(R.drawable.ic_edit, R.string.rename),
            if (!canDup) null else Pair(R.drawable.ic_copy, R.string.duplicate),
            if (!canDel) null else Pair(R.drawable.ic_delete, R.string.delete)
        ).toMutableList()
    }

    override fun onGetBottomSheetItemsTintColor(requestCode: Int): List<Int>? {

        if (requestCode == bottomSheetWorkOrderStatusRequestCode) {
            return getAvailableWorkStatus().map { it.color() }
        }

        // Null leaves the menu sheet icons untinted by this delegate.
        return null
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        val workOrder = presenter?.detailPresenter?.workOrder ?: return

        if (requestCode == bottomSheetWorkOrderStatusRequestCode) {
            // The status list is computed again here, so the position matches only if the allowed
            // statuses have not changed since the sheet was shown.
            updateWorkStatus(getAvailableWorkStatus()[position])
            return
        }

        // The items are rebuilt to map the position back to its icon, and the icon picks the
        // action.
        return when (onGetBottomSheetItems(requestCode)[position].first) {
            R.drawable.ic_edit -> GenericTextInputDialog.newInstance(
                bottomSheetWorkOrderRenameRequestCode,
                TextInputParam.Builder()
                    .setInitValue(workOrder.originalName ?: workOrder.name)
                    .setTitle(getString(R.string.work_order_name))
                    .singleLine(true)
                    .minimumLength(1)
                    .build()
            ).show(childFragmentManager, "input")

            R.drawable.ic_copy -> duplicateWork()
            R.drawable.ic_delete -> deleteWorkOrder()

            // exception
            else -> throw RuntimeException("not implemented")
        }
    }

    override fun onGetTextInput(requestCode: Int, value: String) {
        // Only the rename request is handled; any other code is ignored.
        if (requestCode == bottomSheetWorkOrderRenameRequestCode) {
            this.presenter?.renameWorkOrder(name = value)
        }
    }

    abstract override fun onProgress()

    abstract fun hideProgress()

    private fun duplicateWork() {
        // A missing work order gives 0, which skips the alert below and still calls duplicate.
        val localId = presenter?.detailPresenter?.workOrder?.localId ?: 0L

        if (localId > 0L) {
            // not sent to server yet
            showAlertDialog(R.string.cant_duplicate_work_title, R.string.cant_duplicate_work_message)
            return
        }

        this.presenter?.duplicate()
    }

    /**
     * Hides progress first; the snackbar action opens the copy by its server id with no local id.
     */
    override fun onWorkDuplicated(id: String, oldName: String) {
        hideProgress()
        requireView().showSnackbar(
            getString(R.string.created_copy_of_work, oldName),
            0,
            getString(R.string.view)
        ) { _, _ ->
            startActivity(WorkOrderDetailActivity.newIntent(requireContext(), null, id))
        }
    }

    private fun deleteWorkOrder() {
        // Delete checks run in order: pending uploads for this work order's local id, then
        // approved time entries, then a confirmation; the presenter deletes only after
        // confirmation.
        if (UploadManager.shared.hasPendingUploads(
                subjectType = UploadSubjectType.WorkOrder,
                workOrderLocalId = presenter?.detailPresenter?.localId
            )
        ) {
            showAlertDialog(
                R.string.delete_workorder_title,
                R.string.work_order_has_pending_changes
            )
            return
        }

        if (presenter?.detailPresenter?.workOrder?.hasApprovedTimeEntry() == true) {
            // cannot delete any time entry
            showAlertDialog(
                R.string.cant_delete_work,
                R.string.work_order_has_approved_time_entry
            )
            return
        }

        showConfirmDialogRedButton(
            title = R.string.delete_workorder_title,
            message = R.string.delete_workorder_message,
            button = R.string.delete
        ) {
            this.presenter?.deleteWorkOrder()
        }
    }
    // endregion

    // region Error Handler
    override fun onNetworkError(error: ResponseException) {
        // Progress is hidden before the error is handled, so the spinner does not stay on after a
        // failure.
        hideProgress()
        handleError(error)
    }
    // endregion

    // region CompletedDateSelectListener
    override fun onCompletedDateSelected(status: WorkOrderStatus, date: Date) {
        // Called from SetCompleteDateDialogFragment with the status chosen in updateWorkStatus and
        // the picked date.
        this.presenter?.updateWorkStatus(status, date)
    }
    // endregion

    // region - work status helper function
    internal fun presentWorkStatusPopup() {
        val workOrder = presenter?.detailPresenter?.workOrder ?: return
        // A closed work order that still has a local id gets no status sheet.
        if (workOrder.status == WorkOrderStatus.Closed && workOrder.localId > 0L) {
            // cannot change closed work in pending state
            return
        }
        // No sheet is shown when no status is allowed.
        if (getAvailableWorkStatus().isEmpty()) {
            return
        }

        GenericBottomSheetDialogFragment.newInstance(
            bottomSheetWorkOrderStatusRequestCode,
            getString(R.string.work_status), false
        ).show(childFragmentManager, "workStatusUpdate")
    }

    private fun updateWorkStatus(toStatus: WorkOrderStatus) {
        val workOrder = presenter?.detailPresenter?.workOrder ?: return

        // Completed and Closed go through the date dialog, whose result comes back in
        // onCompletedDateSelected; other statuses keep the current completionDate.
        if (toStatus == WorkOrderStatus.Completed || toStatus == WorkOrderStatus.Closed) {

            // Pending task changes block only Closed; Completed still goes on to the date dialog.
            if (workOrder.anyTaskHasPendingChanges() && toStatus == WorkOrderStatus.Closed) {
                showAlertDialog(R.string.cant_close_work_title, R.string.cant_close_work_message, R.string.ok)
                return
            }

            SetCompleteDateDialogFragment.newInstance(
                isClosing = toStatus == WorkOrderStatus.Closed,
                currentCompletedDate = workOrder.completionDate,
                isAllTaskCompleted = workOrder.isAllTaskCompleted,
                showsDateTime = workOrder.preferences.showsDateTime()
            ).show(childFragmentManager, "setCompletedDate")

        } else {

            presenter?.updateWorkStatus(toStatus, workOrder.completionDate)
        }
    }

    private fun getAvailableWorkStatus(): List<WorkOrderStatus> {
        // The filter keeps the enum's declaration order, and both the status sheet items and the
        // selection index depend on that order.
        return WorkOrderStatus.entries.filter { this.canEditWorkStatus(it) }
    }

    private fun canEditWorkStatus(to: WorkOrderStatus): Boolean {
        // check current status of this work
        val workOrder = presenter?.detailPresenter?.workOrder ?: return false
        return WorkOrderStatus.canChangeTo(
            from = workOrder.status,
            to = to,
            isLocalWork = workOrder.localId > 0L,
            sessionUser = SessionManager.shared.currentSession.user,
            ownerId = workOrder.createdBy,
            workTemplateId = workOrder.workTemplateId,
            workTemplateRBAC = workOrder.workTemplateFolderActions
        )
    }
    // endregion

    // region Permission Helper
    private fun checkDeletePermission(): Boolean {
        val workOrder = presenter?.detailPresenter?.workOrder ?: return false
        val session = SessionManager.shared.currentSession

        // inspector + works(created) & !closed)
        val canDelOwn = session.user?.preferences?.workOrders?.deleteOwnWork.let { it ?: false }
        val isInspector = session.user?.isInspectorOrAbove() == true
        val isMine = workOrder.createdBy == session.user?.id
        // The own-work rule needs all of: the delete-own preference, inspector or above, creator
        // is the current user, not closed and not reopened.
        val isInProgressWork = canDelOwn && isInspector && isMine && !workOrder.isClosed && workOrder.reopened != true

        // For a closed order isInProgressWork is always false because it requires !isClosed, so
        // only DeleteClosedWorkOrder allows the delete.
        if (workOrder.isClosed) {
            return isInProgressWork || UserPermissionChecker.hasPermission(Permission.DeleteClosedWorkOrder)
        }

        // An open order can be deleted under the own-work rule or with DeleteWorkOrder.
        return isInProgressWork
                || UserPermissionChecker.hasPermission(Permission.DeleteWorkOrder)
    }
    // endregion
}
