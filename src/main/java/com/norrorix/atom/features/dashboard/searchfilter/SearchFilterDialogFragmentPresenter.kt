/*
 * Keeps the dialog's working filter, built from the given filter's copy() or a new SearchFilter,
 * and hands it to the subscribed view on load or after clearing. In my-list mode the assignee is
 * forced to the session user and groups are cleared.
 */
package com.norrorix.atom.features.dashboard.searchfilter

import com.norrorix.atom.models.AtomUser

class SearchFilterDialogFragmentPresenter(
    private val searchFilter: SearchFilter?,
    private val myListOnly: Boolean,
    private val sessionUser: AtomUser?
) : SearchFilterDialogFragmentPresenterContract.Presenter {

    var view: SearchFilterDialogFragmentPresenterContract.View? = null

    lateinit var filter: SearchFilter

    init {
        initData()
    }

    fun initData() {
        // Rebuilds from the constructor arguments, discarding changes made to filter.
        filter = searchFilter?.copy() ?: SearchFilter()

        if (myListOnly) {
            // Stored with id "me", which isMyListOnly accepts as well as the real id. With no
            // session user the list is empty.
            filter.assignedUsers = listOfNotNull(sessionUser?.copy(id = "me"))
            filter.assignedGroups = null
        }
    }

    override fun subscribe(view: SearchFilterDialogFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
    }

    fun isMyListOnly(): Boolean {
        // True only for exactly one assigned user whose id is "me" or the session user's id, and
        // no groups.
        if (filter.assignedUsers?.size != 1 ||
            (sessionUser == null || filter.assignedUsers?.get(0)?.id != sessionUser.id) && filter.assignedUsers?.get(0)?.id != "me" ||
            !(filter.assignedGroups.isNullOrEmpty())
        ) return false
        return true
    }

    override fun load() {
        view?.onFieldsLoaded(filter)
    }

    override fun clearAll() {
        filter = SearchFilter()

        if (myListOnly) {
            // Here a session user must be present, and its real id is kept rather than "me".
            filter.assignedUsers = listOf(sessionUser!!)
            filter.assignedGroups = null
        }

        view?.onFieldsLoaded(filter)
    }
}
