/*
 * Declares the two-way contract for the user-choosing dialog. The view calls Presenter to navigate
 * groups, page, search, change favorites and save. The presenter answers through View with
 * progress, data, search results, save and error events.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.repo.domain.models.Favorite

class ChooseUserDialogFragmentPresenterContract {

    interface Presenter {

        fun subscribe(view: View)
        fun unsubscribe()
        fun moveDirectory(id: String)
        fun loadMore(keyword: String?)
        fun search(keyword: String)
        fun addFavorite(user : BaseUser)
        fun removeFavorite(favorite: Favorite)
        fun save(userList: List<AtomUser>)
    }

    interface View {
        /**
         * isMore is true when the progress is for a further page rather than a fresh load.
         */
        fun onProgress(isMore : Boolean)
        fun onFavoriteReloaded(favorites : Map<String, Favorite>)
        /**
         * When appendUsers is true, list holds only the users of the page just fetched.
         */
        fun onDataLoaded(workOrder: WorkOrder,
                         path : List<UserGroupTree>,
                         appendUsers: Boolean,
                         favorites : Map<String, Favorite>,
                         list: List<User>)
        /**
         * page is 1 for a fresh search, and a null list comes only from clearing the search.
         */
        fun onSearchResult(page : Int, list: List<User>?)
        fun onFavoriteAddError(code : Int)
        fun onFavoriteChanged(userId : String)
        fun onSaved()
        fun onNetworkError(error : Throwable)
    }
}
