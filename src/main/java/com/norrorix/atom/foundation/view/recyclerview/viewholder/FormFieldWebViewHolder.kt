/*
 * Shows a form field's URL in an embedded WebView inside a RecyclerView row, with a progress bar
 * and a button that opens the link outside the app. bindData blanks the previous page and records
 * the URL it is about to load in loadingUrl. The WebViewClient then lets only that URL load in
 * place and sends every other navigation to openLink. onViewRecycled stops any load still running
 * when the row is reused.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import com.norrorix.atom.databinding.ItemViewFormFieldWebBinding
import com.norrorix.atom.foundation.extension.openLink
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.FormField
import timber.log.Timber

class FormFieldWebViewHolder(binding: ItemViewFormFieldWebBinding) :
    BaseRecyclerViewHolder(binding.root) {

    private var formField: FormField? = null
    private val titleView: AppCompatTextView = binding.titleView
    private val webView: WebView = binding.webView
    private val progressView: ContentLoadingProgressBar = binding.progressView
    private val expandButton: AppCompatImageButton = binding.expandButton
    private var loadingUrl: String? = null

    init {
        webView.settings.run {
            javaScriptEnabled = true
            // Overview mode with a wide viewport scales pages down to fit the row width.
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url

                Timber.d("$url\n$loadingUrl")
                // Only the URL this holder loaded itself stays inside the WebView; returning true
                // blocks in-place loading of any other link.
                if ("$url" == loadingUrl)
                    return false

                try {
                    (itemView.context as? FragmentActivity)?.openLink("$url")
                } catch (e: ActivityNotFoundException) {

                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressView.setVisible(true)
                // Undoes the INVISIBLE set in bindData once a load begins.
                webView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressView.setVisible(false)
            }
        }

        expandButton.setOnClickListener {
            // Opens the field's own URL, not the viewer-wrapped one, and does nothing when there
            // is no bound field or URL.
            val url = formField?.url ?: return@setOnClickListener
            (itemView.context as? FragmentActivity)?.openLink(url)
        }
    }

    fun bindData(formField: FormField) {
        this.formField = formField
        titleView.text = formField.title

        // Stops the previous field's load and shows a blank, hidden page so a reused row never
        // flashes old content.
        webView.stopLoading()

        webView.loadUrl("about:blank")
        webView.visibility = View.INVISIBLE
        progressView.setVisible(true)

        var url = formField.url ?: ""

        // PDFs are shown through the embedded Google Docs viewer
        if (url.endsWith(".pdf", ignoreCase = true)) {
            url = "https://docs.google.com/gview?embedded=true&url=$url"
        }

        // Recorded before loadUrl so the client compares against the final URL, which is
        // viewer-wrapped for PDFs.
        loadingUrl = url
        webView.loadUrl(url)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        webView.stopLoading()
    }
}
