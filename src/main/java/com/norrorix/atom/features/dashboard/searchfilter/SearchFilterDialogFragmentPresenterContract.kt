/*
 * Pairs the filter dialog's view callback with presenter calls; load and clearAll report only to a
 * subscribed view.
 */
package com.norrorix.atom.features.dashboard.searchfilter

class SearchFilterDialogFragmentPresenterContract {
    interface View {
        fun onFieldsLoaded(filter: SearchFilter)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load()
        fun clearAll()
    }
}
