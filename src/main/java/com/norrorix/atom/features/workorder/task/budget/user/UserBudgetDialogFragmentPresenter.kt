/*
 * Backs a dialog that shows and edits one user's part in one work task: their time entries, their
 * status on the task, and whether they lead the work order. Control starts in subscribe, which
 * waits for the detail presenter to deliver the work order, picks the matching task, and then load
 * fetches the user from the network and pushes everything to the view in onDataLoaded. The edit
 * methods hand their work to WorkOrderManager use cases and depend on workOrder and task having
 * been set by that first delivery, so subscribe must run before them. A single isLoading flag
 * keeps load and the edits from overlapping; it is cleared in request callbacks or by the change
 * listeners registered in subscribe.
 */
package com.norrorix.atom.features.workorder.task.budget.user

import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.features.workorder.WorkRequiredFieldsTriggerViewModel
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.usecase.checkInTask
import com.norrorix.atom.repository.domain.workorder.usecase.deleteTeamMemberFromTask
import com.norrorix.atom.repository.domain.workorder.usecase.removeTimeEntry as removeTimeEntryUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.saveTimeEntries as saveTimeEntriesUseCase
import com.norrorix.atom.repository.domain.workorder.usecase.updateTeamLead
import com.norrorix.atom.repository.domain.workorder.usecase.updateUserStatus as updateUserStatusUseCase
import com.norrorix.atom.repository.graphql.type.TimeEntryStatus
import com.norrorix.atom.repository.repo.UserRepository
import com.norrorix.atom.repository.repo.graphql.TimeSheetRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The task is matched through isEqual(taskId, taskLocalId), so a task that has no server id yet
 * can still be found. isCheckingIn forces saveTimeEntries down the check-in path whatever the
 * user's status is.
 */
