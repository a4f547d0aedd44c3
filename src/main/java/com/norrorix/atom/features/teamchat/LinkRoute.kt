package com.norrorix.atom.features.teamchat

/** What the app does with a link the chat page asked to open. */
sealed class LinkRoute {
    /** The chat page itself — carries its path and raw query. */
    data class SamePage(val path: String) : LinkRoute()

    /** A link into one of the tenant's app screens. */
    data class AppScreen(val url: String) : LinkRoute()

    /** A tenant link the app does not know how to open natively. */
    data class NotInApp(val url: String) : LinkRoute()

    /** A foreign HTTP(S) link — hand it to the system browser. */
    data class Browser(val url: String) : LinkRoute()

    /** A non-web scheme — hand it to its installed handler. */
    data class System(val url: String) : LinkRoute()

    /** Script-capable, on-device or unparseable — drop it without navigating anywhere. */
    data object Ignored : LinkRoute()
}
