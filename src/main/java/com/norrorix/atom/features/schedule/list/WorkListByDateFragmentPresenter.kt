/*
 * Drives one day's work order list: subscribe shows progress, registers listeners on the download
 * manager, the upload manager and the shared work order manager that forward changes to the
 * attached view, and starts one month load whose result is cut down to the selected day. Every
 * subscription goes into one CompositeDisposable, so unsubscribe detaches the view and cancels all
 * of them together. Calling subscribe twice without unsubscribe in between registers every
 * listener twice.
 */
package com.norrorix.atom.features.schedule.list

import com.norrorix.atom.features.workorder.DownloadStatus
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.isSameDay
import com.norrorix.atom.foundation.extension.toCalendar
import com.norrorix.atom.repo.domain.models.WorkListItemViewModel
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

class WorkListByDateFragmentPresenter(private val workOrderDownloadManager: WorkOrderDownloadManager?,
                                      private val uploadManager: UploadManager,
                                      val date: Date,
                                      private val dataProvider: WorkListDataProvider?) : WorkListByDateFragmentPresenterContract.Presenter {
    /**
     * clear in unsubscribe disposes the held subscriptions but leaves the container usable, so a
     * later subscribe can add new ones.
     */
    private val disposable = CompositeDisposable()
    /**
     * Callbacks reach the view through a safe call, so events that arrive after unsubscribe are
     * dropped.
     */
    private var view: WorkListByDateFragmentPresenterContract.View? = null
    override fun subscribe(view: WorkListByDateFragmentPresenterContract.View) {
        this.view = view
        this.view?.onProgress()
        // One slot per subscription; slots 0 and 4 stay null when the download manager or data
        // provider is absent, and those nulls are filtered out before being added to the
        // composite.
        val disposes: Array<Disposable?> = arrayOfNulls(5)
        disposes[0] = workOrderDownloadManager?.addOnChangeListener { update ->
            this.view?.onWorkOrderStatusChanged(update)
        }

        disposes[1] = uploadManager.addOnUploadsListener {
            this.view?.onBackgroundUploadStatusChanged()
        }

        // Both dates become UTC calendars, so isSameDay compares UTC days, the same zone used to
        // pick the day's key from the month load.
        disposes[2] = WorkOrderManager.shared.addOnWorkOrderChangeListener { result ->
            val dueDate = result.workOrder.dueDate?.toCalendar(TimeZone.getTimeZone("UTC"))
            val selectedDay = date.toCalendar(TimeZone.getTimeZone("UTC"))

            when (result.action) {
                WorkOrderUpdateAction.CreateNew -> {
                    if (dueDate != null && dueDate.isSameDay(selectedDay)) {
                        this.view?.onWorkOrderAdded(result.workOrder)
                    }
                }

                WorkOrderUpdateAction.DeleteWorkOrder -> {
                    // A deleted work order with no due date cannot be matched to a day, so the
                    // view is told to remove it anyway.
                    if (dueDate == null || dueDate.isSameDay(selectedDay)) {
                        this.view?.onWorkOrderRemoved(result.workOrder)
                    }
                }
                WorkOrderUpdateAction.UpdateDueDate -> {
                    // the work order no longer belongs to this day
                    if (dueDate == null || !dueDate.isSameDay(selectedDay)) {
                        this.view?.onWorkOrderRemoved(result.workOrder)
                    } else {
                        // It belongs to this day now: listed once, whether it was listed before or
                        // moved here from another day.
                        this.view?.onWorkOrderRemoved(result.workOrder)
                        this.view?.onWorkOrderAdded(result.workOrder)
                    }
                }
                else -> {
                    // Every other action is forwarded as an update, whatever the due date.
                    this.view?.onWorkOrderUpdated(result.workOrder)
                }
            }
        }

        // Only task actions that change assigned users, team members or user groups reach the
        // view; any other task action is ignored.
        disposes[3] = WorkOrderManager.shared.addOnTaskChangeListener { update ->
            if (update.action in setOf(
                            TaskUpdateAction.AddUsers,
                            TaskUpdateAction.DeleteTeamMember,
                            TaskUpdateAction.AddUserGroups,
                            TaskUpdateAction.UserGroupRemove)) {
                this.view?.onWorkTaskUpdated(update)
            }
        }

        // Only the pair's second value, a map from date key to items, is used; each item is
        // wrapped with its download status, None when there is no manager or no known status, and
        // its pending-upload flag.
        disposes[4] = dataProvider?.getListOfMonth(date)
                ?.map {
                    val items= it.second.mapValues { entry ->
                        entry.value.map { item ->
                            val status = workOrderDownloadManager?.let { manager ->
                                manager.getDownloadStatus(item.localId ?: 0L, item.id) ?: DownloadStatus.None
                            }  ?: DownloadStatus.None
                            val pending = uploadManager.hasPendingUploads(UploadSubjectType.WorkOrder, item.localId)

                            WorkListItemViewModel(item, status, pending)
                        }.toMutableList()

                }
                    items
                }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    Timber.d("date: ${date.time} -> ${date.formatDateOnly(TimeZone.getTimeZone("UTC"))}")
                    // If the month map has no entry for this day's UTC key, onLoaded receives
                    // null.
                    this.view?.onLoaded(it[(date.formatDateOnly(TimeZone.getTimeZone("UTC")))])
                },
                        {
                            // The error is only logged, so the view gets no onLoaded call after
                            // onProgress.
                            Timber.e(it)
                        })

        disposable.addAll(*disposes.filterNotNull().toTypedArray())
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
    }
}
