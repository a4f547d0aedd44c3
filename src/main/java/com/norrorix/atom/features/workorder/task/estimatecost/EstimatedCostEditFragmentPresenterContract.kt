/*
 * Declares the two sides of the estimated-cost dialog: a presenter is subscribed with a view and
 * reports progress, the loaded task and completed saves back through it.
 */
package com.norrorix.atom.features.workorder.task.estimatecost

import com.norrorix.atom.models.WorkTask

class EstimatedCostEditFragmentPresenterContract {
    interface View {
        fun onProgress()
        fun onLoaded(task: WorkTask)
        fun onSaved()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun save(cost: Double, isOverride: Boolean)
    }
}
