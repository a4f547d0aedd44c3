/*
 * Loads one user's record from the user repository on the IO scheduler and hands its groups to the
 * attached view on the main thread. subscribe attaches the view and starts the load; unsubscribe
 * detaches it and drops the subscription.
 */
package com.norrorix.atom.foundation.select.usergroup

import com.norrorix.atom.foundation.select.usergroup.SelectUserGroupOfUserContract.View
import com.norrorix.atom.repository.repo.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SelectUserGroupOfUserPresenter(
    private val userRepository: UserRepository?,
    val userId: String,
) : SelectUserGroupOfUserContract.Presenter {

    var view: View? = null

    var disposable: CompositeDisposable = CompositeDisposable()

    override fun subscribe(view: View) {
        this.view = view
        load()
    }

    override fun unsubscribe() {
        view = null
        // clear, unlike dispose, leaves the container usable for a later subscribe.
        disposable.clear()
    }

    fun load() {
        view?.onProgress()
        // With a null repository only progress is shown, and no request is made.
        userRepository?.userObservable(userId, true)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // A user with no groups yields an empty list, not null.
                view?.onLoaded(it.userGroups ?: listOf())
            }, {
                view?.onNetworkError(it)
            })?.let {
                disposable.add(it)
            }

    }
}
