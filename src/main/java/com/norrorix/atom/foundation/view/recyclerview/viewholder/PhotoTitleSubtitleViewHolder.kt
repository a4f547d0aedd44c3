/*
 * Shows a row with an image beside a title and an optional subtitle, filled by several bindData
 * overloads, one for each source: a URL, a media item, a drawable icon, a folder or an approver
 * group. The constructor fixes whether the menu button shows and can force the image to a square
 * size. Most overloads end in bindTitle, which sets both texts and hides the subtitle when it is
 * null. Each overload resets only the views it touches, so a reused holder keeps the state an
 * earlier binding left behind. That state includes scale type, tint, star and menu visibility, and
 * background tint.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewPhotoTitleSubtitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.loadRounded
import com.norrorix.atom.foundation.extension.loadRoundedCorner
import com.norrorix.atom.foundation.extension.loadTintedDrawable
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.media.Folder
import com.norrorix.atom.repo.domain.models.TimesheetApproverGroup
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * When photoSizePx is given, it overwrites both width and height of the photo's existing layout
 * params, so the image is square. When showMenuButton is true, the button is shown and the holder
 * itself becomes its click listener; when false, no listener is attached.
 */
class PhotoTitleSubtitleViewHolder(
    val binding: ItemViewPhotoTitleSubtitleBinding,
    showMenuButton: Boolean = false,
    isLongClickable: Boolean = false,
    photoSizePx: Int? = null
) : BaseRecyclerViewHolder(binding.root, true, true, isLongClickable) {

    val photoView = binding.photoView
    val titleView = binding.titleView
    val subtitleView = binding.subtitleView
    val indicatorView = binding.menuButton
    val starIcon = binding.starIconView

    /**
     * These are read at construction, so they hold the colours from the inflated layout before any
     * binding changes them.
     */
    val defaultTitleTextColor = titleView.currentTextColor
    val defaultSubTitleTextColor = subtitleView.currentTextColor

    init {
        indicatorView.setVisible(showMenuButton)
        if (showMenuButton)
            indicatorView.setOnClickListener(this)

        photoSizePx?.let {
            photoView.layoutParams.width = it
            photoView.layoutParams.height = it
        }
    }

    fun bindCirclePhotoData(url: String?, placeHolder: Int?, title: String?, subtitle: String?) {
        if (placeHolder != null)
            photoView.loadRounded(url, placeHolder)
        else
            photoView.loadRounded(url)

        // With no placeholder the image still loads but the view is INVISIBLE, not GONE, so it
        // keeps its space and the title does not shift.
        photoView.visibility = if (placeHolder != null) View.VISIBLE else View.INVISIBLE

        bindTitle(title, subtitle)
    }

    fun bindData(url: String?, placeHolder: Int, title: String?, subtitle: String?) {
        photoView.loadRoundedCorner(url, placeHolder, 2.px)
        bindTitle(title, subtitle)
    }

    /**
     * Nothing is bound at all when the current session has no domain, so the row keeps whatever
     * the previous binding showed. When not selected, the image source is chosen in order: the
     * downloaded file, then the local path as a Uri, then a remote URL built from the domain. A
     * null showMenuButton leaves the button's visibility as it was.
     */
    fun bindData(media: AtomMedia, subtitle: String?, mainPhotoLocalId: Long?, mainPhotoId: String?, selected: Boolean = false, showMenuButton: Boolean? = null) {

        val domain = SessionManager.shared.currentSession.domain
        if (domain != null) {
            if (selected) {
                photoView.scaleType = ImageView.ScaleType.CENTER
                photoView.loadTintedDrawable(R.drawable.ic_check_circle, itemView.context.getColorCompat(R.color.colorAccent))
            } else {
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                // The selected branch tints the view, so a reused holder must clear that tint
                // before showing a real photo.
                ImageViewCompat.setImageTintList(photoView, null)
                val downloaded = media.isDownloaded()
                if (downloaded != null) {
                    photoView.loadRoundedCorner(downloaded, R.drawable.default_image, 2.px)
                } else {
                    val localPath = media.localPath
                    if (localPath != null)
                        photoView.loadRoundedCorner(Uri.parse(localPath), R.drawable.default_image, 2.px)
                    else
                        photoView.loadRoundedCorner(media.fileUrl(domain, 180), R.drawable.default_image, 2.px)
                }
            }
            showMenuButton?.let { indicatorView.setVisible(it) }
            // The star shows only when this media matches the given main-photo local id or id, as
            // decided by isSame.
            starIcon.setVisible(media.isSame(mainPhotoLocalId, mainPhotoId))

            bindTitle(media.name, subtitle)
        }
    }

    /**
     * This overload changes the scale type to CENTER but leaves any tint from an earlier binding
     * in place.
     */
    fun bindData(icon: Int, title: String?, subtitle: String?, showMenuButton: Boolean) {
        photoView.scaleType = ImageView.ScaleType.CENTER
        photoView.loadDrawable(icon)
        bindTitle(title, subtitle)

        indicatorView.setVisible(showMenuButton)
    }

    fun bindTitle(title: String?, subtitle: String?) {
        titleView.text = title
        subtitleView.text = subtitle
        // Only null hides the subtitle; an empty string keeps it VISIBLE, taking up space with no
        // text.
        subtitleView.visibility = if (subtitle != null) View.VISIBLE else View.GONE
    }

    /**
     * The photo and the subtitle's visibility are not touched here. If an earlier bindTitle hid
     * the subtitle, it stays GONE. A missing creator, a null full name or a date that formats to
     * null each shows as "-".
     */
    fun bindData(folder: Folder) {
        titleView.text = folder.name
        var user = "-"
        var date = "-"
        folder.createdBy?.let { createdBy -> user = createdBy.fullName() ?: "-" }
        folder.createdDate?.let {
            date = it.formatDateOnly() ?: "-"
        }
        subtitleView.text = itemView.context.getString(R.string.created_by_name_and_date, user, date)
    }

    fun bindData(item: TimesheetApproverGroup) {
        // Path segments are joined with " / ", so ["A", "B"] becomes "A / B".
        titleView.text = item.groupPath.joinToString(" / ") { it }
        // colorId is mapped to a colour resource by Schema.getColor, then resolved. Only the
        // photo's background is tinted, not its image.
        photoView.backgroundTintList = ColorStateList.valueOf(itemView.context.getColor(Schema.getColor(item.colorId)))
        subtitleView.setVisible(false)
    }
}
