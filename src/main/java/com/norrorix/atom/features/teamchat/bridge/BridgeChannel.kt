package com.norrorix.atom.features.teamchat.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import timber.log.Timber

/**
 * The app side of the bridge, for one WebView.
 *
 * It installs two things — the `window.atomBridgeHost` script and the message listener — both limited
 * to the `https://<tenantHost>` origin.
 *
 * The messages it delivers are not trusted:
 *
 * - a message that does not come from the main frame is ignored;
 * - everything comes through [BridgeMessageDecoder], which ignores, rather than guesses;
 * - decoded messages are handed to [onMessage] on the main thread.
 */
class BridgeChannel(
    private val webView: WebView,
    tenantHost: String,
    private val encoder: BridgeMessageEncoder,
    private val onMessage: (WebEnvelope) -> Unit,
) {
    /**
     * Only the tenant's HTTPS origin gets the listener and the host script; any other origin, or
     * the same host over plain http, sees neither.
     */
    private val allowedOrigins = setOf("https://$tenantHost")

    private val mainHandler = Handler(Looper.getMainLooper())

    private var hostScript: ScriptHandler? = null

    /**
     * Installs the listener and the host script.
     *
     * The host script goes in with [WebViewCompat.addDocumentStartJavaScript] so that it runs before
     * the page's own scripts.
     */
    fun install() {
        WebViewCompat.addWebMessageListener(webView, OBJECT_NAME, allowedOrigins) { _, message, source, isMainFrame, _ ->
            if (!isMainFrame) {
                // Only the top document may drive the app; messages from embedded frames are
                // dropped even when their origin is allowed.
                Timber.w("bridge message from a frame ignored, origin=$source")
                return@addWebMessageListener
            }
            // A message the decoder rejects stops here and never reaches onMessage.
            val envelope = BridgeMessageDecoder.decode(message.data) ?: return@addWebMessageListener

            // The listener may be called off the main thread; posting keeps every onMessage call
            // on the main thread, and a call already there runs at once.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onMessage(envelope)
            } else {
                mainHandler.post { onMessage(envelope) }
            }
        }

        // The handle is kept so remove() can take the script out again.
        hostScript = WebViewCompat.addDocumentStartJavaScript(webView, encoder.hostScript(), allowedOrigins)
    }

    /** Sends a message to the page. */
    fun send(message: AppMessage) {
        val json = encoder.encode(message)
        // The envelope is Gson output for a JSON object, passed in as an object literal rather
        // than as a quoted string.
        webView.evaluateJavascript("""window.atomBridgeReceive($json);""", null)
    }

    fun remove() {
        hostScript?.remove()
        // Clearing the handle makes a second remove() skip the script.
        hostScript = null

        WebViewCompat.removeWebMessageListener(webView, OBJECT_NAME)
    }

    companion object {
        /** The name the page talks to. Both halves have to agree on it. */
        const val OBJECT_NAME = "AtomBridge"

        /**
         * Whether this device's WebView supports the features the bridge needs.
         *
         * If the check itself throws, the exception is logged and the bridge counts as unsupported.
         */
        fun isSupported(): Boolean {
            return try {
                WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER) &&
                    WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
            } catch (error: Exception) {
                Timber.w(error, "could not check WebView features")
                false
            }
        }
    }
}
