package com.norrorix.atom.features.teamchat

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewMenuChatBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.models.TeamChatUnread

/**
 * The team chat item of a detail screen's toolbar (layout view_menu_chat): a chat icon that
 * opens the chat, with a dot while [TeamChatUnreadStore] reports anything unread. Shown only
 * while team chat is on for the session.
 */
object TeamChatMenu {

    /** Adds (or refreshes) the chat item on [toolbar]'s menu, its icon tinted with [tintColorRes]. */
    fun bind(toolbar: Toolbar, tintColorRes: Int) {
        val context = toolbar.context
        val item: MenuItem = toolbar.menu.findItem(R.id.menu_chat)
            ?: toolbar.menu.add(Menu.NONE, R.id.menu_chat, Menu.FIRST, R.string.leftmenu_chat)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val binding = ViewMenuChatBinding.inflate(LayoutInflater.from(context))
        ImageViewCompat.setImageTintList(binding.chatIcon, ColorStateList.valueOf(ContextCompat.getColor(context, tintColorRes)))
        // An action view takes the taps itself, so the host's menu handling never sees them.
        binding.wrapperView.setOnClickListener {
            context.startActivity(TeamChatActivity.newIntent(context, TeamChat.PATH, false))
        }
        item.actionView = binding.root
        item.isVisible = TeamChat.isEnabled(SessionManager.shared.currentSession)
        showUnread(toolbar, TeamChatUnreadStore.getUnreadObservable().value ?: TeamChatUnread())
    }

    /** Keeps the dot of [toolbar]'s chat item up to date while [owner] is alive. */
    fun observe(toolbar: Toolbar, owner: LifecycleOwner) {
        TeamChatUnreadStore.getUnreadObservable().observe(owner) { unread ->
            showUnread(toolbar, unread ?: TeamChatUnread())
        }
        TeamChatUnreadStore.refresh()
    }

    private fun showUnread(toolbar: Toolbar, unread: TeamChatUnread) {
        val view = toolbar.menu.findItem(R.id.menu_chat)?.actionView ?: return
        ViewMenuChatBinding.bind(view).dotView.setVisible(unread.isUnread())
    }
}
