/*
 * Loads one user from the repository on an IO thread and delivers progress, the loaded user or the
 * error to the attached view on the main thread. The view is held only between subscribe and
 * unsubscribe. Pending requests are kept in a composite so that unsubscribe can dispose them.
 */
package com.norrorix.atom.features.profile

import com.norrorix.atom.repository.repo.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class UserProfileActivityPresenter(private val userRepository: UserRepository?, private val userId : String) : UserProfileActivityPresenterContract.Presenter {
    private var disposable =
        CompositeDisposable()
    var view: UserProfileActivityPresenterContract.View? = null

    override fun subscribe(view: UserProfileActivityPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        this.view = null
        // clear disposes pending loads but keeps the composite usable for a later load.
        disposable.clear()
    }

    override fun load() {
        view?.onProgress()
        // With a null repository the chain is skipped, and no result callback follows onProgress.
        userRepository?.userObservable(userId, false)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.let {
                disposable.add(it.subscribe({
                    view?.onDataLoaded(it)
                },
                    {
                        // Errors are logged, then handed to the view.
                        Timber.e(it)
                        view?.onNetworkError(it)
                    }))
            }
    }
}
