/*
 * Declares the two sides of attribute editing: the presenter takes a view through subscribe and
 * asks for debounced saves, and the view receives load, progress, success or error callbacks.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.attribute

import com.norrorix.atom.models.FormFhwaElement

class FhwaAttributeEditFragmentPresenterContract {
    interface View {
        fun onDataLoaded(element: FormFhwaElement, isReadOnly: Boolean)
        fun onProgress()
        fun onSaved()
        fun onNetworkError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun saveAttributeDelayed(element: FormFhwaElement)
    }
}