class UserBudgetDialogFragmentPresenter(
        private val userRepository: UserRepository?,
        private val userSession: UserSession,
        val workDetailPresenter: WorkOrderDetailPresenter,
        private val userLocalId: Long,
        val userId: String,
        val taskLocalId: Long,
        val taskId: String?,
        val isCheckingIn: Boolean
) : UserBudgetDialogFragmentPresenterContract.Presenter {

    private var view: UserBudgetDialogFragmentPresenterContract.View? = null
    /**
     * Set to true before each request and back to false when it ends; the edit methods that find
     * it true do nothing.
     */
    private var isLoading = false
    private var workOrder: WorkOrder? = null
    private var task: WorkTask? = null
    private var user: User? = null
    /**
     * Holds only the work-order load listener, so that listener can be cleared on its first
     * delivery without touching the subscriptions in disposable2.
     */
    private val disposable1 = CompositeDisposable()
    /**
     * Holds the manager change listeners and every request subscription until unsubscribe.
     */
    private val disposable2 = CompositeDisposable()

    override fun subscribe(view: UserBudgetDialogFragmentPresenterContract.View) {
        this.view = view
        disposable1.add(workDetailPresenter.addOnWorkOrderLoadListener { workOrder ->
            disposable1.clear()
            this.workOrder = workOrder
            // first throws NoSuchElementException when no task matches, so the else branch below
            // is reached only when tasks is null.
            val task = workOrder.tasks?.first { task ->
                task.isEqual(taskId, taskLocalId)
            }
            if (task != null) {
                this.task = task
                load()
            } else {
                throw RuntimeException("Can't find work task")
            }
        })
        disposable2.addAll(
                WorkOrderManager.shared.addOnTaskChangeListener { result ->
                    if (result.workOrderId == workDetailPresenter.workOrderId) {
                        // Only DeleteTeamMember is handled here. It is how removeFromTask learns
                        // that it succeeded, because its own callback reports only errors.
                        when (result.action) {
                            TaskUpdateAction.DeleteTeamMember -> {
                                isLoading = false
                                this.view?.onRemovedFromTask()
                            }
                            else -> {
                            }
                        }
                    }
                },
                WorkOrderManager.shared.addOnWorkOrderChangeListener { result ->
                    if (workOrder?.isEqual(result.workOrder) == true && result.action == WorkOrderUpdateAction.UpdateTeamLeader) {
                        // This is how updateLead learns that it succeeded; its callback reports
                        // only failures.
                        isLoading = false
                        this.view?.onProgress(false)
                    }
                }
        )
    }

    override fun unsubscribe() {
        view = null
        disposable1.clear()
        disposable2.clear()
    }

    /**
     * The user is always fetched with fromNetwork = true, and the map pairs it with false, so the
     * view is always told the data is not cached.
     */
    private fun load() {
        if (workOrder != null && task != null && !isLoading) {
            isLoading = true
            view?.onProgress(true)
            userRepository?.userObservable(userId, fromNetwork = true)
                    ?.map { t -> false to t }
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ (cached, user) ->
                        isLoading = false
                        // Entries are looked up by the loaded user's id and copied into a new
                        // mutable list, so the list the view edits is a separate list from the
                        // task's own.
                        val timeEntries = task?.timeEntries?.get(user.id)?.map { timeEntry ->
                            timeEntry.copy()
                        }?.toMutableList()
                        this.user = user
                        // Null when the user is not in the task's users list; the view gets that
                        // null as the status.
                        val status = task?.users?.firstOrNull { shadowUser ->
                            shadowUser.id == userId
                        }?.status
                        view?.apply {
                            onDataLoaded(workOrder!!, status, hasEditPermission(), canEditUserStatus(), cached, task!!, user, isLead(), timeEntries)
                        }
                    }, { e ->
                        isLoading = false
                        Timber.e(e)
                        view?.apply {
                            onNetworkError(UserBudgetDialogFragmentPresenterContract.Route.UserDetail, e)
                        }
                    })
                    ?.let { disposable2.add(it) }
        }
    }

    override fun removeFromTask() {
        if (!isLoading) {
            isLoading = true
            view?.onProgress(true)
            // Reads the work order fresh from the detail presenter instead of the cached field,
            // and uses firstOrNull so a missing task skips the request instead of throwing.
            val workOrder = workDetailPresenter.workOrder ?: return
            val task = workOrder.tasks?.firstOrNull { it.isEqual(taskId, taskLocalId) }
            if (task != null) {
                WorkOrderManager.shared.deleteTeamMemberFromTask(
                        workOrder = workOrder,
                        task = task,
                        userLocalId = userLocalId,
                        userId = userId
                ) {
                    isLoading = false
                    view?.onNetworkError(null, it)
                }
            }
        }
    }

    override fun updateLead(isLead: Boolean) {
        if (workOrder != null) {
            // Requires the user from load; before it arrives, the call does nothing.
            user?.apply {
                if (!isLoading) {
                    isLoading = true
                    view?.onProgress(true)
                    val userName = this.fullName
                    WorkOrderManager.shared.updateTeamLead(
                            workOrder = workOrder!!,
                            userId = id,
                            userName = userName,
                            markAsLead = isLead
                    ) {
                        isLoading = false
                        view?.onNetworkError(null, it)
                    }
                }
            }
        }
    }

    /**
     * The user whose status decides the path is the task's entry for userId; if the task has none,
     * the signed-in session user is used.
     */
    override fun saveTimeEntries(timeEntries: List<TimeEntry>?) {
        if (workOrder != null && task != null) {
            (task?.users?.firstOrNull { it.id == userId } ?: SessionManager.shared.currentSession.user)?.apply {
                if (!isLoading) {
                    isLoading = true
                    view?.onProgress(true)
                    val user = this
                    checkTimesheetStatus(timeEntries = timeEntries, callback = { throwable, allApproved ->
                        isLoading = false
                        if (throwable != null && taskLocalId == 0L) {
                            view?.onNetworkError(null, throwable)
                        } else if (allApproved != null && allApproved == false) {
                            view?.onTimesheetStatusCheckFailed()
                        } else {
                            isLoading = true
                            val userStatus = user.status
                            // Check-in runs when the dialog is checking in, when the user has no
                            // status, or when they are Assigned and have at least one entry. A
                            // user with another status, such as Completed, who has entries goes to
                            // saveTimeEntriesUseCase; with no entries, no request is made.
                            if (isCheckingIn || userStatus == null || (userStatus == UserStatus.Assigned && timeEntries != null && timeEntries.isNotEmpty())) {
                                WorkOrderManager.shared.checkInTask(workOrder = workOrder!!,
                                        task = task!!,
                                        user = user,
                                        timeEntries = timeEntries,
                                        callback = {
                                            isLoading = false
                                            if (it == null) {
                                                view?.onSaved()
                                                // Reloads the work order so the detail screen
                                                // reflects the saved entries.
                                                workDetailPresenter.load(true)
                                            } else {
                                                view?.onNetworkError(null, it)
                                            }
                                        })
                            } else if (timeEntries != null && timeEntries.isNotEmpty()) {
                                WorkOrderManager.shared.saveTimeEntriesUseCase(workOrder = workOrder!!,
                                        workTask = task!!,
                                        userId = user.id,
                                        timeEntries = timeEntries,
                                        callback = {
                                            isLoading = false
                                            if (it == null) {
                                                view?.onSaved()
                                                workDetailPresenter.load(true)
                                            } else {
                                                view?.onNetworkError(null, it)
                                            }
                                        })
                            } else {
                                isLoading = false
                                view?.onSaved()
                            }
                        }
                    })
                }
            }
        }
    }

    override fun removeTimeEntry(timeEntry: TimeEntry) {
        if (workOrder != null && task != null) {
            // An entry with local id 0 and no server id has never been stored, so it is removed
            // only from the view, with no request.
            if (timeEntry.localId == 0L && timeEntry.id.isNullOrEmpty()) {
                view?.onTimeEntryRemoved(timeEntry)
            } else if (!isLoading) {
                isLoading = true
                view?.onProgress(true)
                WorkOrderManager.shared.removeTimeEntryUseCase(workOrder = workOrder!!,
                        workTask = task!!,
                        timeEntry = timeEntry
                ) { success, error ->
                    isLoading = false
                    if (success) {
                        view?.onTimeEntryRemoved(timeEntry)
                        workDetailPresenter.load(true)
                    } else if (error != null) {
                        view?.onNetworkError(null, error)
                    }
                }
            }
        }
    }

    override fun updateUserStatus(from: UserStatus, to: UserStatus) {
        if (workOrder != null && task != null && canEditUserStatus()) {
            user?.apply {
                // true only when the user is moving to Completed and every other user on the task
                // is already completed, so this change would finish the task.
                val hasAllUsersCompleted = if (to == UserStatus.Completed) {
                    task!!.checkAllUsersCompleted(excludeUserIds = listOf(id))
                } else {
                    false
                }
                val requiredFieldsTriggerViewModel = workDetailPresenter.requiredFieldsTriggerViewModel
                val missingRequired = requiredFieldsTriggerViewModel.isTaskMissingRequired(work = workOrder!!, workTask = task!!) ||
                        requiredFieldsTriggerViewModel.isWorkMissingRequired(work = workOrder!!)

                // Finishing the task is blocked while the task or the work order has required
                // fields missing, and the view gets the MarkComplete message. Other status changes
                // skip this check.
                if (hasAllUsersCompleted && missingRequired) {
                    view?.onFailedRequiredFieldValidation(
                            requiredFieldsTriggerViewModel.missingRequiredMessage(
                                    workOrder!!,
                                    WorkRequiredFieldsTriggerViewModel.Trigger.MarkComplete
                            )
                    )
                } else if (!isLoading) {
                    isLoading = true
                    view?.onProgress(true)
                    disposable2.add(
                            WorkOrderManager.shared.updateUserStatusUseCase(workOrder = workOrder!!,
                                    task = task!!,
                                    userId = userId,
                                    userName = fullName,
                                    userStatus = to
                            ) { success, error ->
                                isLoading = false
                                if (success) {
                                    view?.onUserStatusUpdated(to)
                                } else if (error != null) {
                                    view?.onNetworkError(UserBudgetDialogFragmentPresenterContract.Route.UserStatus, error)
                                }
                            }
                    )
                }
            }
        }
    }

    private fun isLead(): Boolean {
        // False when the work order is not loaded, because null never equals userId.
        return workOrder?.leadAssigneeId == userId
    }

    /**
     * Needs an open work order and a signed-in user who is not read-only. That user must also hold
     * EditTaskTimeEntry or be the user this dialog is for.
     */
    fun hasEditPermission(): Boolean {
        return workOrder?.let { workOrder ->
            !workOrder.isClosed && SessionManager.shared.currentSession.user.let { user ->
                (user != null && !user.isReadOnly() &&
                        (UserPermissionChecker.hasPermission(Permission.EditTaskTimeEntry) || SessionManager.shared.currentSession.user?.id == userId))
            }
        } ?: false
    }

    /**
     * Uses the injected userSession rather than SessionManager. A user changing their own status
     * needs TaskUserStatus; changing someone else's needs TaskUserStatusOthers. It is false while
     * the work order is closed or not loaded.
     */
    fun canEditUserStatus(): Boolean {
        return userSession.user?.let { user ->
            workOrder?.let { workOrder ->
                !workOrder.isClosed && if ((user.id == userId)) {
                    UserPermissionChecker.hasPermission(Permission.TaskUserStatus)
                } else {
                    UserPermissionChecker.hasPermission(Permission.TaskUserStatusOthers)
                }
            }
        } ?: false
    }

    // Reports false when any timesheet covering the given entries is already approved.
    private fun checkTimesheetStatus(timeEntries: List<TimeEntry>?, callback: (Throwable?, Boolean?) -> Unit) {
        // With no entries, or with timesheets turned off in time tracking, the check passes at
        // once with (null, true) and no request.
        if (timeEntries.isNullOrEmpty() || SessionManager.shared.getTimeTracking()?.timesheet != true) {
            callback(null, true)
            return
        }

        // Entries without a user group or a date are dropped, and the rest are grouped by group
        // id. For example, two entries in group A on d1 and d2 and one in group B on d3 become
        // [(A, [d1, d2]), (B, [d3])].
        disposable2.add(
                TimeSheetRepository.getTimesheetStatusOfUser(
                        client = GraphQLProvider.shared.client,
                        userId = userId,
                        groupAndDates = timeEntries.filter { it.userGroup != null && it.date != null }
                                .groupBy { it.userGroup!!.id }
                                .mapValues { entry -> entry.value.map { it.date!! } }
                                .toList()
                ) { throwable, userTimeSheetStatuses ->
                    if (throwable != null) {
                        callback(throwable, null)
                    } else {
                        // A null status list compares as not true, so it reports false just like
                        // an approved timesheet does.
                        callback(null, userTimeSheetStatuses?.none { it.second == TimeEntryStatus.approved } == true)
                    }
                }
        )
    }
}
