/*
 * Binds one media item into a grid tile. The photo source is tried in order: the downloaded result
 * first, then the local path as a Uri, then a remote URL built from the session domain at 200.px.
 * A star marks the main photo. Selection tints both the title and the item foreground with
 * colorAccent. The menu button's visibility is set at construction and can be overridden on each
 * bind.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.net.Uri

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGridPhotoBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.loadFile
import com.norrorix.atom.foundation.extension.loadUrl
import androidx.core.view.isVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser

import java.io.File

class GridPhotoViewHolder(val binding: ItemViewGridPhotoBinding, showMenuButton: Boolean = false, isLongClickable: Boolean = false) :
    BaseRecyclerViewHolder(binding.root, useDefaultBackground = true, clickable = true, longClickable = isLongClickable) {

    private val starIcon: AppCompatImageView = binding.starIconView
    private val photoView: AppCompatImageView = binding.photoView
    private val titleView: AppCompatTextView = binding.titleView
    /**
     * The default title color is read once from the inflated layout, so the unselected state can
     * restore it after colorAccent was applied.
     */
    private val defaultTitleColor: Int = titleView.currentTextColor

    val menuButton: AppCompatImageButton = binding.menuButton

    init {
        menuButton.isVisible = showMenuButton
        // The click listener is attached only when the constructor flag is true. A later bind that
        // shows the button does not attach one.
        if (showMenuButton) {
            menuButton.setOnClickListener(this)
        }
    }

    /**
     * The three private overloads differ only in which loader they call. Each one sets the title
     * and the star visibility the same way.
     */
    private fun bindData(file: File, title: String?, showStarIcon: Boolean) {
        photoView.loadFile(file, placeHolder = R.drawable.default_image)
        titleView.text = title
        starIcon.isVisible = showStarIcon
    }

    private fun bindData(url: String, title: String?, showStarIcon: Boolean) {
        photoView.loadUrl(url, placeHolder = R.drawable.default_image)
        titleView.text = title
        starIcon.isVisible = showStarIcon
    }

    private fun bindData(uri: Uri, title: String?, showStarIcon: Boolean) {
        photoView.loadUrl(uri, placeHolder = R.drawable.default_image)
        titleView.text = title
        starIcon.isVisible = showStarIcon
    }

    fun bindData(media: AtomMedia, mainPhotoLocalId: Long?, mainPhotoId: String?, selected: Boolean = false, showMenuButton: Boolean? = null) {
        // If the session has no domain, the whole bind is skipped. The tile then keeps its photo,
        // selection and menu state from the previous bind.
        SessionManager.shared.currentSession.domain?.let { domain ->
            media.isDownloaded()?.also {
                // The star is shown only when isSame matches the media against the given local id
                // or remote id of the main photo.
                bindData(it, media.name, media.isSame(mainPhotoLocalId, mainPhotoId))
            } ?: media.localPath?.also {
                bindData(it.toUri(), media.name, media.isSame(mainPhotoLocalId, mainPhotoId))
            } ?: bindData(media.fileUrl(domain, 200.px), media.name, media.isSame(mainPhotoLocalId, mainPhotoId))

            if (selected) {
                titleView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                // The foreground tint switches between colorAccent when selected and transparent
                // otherwise, so a recycled tile drops an earlier highlight.
                itemView.foregroundTintList = itemView.context.getColorStateList(R.color.colorAccent)
            } else {
                titleView.setTextColor(defaultTitleColor)
                itemView.foregroundTintList = itemView.context.getColorStateList(android.R.color.transparent)
            }

            itemView.isSelected = selected

            // A null showMenuButton leaves the button's visibility as the constructor or an
            // earlier bind set it.
            showMenuButton?.also {
                menuButton.isVisible = it
            }
        }
    }

    /**
     * The star is always hidden here. Title color, foreground tint, selection and the menu button
     * are left untouched, so a recycled holder keeps those values from its previous bind.
     */
    fun bindData(media: AtomMediaWithoutUser) {
        SessionManager.shared.currentSession.domain?.let { domain ->
            media.isDownloaded()?.also {
                bindData(it, media.name, false)
            } ?: media.localPath?.also {
                bindData(it.toUri(), media.name, false)
            } ?: bindData(media.fileUrl(domain, 200.px), media.name, false)
        }
    }
}
