package com.norrorix.atom.features.teamchat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norrorix.atom.features.teamchat.bridge.AppMessage
import com.norrorix.atom.features.teamchat.bridge.BridgeChannel
import com.norrorix.atom.features.teamchat.bridge.BridgeMessageEncoder
import com.norrorix.atom.features.teamchat.bridge.WebEnvelope
import timber.log.Timber

/**
 * The team chat WebView on `https://<host>/chat`, signed in through the tenant's
 * `access_token` cookie and talking to the page through [BridgeChannel].
 *
 * It outlives the screens that show it: [attach] puts it into a screen's container, [detach]
 * takes it out again. Navigation inside the chat page stays in the WebView; auth pages and
 * every other link are handed to the [Listener].
 */
@SuppressLint("SetJavaScriptEnabled")
class TeamChatWebView(
    context: Context,
    private val host: String,
    private val router: ChatLinkRouter,
    private val listener: Listener,
) {

    /** What the page and the WebView report to the owner. */
    interface Listener {
        fun onPageStarted()
        fun onPageFinished()
        fun onPagePathChanged(path: String)
        fun onLoadError(isOffline: Boolean)
        fun onWebMessage(envelope: WebEnvelope)
        fun onLinkIntercepted(url: String)
        fun onAuthPageIntercepted()
        fun onRenderProcessGone()
    }

    private val appContext = context.applicationContext

    // Dialogs and pickers need an activity; the wrapper points at the showing one while attached.
    private val contextWrapper = MutableContextWrapper(appContext)

    val webView: WebView = WebView(contextWrapper)

    private var channel: BridgeChannel? = null

    private var fileChooser: ((ValueCallback<Array<Uri>?>, FileChooserParams) -> Boolean)? = null

    private var pagePath: String? = null

    init {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = false
            allowContentAccess = false
        }
        CookieManager.getInstance().setAcceptCookie(true)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                listener.onPageStarted()
                updatePath(url)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                updatePath(url)
                listener.onPageFinished()
            }

            // The chat is a single-page app: its route changes show up as history updates.
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                updatePath(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.isForMainFrame) return false
                val url = request.url.toString()
                return when {
                    router.isAuthPage(url) -> {
                        listener.onAuthPageIntercepted()
                        true
                    }
                    router.isPage(url) -> false
                    else -> {
                        listener.onLinkIntercepted(url)
                        true
                    }
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (!request.isForMainFrame) return
                Timber.w("chat page error ${error.errorCode} ${error.description}")
                listener.onLoadError(error.errorCode in offlineErrors)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                // Auth rejections are the page's to report (UNAUTHORIZED); server failures end the load.
                if (request.isForMainFrame && errorResponse.statusCode >= 500) {
                    listener.onLoadError(false)
                }
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                listener.onRenderProcessGone()
                return true
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>?>,
                fileChooserParams: FileChooserParams,
            ): Boolean = fileChooser?.invoke(filePathCallback, fileChooserParams) ?: false
        }

        if (TeamChat.isWebViewSupported) {
            channel = BridgeChannel(webView, host, BridgeMessageEncoder(), listener::onWebMessage).also { it.install() }
        }
    }

    /** Shows the WebView in [container] of [activity], taking it out of any previous one. */
    fun attach(
        container: ViewGroup,
        activity: Activity,
        chooser: (ValueCallback<Array<Uri>?>, FileChooserParams) -> Boolean,
    ) {
        (webView.parent as? ViewGroup)?.takeIf { it != container }?.removeView(webView)
        contextWrapper.baseContext = activity
        fileChooser = chooser
        if (webView.parent == null) {
            container.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /** Takes the WebView out of [container], or out of whatever holds it when none is given. */
    fun detach(container: ViewGroup? = null) {
        val parent = webView.parent as? ViewGroup ?: return
        if (container != null && parent != container) return
        parent.removeView(webView)
        fileChooser = null
        contextWrapper.baseContext = appContext
    }

    /** Loads `https://<host><path>` signed in with [token]; without a token [onNoSession] runs instead. */
    fun load(token: String?, path: String, onNoSession: () -> Unit) {
        if (token.isNullOrEmpty()) {
            onNoSession()
            return
        }
        val origin = "https://$host"
        CookieManager.getInstance().setCookie(origin, "access_token=$token; Path=/; Secure")
        CookieManager.getInstance().flush()
        webView.loadUrl(origin + path)
    }

    fun send(message: AppMessage) {
        channel?.send(message)
    }

    /** The chat page path (with query) shown now; null before the page is on a chat route. */
    fun currentPagePath(): String? = pagePath

    fun destroy() {
        channel?.remove()
        channel = null
        detach()
        webView.stopLoading()
        webView.destroy()
    }

    private fun updatePath(url: String?) {
        val path = router.pagePath(url) ?: return
        if (path == pagePath) return
        pagePath = path
        listener.onPagePathChanged(path)
    }

    private companion object {
        val offlineErrors = setOf(
            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_TIMEOUT,
        )
    }
}
