// Host stand-in (stubs/host): the WebView APK's support-library glue, which Robolectric's WebView lacks.
package org.chromium.support_lib_glue

import android.net.Uri
import android.webkit.WebView
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/**
 * Host stand-in (stubs/host) for the WebView APK's support-library glue, which Robolectric's WebView lacks: androidx.webkit looks
 * this class up in the WebView's class loader, which [install] (run by TestAtomApplication at the app's start) makes
 * this one's. It offers the two features team chat's bridge checks and keeps the message listeners the app adds, so a
 * test can post to them as the page's script does. It runs no script.
 */
object SupportLibReflectionUtil {

    /** The listeners WebViewCompat.addWebMessageListener added, by the object name the page calls. */
    private val listeners = mutableMapOf<String, InvocationHandler>()

    @JvmStatic
    fun createWebViewProviderFactory(): InvocationHandler = handler { m, _ ->
        when (m.name) {
            "getSupportedFeatures" -> arrayOf("WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT:1")
            "createWebView" -> handler { w, a ->
                when (w.name) {
                    "addWebMessageListener" -> listeners.put(a!![0] as String, a[2] as InvocationHandler).let { null }
                    "removeWebMessageListener" -> listeners.remove(a!![0]).let { null }
                    "addDocumentStartJavaScript" -> handler { _, _ -> null }
                    else -> null
                }
            }
            else -> null
        }
    }

    /** Points Robolectric's WebView factory at this glue: androidx.webkit asks the factory for the WebView's class loader. */
    fun install() {
        val factory = ReflectionHelpers.callStaticMethod<Any>(ShadowWebView::class.java, "getFactory")
        val loader = SupportLibReflectionUtil::class.java.classLoader
        val type = Class.forName("android.webkit.WebViewFactoryProvider")
        ReflectionHelpers.setStaticField(ShadowWebView::class.java, "webViewFactoryProvider",
            Proxy.newProxyInstance(loader, arrayOf(type)) { _, m, a -> if (m.name == "getWebViewClassLoader") loader else m.invoke(factory, *(a ?: arrayOf())) })
    }

    /** Delivers [json] to listener [name] as the main frame of [origin] posts it. */
    fun post(webView: WebView, name: String, origin: String, json: String) {
        val message = handler { m, _ -> if (m.name == "getData") json else if (m.name == "getPorts") arrayOf<InvocationHandler>() else null }
        val reply = handler { m, a -> if (m.name == "getOrCreatePeer") (a!![0] as Callable<*>).call() else null }
        val onPost = WebMessageListenerBoundaryInterface::class.java.getMethod("onPostMessage", WebView::class.java,
            InvocationHandler::class.java, Uri::class.java, Boolean::class.javaPrimitiveType, InvocationHandler::class.java)
        listeners.getValue(name).invoke(null, onPost, arrayOf(webView, message, Uri.parse(origin), true, reply))
    }

    private fun handler(body: (Method, Array<Any?>?) -> Any?) = InvocationHandler { _, m, a -> body(m, a) }
}
