/*
 * Holds the signed-in user session as a process-wide singleton, persisting it as JSON in shared
 * preferences and broadcasting replacements to listeners. The session is read from storage when
 * the instance is first created. Assigning currentSession emits the new session, and the update
 * methods then write it back.
 */
package com.norrorix.atom.features.auth

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.TimeTracking

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class SessionManager private constructor() {

    private val saveKey = "userSession202111"
    private val publisher = PublishSubject.create<UserSession>()

    /**
     * This must be initialized after saveKey and publisher, because restoreSession reads saveKey.
     * Placed above them, it would run before the key is set.
     */
    private var sessionState: UserSession = restoreSession()

    var currentSession: UserSession
        get() = sessionState
        set(value) {
            sessionState = value
            publisher.onNext(value)
        }

    fun getTimeTracking(): TimeTracking? {
        return currentSession.user?.preferences?.timeTracking
    }

    fun saveSession() {
        val sessionString: String = AtomGson.instance.toJson(currentSession)
        SharePreferenceUtils.sharedPrefs(AtomApplication.context()).setAndCommit(saveKey, sessionString)
    }

    private fun restoreSession(): UserSession {
        val sessionString = SharePreferenceUtils.sharedPrefs(AtomApplication.context()).get(saveKey, null)
        // A missing entry, unparsable JSON or a null parse result each yield an empty session with
        // no user, so isLoggedIn starts false.
        return sessionString?.let {
            try {
                AtomGson.instance.fromJson(it, UserSession::class.java)
            } catch (e: Exception) {
                Timber.e(e)
                null
            } ?: UserSession(null, null, null)
        } ?: UserSession(null, null, null)
    }

    fun isLoggedIn() = currentSession.user != null

    fun logout() {
        // Returns without a change when no user is set, so listeners see no event and nothing is
        // written.
        if (isLoggedIn()) {
            currentSession = UserSession(null, null, null)
            saveSession()
        }
    }

    fun updateSession(session: UserSession) {
        currentSession = session
        saveSession()
    }

    fun updateUserProfile(user: AtomUser) {
        // Changes the current session in place without going through the setter, so listeners are
        // not notified and only storage is updated.
        currentSession.user = user
        saveSession()
    }

    /**
     * The PublishSubject delivers only later assignments, not the current session, and runs the
     * listener on the main thread. The caller must dispose the result to stop listening.
     */
    fun addOnChangeListener(listener: (UserSession) -> Unit): Disposable = publisher
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { session ->
            listener(session)
        }

    /**
     * Get the name of the time keeping entry type for the provided value.
     */
    fun getTimeEntryTypeName(value: String?): String? {
        return getTimeTracking()?.typeEnumeration?.firstOrNull { it.value == value }?.name
    }

    companion object {
        val shared: SessionManager
            get() = LazyHolder.instance
    }

    private object LazyHolder {
        val instance = SessionManager()
    }
}
