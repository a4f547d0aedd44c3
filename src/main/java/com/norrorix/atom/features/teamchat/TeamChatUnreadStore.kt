package com.norrorix.atom.features.teamchat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.TeamChatUnread
import com.norrorix.atom.repository.graphql.TeamChatUnreadSummaryQuery
import com.norrorix.atom.foundation.network.GraphQLProvider
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The team chat unread state behind the drawer and toolbar badges.
 *
 * It is fed by the server's unread summary ([refresh]) and by the summaries the chat page
 * reports ([TeamChat.unreadSummary]); any [TeamChat.unreadChanged] signal asks the server again.
 */
object TeamChatUnreadStore {

    private val unread = MutableLiveData(TeamChatUnread())
    private val mainHandler = Handler(Looper.getMainLooper())
    private var request: Disposable? = null

    init {
        TeamChat.unreadSummary.subscribe({ post(it) }, Timber::e)
        TeamChat.unreadChanged.subscribe({ refresh() }, Timber::e)
    }

    fun getUnreadObservable(): LiveData<TeamChatUnread> = unread

    /** Asks the server for the unread summary; nothing is asked while chat is off or signed out. */
    fun refresh() {
        val session = SessionManager.shared.currentSession
        if (!SessionManager.shared.isLoggedIn() || !TeamChat.isEnabled(session)) {
            post(TeamChatUnread())
            return
        }
        val client = try {
            GraphQLProvider.shared.client
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        request?.dispose()
        request = client.query(TeamChatUnreadSummaryQuery())
            .rxSingle()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                // A missing summary means nothing is unread.
                val summary = response.data?.teamChatUnreadSummary
                post(TeamChatUnread(summary?.badgeCount ?: 0, summary?.hasUnread ?: false))
            }, {
                // The last known state is kept when the server can't be reached.
                Timber.w(it, "team chat unread summary failed")
            })
    }

    /** Forgets the unread state, e.g. on sign out. */
    fun clear() {
        request?.dispose()
        request = null
        post(TeamChatUnread())
    }

    private fun post(value: TeamChatUnread) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (unread.value != value) unread.value = value
        } else {
            mainHandler.post { if (unread.value != value) unread.value = value }
        }
    }
}
