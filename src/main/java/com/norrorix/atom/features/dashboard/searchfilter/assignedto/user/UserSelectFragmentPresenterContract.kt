/*
 * Pairs a view that receives loading, page-result and error events with a presenter that attaches
 * a view and requests first or next pages.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.user

import com.norrorix.atom.models.base.BaseUser

class UserSelectFragmentPresenterContract {
    interface View {
        fun onLoading(page: Int)
        fun onListLoaded(add: Boolean, list: List<BaseUser>)
        fun onLoadingError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load()
        fun loadMore()
    }
}
