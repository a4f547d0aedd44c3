/*
 * Pairs the presenter and view interfaces that connect UploadsFragmentPresenter with the fragment.
 */
package com.norrorix.atom.features.dashboard.uploads

import com.norrorix.atom.repository.UploadTask

class UploadsFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }
    interface View {
        fun onGetList(list: List<UploadTask>)
    }
}
