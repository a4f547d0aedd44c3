/*
 * Wraps UserRepository calls for screens: each method subscribes on the io scheduler, delivers on
 * the main thread and returns the Disposable so the caller can cancel before the callback runs.
 * Results and errors arrive through one callback, with the unused side null, and errors are logged
 * with Timber first. updateSessionUserInfo also writes the saved notification keys into the
 * SessionManager session, and checkSession turns any error into SessionCheck.Unavailable instead
 * of passing it on.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repository.repo.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * User use cases of the session user (userId). Each callback runs on the main thread with either
 * the error or the result, and errors are logged before the callback gets them.
 */
class UserUseCases(private val userId: String,
                   private val userRepo: UserRepository) {

    /**
     * One page of users with the total count; see UserRepository.getUserListObservable.
     */
    fun getUserList(
            syncNeeded: Boolean,
            page: Int,
            pageSize: Int,
            groupId: String?,
            keyword: String?,
            showAdmin: Boolean,
            callback: (Throwable?, Pair<Int, List<User>>?) -> Unit
    ): Disposable = getUserList(0, syncNeeded, page, pageSize, groupId, keyword, showAdmin, callback)

    /**
     * Same as above, started after delayMillis (a search waits for the typing to pause).
     */
    fun getUserList(
            delayMillis: Long,
            syncNeeded: Boolean,
            page: Int,
            pageSize: Int,
            groupId: String?,
            keyword: String?,
            showAdmin: Boolean,
            callback: (Throwable?, Pair<Int, List<User>>?) -> Unit
    ): Disposable {
        // delaySubscription holds off subscribing to the repository until delayMillis passes, so
        // disposing the returned Disposable within the delay drops the request unsent; a delay of
        // 0 subscribes at once. The fourth repository argument is always null here.
        return userRepo.getUserListObservable(syncNeeded, page, pageSize, null, groupId, keyword, showAdmin)
                .delaySubscription(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    /**
     * Looks up the user named by the parameter userId, which shadows the session user's id held by
     * the class.
     */
    fun getUserDetail(
            userId: String,
            fromNetwork: Boolean,
            callback: (Throwable?, User?) -> Unit
    ): Disposable {
        // fromNetwork is passed straight through; what it changes about the source is up to the
        // repository.
        return userRepo.userObservable(userId, fromNetwork)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    /** The session user's profile from the server. */
    fun getSessionUserProfile(callback: (Throwable?, AtomUser?) -> Unit): Disposable {
        // Unlike getUserDetail, it takes no id or source flag; which user and source apply is up
        // to currentUserProfile.
        return userRepo.currentUserProfile
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    /**
     * Saves the session user's notification keys on the server, then in the stored session.
     */
    fun updateSessionUserInfo(notifications: List<String>, callback: (Throwable?) -> Unit): Disposable {
        // The session is touched only after the server call succeeds, so a failed save leaves the
        // stored notification keys unchanged.
        return userRepo.updateUser(userId, notifications)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // With no user in the current session, nothing is stored locally but the
                    // callback still reports success.
                    SessionManager.shared.currentSession.user?.let { user ->
                        user.notifications = notifications.toMutableSet()
                        SessionManager.shared.updateUserProfile(user)
                    }
                    callback(null)
                }, { e ->
                    Timber.e(e)
                    callback(e)
                })
    }

    /** Asks the server whether the session is still valid; see UserRepository.checkSession. */
    fun checkSession(callback: (SessionCheck) -> Unit): Disposable {
        return userRepo.checkSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(it)
                }, { e ->
                    Timber.e(e)
                    // Any error of the check comes through as SessionCheck.Unavailable, so the
                    // callback never sees a Throwable.
                    callback(SessionCheck.Unavailable)
                })
    }

    fun getUserGroupTree(callback: (Throwable?, UserGroupTree?) -> Unit): Disposable {
        return userRepo.userGroupTreeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }
}
