/*
 * Pairs the edit-file-info view with its presenter: the presenter loads media and drives the view
 * through progress, loaded and error callbacks.
 */
package com.norrorix.atom.features.workorder.detail.files.info.edit

import com.norrorix.atom.models.AtomMediaBase

class EditFileInfoFragmentPresenterContract {
    interface View {
        fun onProgress()
        fun onLoaded(media: AtomMediaBase)
        fun onLoadingError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load()
    }
}
