/*
 * Defines the calls between the team member picker presenter and its view: the presenter loads,
 * pages and searches users, and the view receives each page, the page being loaded, and errors.
 */
package com.norrorix.atom.features.dashboard.searchfilter.team

import com.norrorix.atom.models.base.BaseUser

class TeamMemberSelectDialogPresenterContract  {

    interface View {
        fun onListLoaded(add: Boolean, list: List<BaseUser>)
        fun onLoading(page: Int)
        fun onLoadingError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load()
        fun loadMore(keyword: String?)
        fun search(keyword: String)
    }
}
