/*
 * Pairs the linked-asset screen's view callbacks (loaded task and asset, modification notice) with
 * the presenter's subscribe/unsubscribe lifecycle.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.linkedasset

import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkTask

class TaskAddInventoryFragmentPresenterContract {
    interface View {
        fun onLoaded(task: WorkTask, linkedWorkAsset: WorkAssetHeader)
        fun onAssetModified()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }
}
