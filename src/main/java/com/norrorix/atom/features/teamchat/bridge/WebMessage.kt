package com.norrorix.atom.features.teamchat.bridge

sealed class WebMessage {

    data class Ready(val bridgeVersion: Int) : WebMessage()

    data class Unauthorized(val reason: String) : WebMessage()

    data class NavigationState(val canGoBack: Boolean) : WebMessage()

    data class OpenUrl(val url: String) : WebMessage()

    data class ViewMedia(
        val url: String,
        val fileName: String,
    ) : WebMessage()

    data class Download(
        val url: String,
        val fileName: String,
    ) : WebMessage()

    data object RestoreKeyboard : WebMessage()

    data class ConversationRead(
        val conversationId: String,
        val lastReadDate: Long,
    ) : WebMessage()

    data class UnreadSummary(
        val badgeCount: Int,
        val hasUnread: Boolean,
    ) : WebMessage()
}
