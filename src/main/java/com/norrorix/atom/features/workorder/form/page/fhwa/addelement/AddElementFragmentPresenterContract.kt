/*
 * Pairs the screen's calls into the presenter with the callbacks it receives; onDataLoaded gets
 * the selectable elements and the schema ids already added.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.addelement

import com.norrorix.atom.models.inventory.Element

class AddElementFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun save(list: Set<Element>)
    }

    interface View {
        fun onDataLoaded(list: List<Element>, addedList: Set<String>)
        fun onNetworkError(error: Throwable)
        fun onProgress()
        fun onSaved()
    }
}
