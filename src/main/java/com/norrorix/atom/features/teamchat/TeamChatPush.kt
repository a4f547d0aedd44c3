package com.norrorix.atom.features.teamchat

import android.net.Uri

/**
 * A team chat message push: the conversation it belongs to and, for a reply, its thread.
 * The chat page shows a conversation at `/chat/<conversationId>`, and a thread of it with
 * the `thread` query parameter.
 */
data class TeamChatPush(
    val conversationId: String,
    val threadId: String?,
) {

    /** The chat page path that opens this push's conversation (and thread). */
    fun chatPath(): String {
        val path = "${TeamChat.PATH}/${Uri.encode(conversationId)}"
        return threadId?.takeIf { it.isNotEmpty() }?.let { "$path?thread=${Uri.encode(it)}" } ?: path
    }

    companion object {

        /** The push carried by [data], or null when it names no conversation. */
        fun from(data: Map<String, String?>): TeamChatPush? {
            val conversationId = data["conversationId"]?.takeIf { it.isNotBlank() } ?: return null
            return TeamChatPush(conversationId, data["threadId"]?.takeIf { it.isNotBlank() })
        }

        /** The conversation a chat page path shows, or null for the list and other pages. */
        fun conversationIdOf(path: String?): String? {
            val prefix = "${TeamChat.PATH}/"
            if (path == null || !path.startsWith(prefix)) return null
            val segment = path.removePrefix(prefix).substringBefore('?').substringBefore('#').substringBefore('/')
            return segment.takeIf { it.isNotEmpty() }?.let(Uri::decode)
        }
    }
}
