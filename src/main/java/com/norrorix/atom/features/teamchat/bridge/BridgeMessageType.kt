package com.norrorix.atom.features.teamchat.bridge

/**
 * Every message the bridge carries.
 */
enum class BridgeMessageType {
    // From the page.
    READY,
    UNAUTHORIZED,
    OPEN_URL,
    DOWNLOAD,
    VIEW_MEDIA,
    RESTORE_KEYBOARD,
    NAVIGATION_STATE,

    // From the app.
    GO_BACK,
    VISIBLE,
    NAVIGATE,

    // Also from the page.
    CONVERSATION_READ,
    UNREAD_SUMMARY;

    /**
     * fromWeb is kept by hand; a new page-to-app type missing from it is ignored by the decoder
     * and left out of hostScript.
     */
    companion object {
        /** What the page sends to the native side. */
        val fromWeb: List<BridgeMessageType> = listOf(
            READY,
            UNAUTHORIZED,
            OPEN_URL,
            DOWNLOAD,
            VIEW_MEDIA,
            RESTORE_KEYBOARD,
            NAVIGATION_STATE,
            CONVERSATION_READ,
            UNREAD_SUMMARY,
        )
    }
}
