/*
 * Shows the team-chat fragment in an otherwise empty frame, at either an explicit path or the
 * conversation named by push-style extras. On a push launch it asks TeamChat.tapRoute whether to
 * restart the dashboard with the same extras, overlay the chat here, or just close. Later push
 * intents that reach this running activity do not replace the fragment but page the shared
 * TeamChatViewModel. The companion builds both intent shapes, and pushOf reads back the extras
 * that the push form writes.
 */
package com.norrorix.atom.features.teamchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.databinding.ViewEmptyFramelayoutBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.foundation.enums.PushNotification
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.repo.domain.usecases.UserUseCases

/**
 * Hosts the team-chat web app outside the dashboard: either at a given chat path, or at the
 * conversation a team-chat push points to. Pushes that arrive while it is open page the
 * shared [TeamChatViewModel] in place.
 */
class TeamChatActivity : BaseActivity<ViewEmptyFramelayoutBinding>() {

    var sessionManager: SessionManager = SessionManager.shared
    var userUseCases: UserUseCases? = AtomApplication.repository()?.userUseCases

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewEmptyFramelayoutBinding =
        ViewEmptyFramelayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager has already restored the fragment, so returning
        // here avoids replacing it with a fresh one.
        if (savedInstanceState != null) return
        // A path extra takes priority over any push extras, and its from-push flag defaults to
        // false when absent.
        intent.getStringExtra(EXTRA_PATH)?.let {
            showChat(it, intent.getBooleanExtra(EXTRA_FROM_PUSH, false))
            return
        }
        val push = pushOf(intent)
        val application = application as? AtomApplication
        val behindActivity = application?.lastResumedActivity?.get()
        // The first flag is true when this activity is the task root or no resumed activity is
        // recorded behind it; the second is true only when the extras parse to a push and team
        // chat is enabled for the current session.
        when (
            TeamChat.tapRoute(
                isTaskRoot || behindActivity == null,
                push != null && TeamChat.isEnabled(sessionManager.currentSession),
            )
        ) {
            TeamChat.TapRoute.Dashboard -> {
                // Copying this intent's extras forwards category, conversationId and threadId to
                // the dashboard, and CLEAR_TASK discards this task before it starts.
                startActivity(
                    Intent(this, DashboardActivity::class.java)
                        .putExtras(intent)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                )
                finish()
            }
            TeamChat.TapRoute.Overlay -> push?.let { showChat(it.chatPath(), true) }
            TeamChat.TapRoute.None -> finish()
        }
    }

    private fun showChat(path: String, fromPush: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(binding.rootView.id, TeamChatFragment.newInstance(path, fromPush))
            .commit()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent makes later getIntent calls see the latest push rather than the
        // launching one.
        setIntent(intent)
        // Intents without push extras, and pushes while team chat is disabled, leave the current
        // page untouched.
        val push = pushOf(intent) ?: return
        if (!TeamChat.isEnabled(sessionManager.currentSession)) return
        open(push)
    }

    /** Pages the shared view model to the chat the push points to. */
    private fun open(push: TeamChatPush) {
        TeamChatViewModel.shared(sessionManager, userUseCases).page(this, push.chatPath())
    }

    companion object {
        private const val EXTRA_FROM_PUSH = "chatFromPush"
        private const val EXTRA_PATH = "chatPath"

        /** Opens one specific conversation, optionally a specific thread within it. */
        fun newIntent(context: Context, push: TeamChatPush): Intent =
            Intent(context, TeamChatActivity::class.java).apply {
                // These keys are the ones pushOf reads back in onCreate and onNewIntent.
                putExtra("category", PushNotification.TeamChatMessage.rawValue)
                putExtra("conversationId", push.conversationId)
                putExtra("threadId", push.threadId)
            }

        /** Opens the web app at [path]. */
        fun newIntent(context: Context, path: String, isFromPush: Boolean): Intent =
            Intent(context, TeamChatActivity::class.java).apply {
                putExtra(EXTRA_PATH, path)
                putExtra(EXTRA_FROM_PUSH, isFromPush)
            }

        private fun pushOf(intent: Intent?): TeamChatPush? =
            TeamChatPush.from(
                mapOf(
                    "conversationId" to intent?.getStringExtra("conversationId"),
                    "threadId" to intent?.getStringExtra("threadId"),
                ),
            )
    }
}
