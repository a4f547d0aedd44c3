/*
 * Declares the two interfaces between the tablet FHWA form screen and its presenter.
 * Presenter.subscribe and unsubscribe bracket the view's lifetime, and the view receives page
 * data, progress, errors, removals, photo changes and save confirmations.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.landscape

import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FhwaElementViewModel
import com.norrorix.atom.models.FormPage

class FhwaFormTabletFragmentPresenterContract {
    interface View {
        fun onDataLoaded(
            formPage: FormPage,
            medias: Map<String, List<AtomMediaWithoutUser>>,
            isReadOnly: Boolean,
        )

        fun onProgress()

        fun onNetworkError(error: Throwable)

        fun onRemoved(elementId: String)

        /**
         * Receives the subjectId of the changed media.
         */
        fun onPhotoChanged(elementId: String)

        fun onSaved()
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unsubscribe()

        fun deleteElement(elementId: String)

        /**
         * Saves are debounced per element, so only the last call within the delay is saved.
         */
        fun saveAttributeDelayed(viewModel: FhwaElementViewModel)
    }
}
