/*
 * Stateless helpers for a work-list item's actions: building its one-entry menu, confirming
 * removal of a downloaded work order or starting a download, and opening its task list.
 * downloadOrRemoveLocalWork uses the download manager's state to choose between removal and
 * download. Removal goes through showConfirmRemoveLocalWork, which warns separately when uploads
 * are still pending.
 */
package com.norrorix.atom.features.dashboard.downloaded.work

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.norrorix.atom.R
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.features.workorder.tasklist.WorkTaskListBottomSheetFragment
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.models.showsDateTime
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

class WorkListItemMenuHelper {
    
    companion object {
        /**
         * Returns a mutable list with exactly one icon/string pair: the remove entry for a
         * downloaded item, otherwise the download entry.
         */
        fun getMenu(downloaded: Boolean) = mutableListOf(
            (
                if (downloaded) {
                    Pair(
                        R.drawable.ic_minus_circle,
                        R.string.delete_from_downloaded
                    )
                } else {
                    Pair(
                        R.drawable.ic_cloud_download,
                        R.string.download
                    )
                }
                )
        )
        
        /**
         * Shows nothing when the activity is not an AppCompatActivity; callback is handed to the
         * dialog as its callback, with the remove button as the positive button.
         */
        fun showConfirmRemoveLocalWork(
            activity: FragmentActivity,
            hasPending: Boolean,
            callback: () -> Unit
        ) {
            (activity as? AppCompatActivity)?.let { act ->
                act.showConfirmDialog(
                    title = R.string.remove_downloaded_from_device_title,
                    message = if (hasPending) {
                        R.string.remove_pending_work_from_device_message
                    } else {
                        R.string.remove_work_from_device_message
                    },
                    positiveButton = R.string.remove,
                    callback = {
                        callback.invoke()
                    }
                )
            }
        }
        
        fun downloadOrRemoveLocalWork(
            activity: FragmentActivity,
            downloadManager: WorkOrderDownloadManager?,
            uploadManager: UploadManager,
            work: WorkOrderMapSearchItem
        ) {
            // Without a download manager, neither download nor removal happens.
            downloadManager ?: return
            if (downloadManager.isDownloaded(work.id)) {
                // The pending-upload check uses UploadManager.shared, while the cancellation
                // inside the callback uses the uploadManager passed in.
                showConfirmRemoveLocalWork(
                    activity = activity,
                    hasPending = UploadManager.shared.hasPendingUploads(
                        UploadSubjectType.WorkOrder,
                        work.localId
                    )
                ) {
                    // Pending uploads are cancelled before the local copy is removed.
                    uploadManager.cancelAllPendingUploadsOfWork(work.localId)
                    downloadManager.removeFromLocalStorage(
                        work.localId,
                        work.id,
                        work.name
                    )
                }
            } else {
                downloadManager.download(work.id, work.name)
            }
        }
        
        fun openWorkTasks(
            fragment: Fragment,
            work: WorkOrderMapSearchItem,
            workListToNavigate: List<Pair<Long, String>>?
        ) {
            // A null localId is passed as 0 and a null navigation list as an empty one; the sheet
            // is shown in the fragment's child fragment manager under the tag "workTaskList".
            WorkTaskListBottomSheetFragment.newInstance(
                context = fragment.requireContext(),
                localId = work.localId ?: 0,
                id = work.id,
                name = work.name,
                taskCount = work.getTaskCnt(),
                showsDateTime = work.preferences.showsDateTime(),
                workListToNavigate = workListToNavigate.orEmpty()
            ).show(fragment.childFragmentManager, "workTaskList")
        }
    }
}
