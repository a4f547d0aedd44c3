/*
 * Shows one media attachment of a form field as its name and a small rounded thumbnail, with a
 * menu button that is shown only when editing is allowed. The image source is chosen at bind time
 * in a fixed order: the downloaded copy first, then the local path, then a remote URL built from
 * the current session's domain.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.net.Uri
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewFormFieldMediaBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.loadRoundedCorner
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMediaWithoutUser

class FormMediaItemViewHolder(
    binding: ItemViewFormFieldMediaBinding,
    canEdit: Boolean
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground = true, clickable = true) {

    private val photoView: AppCompatImageView = binding.photoView
    private val titleView: AppCompatTextView = binding.titleView
    private val menuButton: AppCompatImageButton = binding.menuButton
    private val radius = 2.px

    init {
        menuButton.setVisible(canEdit)
        // The holder itself is the click listener, so menu taps go through the same click handling
        // that BaseRecyclerViewHolder gives the whole row.
        menuButton.setOnClickListener(this)
    }

    fun bindData(media: AtomMediaWithoutUser) {
        titleView.text = media.name
        // With no session domain, no branch runs and the photo view is not reloaded on this bind,
        // though the title is still updated.
        SessionManager.shared.currentSession.domain?.let { domain ->
            media.isDownloaded()?.let {
                photoView.loadRoundedCorner(it, R.drawable.default_image, radius)
            } ?: run {
                // A local path is used only when there is no downloaded copy; the string is parsed
                // as a Uri before loading.
                media.localPath?.let {
                    photoView.loadRoundedCorner(Uri.parse(it), R.drawable.default_image, radius)
                } ?: photoView.loadRoundedCorner(
                    media.fileUrl(domain, 32.px),
                    R.drawable.default_image,
                    radius
                )
            }
        }
    }
}
