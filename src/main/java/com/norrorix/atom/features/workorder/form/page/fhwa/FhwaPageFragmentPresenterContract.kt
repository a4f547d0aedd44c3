/*
 * Defines the MVP pair for the FHWA page. The presenter pushes loaded page data, photo, attribute
 * and removal updates into `View`.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa

import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormPage

class FhwaPageFragmentPresenterContract {

    interface View {

        fun onProgress()

        fun onNetworkError(error: Throwable)

        fun onDataLoaded(
            formPage: FormPage,
            medias: Map<String, List<AtomMediaWithoutUser>>?,
            isReadOnly: Boolean
        )

        /**
         * Receives the subject id of the added or deleted media.
         */
        fun onPhotoChanged(elementId: String)

        fun onAttributeUpdated()

        fun onRemoved(elementId: String)
    }

    interface Presenter {

        fun subscribe(
            view: View,
            formPresenter: FormActivityPresenter
        )

        fun unsubscribe()

        fun deleteElement(elementId: String)
    }
}
