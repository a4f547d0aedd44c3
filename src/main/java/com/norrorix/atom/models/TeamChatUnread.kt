package com.norrorix.atom.models

/**
 * Unread state of the team chat as the chat page reports it: a count for the badge and whether
 * anything is unread at all (which may be true with a zero count, e.g. a muted conversation).
 */
data class TeamChatUnread(
    val badgeCount: Int = 0,
    val hasUnread: Boolean = false
) {
    fun isUnread() = badgeCount > 0 || hasUnread

    /** A dot is shown when something is unread but there is no count to show. */
    val showsDot: Boolean
        get() = hasUnread && badgeCount <= 0
}
