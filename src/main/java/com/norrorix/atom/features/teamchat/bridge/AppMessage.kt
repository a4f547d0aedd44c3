package com.norrorix.atom.features.teamchat.bridge

/**
 * A message the app sends into the WebView.
 *
 * A sealed type, so a message can only carry the fields its kind defines — a navigate
 * message has a path but never a visibility flag, and it cannot be built without one.
 */
sealed class AppMessage(val type: BridgeMessageType) {

    /** The app is showing the window (`true`) or hiding it (`false`). */
    data class Visible(val isVisible: Boolean) : AppMessage(BridgeMessageType.VISIBLE)

    /** Move the page to a path. */
    data class Navigate(val path: String) : AppMessage(BridgeMessageType.NAVIGATE)

    /** Asks the page to restore the keyboard. */
    data object RestoreKeyboard : AppMessage(BridgeMessageType.RESTORE_KEYBOARD)

    /** Asks the page to go back. */
    data object GoBack : AppMessage(BridgeMessageType.GO_BACK)
}
