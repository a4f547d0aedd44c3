/*
 * Contract between the downloaded work-order screen and its presenter: the view receives progress,
 * loaded data, deletions (local id plus nullable server id), index-based item updates and upload
 * changes.
 */
package com.norrorix.atom.features.dashboard.downloaded.work

import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem

class DownloadedWorkOrderFragmentPresenterContract {
    
    interface View {
        fun onDataLoaded(list: List<WorkOrderMapSearchItem>)
        fun onProgress()
        fun onDeleted(localId: Long, id: String?)
        fun onUpdated(index: Int)
        fun onUploadTasksChanged()
    }
    
    interface Presenter {
        
        fun subscribe(view: View)
        
        fun unsubscribe()
        
        fun removeFromDownloaded(localId: Long, id: String?, name: String)
    }
}
