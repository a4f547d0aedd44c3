/*
 * Binds one media item to a full-size gallery page: picks the image source, fills title and
 * description, and hides all text and shading when zoom is enabled. The description is limited to
 * its layout's line count, and after the first layout pass the more button shows only if the text
 * was cut off. Tapping the button switches between full text and that limit.
 */
package com.norrorix.atom.features.workorder.detail.files.gallery

import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGalleryPhotoFullBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.isEllipsized
import androidx.core.view.isVisible
import com.norrorix.atom.foundation.extension.loadFile
import com.norrorix.atom.foundation.extension.loadUrl
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMediaBase

class PhotoGalleryItemViewHolder(binding: ItemViewGalleryPhotoFullBinding):
    BaseRecyclerViewHolder(binding.root, false, true) {

    private val photoView = binding.photoView
    private val progressView = binding.progressView
    private val titleView = binding.titleView
    private val descView = binding.descView
    private val viewMoreButton = binding.buttonMore
    private val topShadeView = binding.topShadeView
    private val bottomShadeView = binding.bottomShadeView

    /**
     * Read by the layout listener, which runs after bindData returns.
     */
    private var isZoomEnabled: Boolean = false

    /**
     * The collapsed line limit, read from descView on each bind; 3 applies only before the first
     * bind.
     */
    private var maxLines = 3

    fun bindData(media: AtomMediaBase, isZoomEnabled: Boolean) {
        this.isZoomEnabled = isZoomEnabled

        val domain = SessionManager.shared.currentSession.domain
        // With no session domain, nothing in the item is bound.
        domain?.let {
            // Source order: a downloaded file first, then the local path parsed as a URI, then the
            // remote URL built from the domain.
            val downloaded = media.isDownloaded()
            if (downloaded != null) {
                photoView.loadFile(downloaded, progressView)
            } else {
                media.localPath?.let { localPath ->
                    photoView.loadUrl(Uri.parse(localPath), progressView)
                } ?: run {
                    photoView.loadUrl(media.fileUrl(domain, null), progressView)
                }
            }

            titleView.text = media.name
            descView.text = media.description
            descView.isVisible = media.description.isNullOrEmpty().not()

            maxLines = descView.maxLines
            viewMoreButton.setOnClickListener { toggleDescriptionCollapsing(itemView) }
            initViewMoreButtonByDescription(itemView)

            titleView.isVisible = isZoomEnabled.not()
            descView.isVisible = isZoomEnabled.not()
            viewMoreButton.isVisible = isZoomEnabled.not()
            topShadeView.isVisible = isZoomEnabled.not()
            bottomShadeView.isVisible = isZoomEnabled.not()

            photoView.zoomEnabled = isZoomEnabled
            photoView.setOnClickListener(this)
        }
    }

    private fun initViewMoreButtonByDescription(view: View) {
        descView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Only the first layout pass is needed to know whether the text is ellipsized
                    descView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    viewMoreButton.isVisible = descView.isEllipsized() && !isZoomEnabled
                }
            }
        )
    }

    private fun toggleDescriptionCollapsing(view: View) {
        // Expands when the text fits within the limit and its last line is ellipsized, or when
        // there are no lines yet; otherwise collapses. Example: limit 3, text cut to 3 lines with
        // an ellipsis gives true and the limit becomes Integer.MAX_VALUE; expanded to 6 lines, 6 >
        // 3 gives false and the limit returns to 3. The lineCount check keeps getEllipsisCount
        // from getting index -1.
        val readyExpand = descView.lineCount <= maxLines &&
                (descView.lineCount <= 0 || descView.layout.getEllipsisCount(descView.lineCount - 1) != 0)

        descView.maxLines = if (readyExpand) Integer.MAX_VALUE else maxLines
        viewMoreButton.setText(if (readyExpand) R.string.see_less else R.string.see_more)
    }
}
