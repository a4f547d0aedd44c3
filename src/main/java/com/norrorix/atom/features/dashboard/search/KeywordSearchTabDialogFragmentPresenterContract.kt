/*
 * Pairs the search presenter's calls with the view's single busy-state callback.
 */
package com.norrorix.atom.features.dashboard.search

class KeywordSearchTabDialogFragmentPresenterContract {
    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun search(keyword: String)
    }

    interface View {
        fun onProgress(enabled: Boolean)
    }
}
