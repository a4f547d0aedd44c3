package com.norrorix.atom.features.teamchat

import com.norrorix.atom.DeepLinkType
import java.net.URI
import java.net.URISyntaxException

/**
 * Routes a URL the embedded Team Chat page asks to open, given the tenant host and the
 * chat page's path.
 */
class ChatLinkRouter(
    private val tenantHost: String,
    private val pagePath: String,
) {
    fun route(url: String): LinkRoute {
        val uri = parse(url) ?: return LinkRoute.Ignored
        val scheme = uri.scheme?.lowercase() ?: return LinkRoute.Ignored

        // Blocked schemes are checked before the non-web fallback below; otherwise "javascript:"
        // or "intent:" links would be handed to System.
        if (scheme in blockedSchemes) return LinkRoute.Ignored
        if (scheme != "http" && scheme != "https") return LinkRoute.System(url)

        if (!isTenant(uri)) return LinkRoute.Browser(url)
        // Only https counts as the page itself; an http link to the same tenant path falls through
        // to the deep-link check.
        if (scheme == "https" && isPagePath(uri.path)) return LinkRoute.SamePage(pathWithQuery(uri))

        // A tenant deep link the app knows how to open natively.
        if (DeepLinkType.of(pathSegments(uri)) != null) return LinkRoute.AppScreen(url)

        return LinkRoute.NotInApp(url)
    }

    /** True when a URL is the chat page itself over https on the tenant host, any query. */
    fun isPage(url: String?): Boolean {
        val uri = parse(url) ?: return false
        return uri.scheme.equals("https", ignoreCase = true) && isTenant(uri) && isPagePath(uri.path)
    }

    /** The in-WebView path for a page URL — path plus raw query. Null for any other URL. */
    fun pagePath(url: String?): String? {
        val uri = parse(url) ?: return null
        if (!isPage(url)) return null
        return pathWithQuery(uri)
    }

    /** True when a URL is one of the tenant's auth pages, or below one. */
    fun isAuthPage(url: String?): Boolean {
        val uri = parse(url) ?: return false
        if (!isTenant(uri)) return false
        val path = uri.path.orEmpty()
        // Matching "$it/" rather than a bare prefix keeps "/loginx" from counting as "/login".
        return authPaths.any { path == it || path.startsWith("$it/") }
    }

    /**
     * A deep link arriving via the bridge names a path, not a URL. Accept only an absolute
     * path on the tenant that stays at or below the chat page's path.
     */
    fun isNavigablePath(path: String): Boolean {
        // A leading "//" is refused so the path cannot read as a scheme-relative URL naming
        // another host.
        if (!path.startsWith("/") || path.startsWith("//")) return false
        val uri = parse("https://$tenantHost$path") ?: return false
        return isPagePath(uri.path)
    }

    /**
     * A URI with no host, such as an opaque one, gives null here, which never equals the tenant.
     */
    private fun isTenant(uri: URI): Boolean = uri.host.equals(tenantHost, ignoreCase = true)

    /**
     * With pagePath "/chat", "/chat" and "/chat/x" match, but "/chatroom" does not.
     */
    private fun isPagePath(path: String?): Boolean =
        path != null && (path == pagePath || path.startsWith("$pagePath/"))

    private fun pathWithQuery(uri: URI): String {
        val query = uri.rawQuery
        return uri.rawPath + if (query != null) "?$query" else ""
    }

    private fun pathSegments(uri: URI): List<String> =
        (uri.path ?: "").split('/').filter { it.isNotEmpty() }

    private fun parse(url: String?): URI? {
        if (url.isNullOrBlank()) return null
        return try {
            // normalize() drops dot segments, so "/chat/../admin" becomes "/admin" and fails the
            // page-path check.
            URI(url.trim()).normalize()
        } catch (e: URISyntaxException) {
            null
        }
    }

    companion object {
        /** Auth pages on the tenant host. */
        private val authPaths = listOf("/login", "/verify-email", "/unverified", "/callback", "/logout")

        /** Script-capable and on-device schemes that must never be navigated or opened. */
        private val blockedSchemes = setOf(
            "javascript", "file", "content", "intent", "data", "about",
        )
    }
}
