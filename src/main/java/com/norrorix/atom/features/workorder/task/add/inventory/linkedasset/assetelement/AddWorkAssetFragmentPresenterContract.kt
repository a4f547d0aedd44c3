/*
 * Connects the screen and its presenter: the view is subscribed, loadList triggers onProgress and
 * then either onListLoaded or onNetworkError, and onAssetAdded follows a task update to the work
 * order.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.assetelement

import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup

class AddWorkAssetFragmentPresenterContract {

    interface View {
        fun onProgress()
        fun onListLoaded(workTask: WorkTask, groups: List<InventoryAssetElementGroup>)
        fun onNetworkError(error: Throwable)

        fun onAssetAdded()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()

        fun loadList()
    }
}
