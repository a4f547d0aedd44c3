/*
 * Pairs the view callbacks (a progress signal, then a Result of tasks) with the presenter's
 * subscribe and unsubscribe calls.
 */
package com.norrorix.atom.features.workorder.detail.info.accept

import com.norrorix.atom.models.WorkTask

class SelectTaskFragmentPresenterContract {

    interface View {
        fun onProgress()
        fun onLoaded(result: Result<List<WorkTask>>)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }

}
