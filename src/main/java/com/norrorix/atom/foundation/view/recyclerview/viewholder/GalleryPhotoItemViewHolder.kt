/*
 * Shows one photo of a gallery, loaded from a URL string, a Uri or a File, with a placeholder
 * drawable while loading or on failure. The layout can switch between a full-width image and a
 * fixed 180 dp square thumbnail, and a "view more" overlay can be toggled on top. The
 * three-argument bindData overloads also set the image's aspect ratio and round its corners, while
 * the one-argument overloads leave the current ratio as it is.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.net.Uri
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGalleryPhotoBinding
import com.norrorix.atom.foundation.extension.loadFile
import com.norrorix.atom.foundation.extension.loadRoundedCorner
import com.norrorix.atom.foundation.extension.loadUrl
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import java.io.File

class GalleryPhotoItemViewHolder(
    binding: ItemViewGalleryPhotoBinding
) : BaseRecyclerViewHolder(binding.root, true, true) {

    private val photoView: AppCompatImageView = binding.photoView
    private val viewMoreContainer: ConstraintLayout = binding.viewMoreContainer
    /**
     * Starts as true, so the first setLayout(true) changes nothing and leaves the layout sizes
     * from the inflated layout in place.
     */
    private var isFullWidth = true

    fun setLayout(fullWidth: Boolean) {
        // Skipping an unchanged mode avoids rewriting the layout params on every bind.
        if (fullWidth == isFullWidth) {
            return
        }
        if (fullWidth) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            photoView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            photoView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Compact mode makes a 180 dp square, and the item shrinks to wrap it.
            photoView.layoutParams.width = 180.px
            photoView.layoutParams.height = 180.px
        }
        isFullWidth = fullWidth
    }

    fun showViewMore(visible: Boolean) {
        viewMoreContainer.setVisible(visible)
    }

    fun bindData(url: String) {
        photoView.loadUrl(url, R.drawable.default_image)
    }

    fun bindData(uri: Uri) {
        photoView.loadUrl(uri, R.drawable.default_image)
    }

    fun bindData(file: File) {
        photoView.loadFile(file, R.drawable.default_image)
    }

    /**
     * The ratio is set before the load starts, so the image is measured with the new shape.
     */
    fun bindData(url: String, ratio: String, radiusDp: Int) {
        setRatio(ratio)
        photoView.loadRoundedCorner(url, R.drawable.default_image, radiusDp)
    }

    fun bindData(uri: Uri, ratio: String, radiusDp: Int) {
        setRatio(ratio)
        photoView.loadRoundedCorner(uri, R.drawable.default_image, radiusDp)
    }

    fun bindData(file: File, ratio: String, radiusDp: Int) {
        setRatio(ratio)
        photoView.loadRoundedCorner(file, R.drawable.default_image, radiusDp)
    }

    /**
     * The ratio is a ConstraintLayout dimension ratio string such as "16:9". The cast assumes
     * photoView sits directly in a ConstraintLayout; any other parent would throw here.
     */
    private fun setRatio(ratio: String) {
        (photoView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
    }
}
