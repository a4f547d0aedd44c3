/*
 * Declares the two sides of the template picker dialog. View receives results, progress and
 * errors. Presenter exposes the actions the dialog triggers, such as opening folders, paging,
 * searching and moving up the path.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath

class WorkTemplateSelectDialogFragmentPresenterContract {
    interface View {
        fun onNetworkError(error: Throwable)
        /**
         * The presenter passes null for tree and detail loads, and the requested page number for
         * folder and search pages.
         */
        fun onProgress(page: Int?)
        fun onTreeLoaded()
        /**
         * Page 1 is also used when a folder's cached items are re-sent whole.
         */
        fun onLoaded(
            path: List<WorkTemplateFolder>,
            page: Int,
            totalCnt: Int,
            items: List<WorkTemplateWithPath>
        )

        fun onSearchResult(
            page: Int,
            totalCnt: Int,
            items: List<WorkTemplateWithPath>
        )

        fun onSelectionHelperProgressChanged(show: Boolean, error: ResponseException?)
        fun onTemplateDetailLoaded(detail: WorkTemplateWithPath)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun search(keyword: String)
        fun loadCurrentFolderResult()
        fun loadFolder(parentFolder: WorkTemplateFolder?)
        fun loadNextPage()
        fun loadWorkTemplateDetail(workTemplateWithPath: WorkTemplateWithPath)
        fun moveUp(folderId: String)
    }
}
