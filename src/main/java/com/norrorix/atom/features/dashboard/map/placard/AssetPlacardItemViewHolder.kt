/*
 * Shows one asset in a map placard row, from either a map search result or a task asset. Each
 * bindData first picks a photo source: a local file, a remote file built from the session domain,
 * or a satellite image of the asset's location. It then sets the title and subtitle. The menu and
 * navigate buttons send their clicks to the base holder's onClick, which is wired once at
 * construction.
 */
package com.norrorix.atom.features.dashboard.map.placard

import android.net.Uri
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMapPlacardAssetBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDateTime2
import com.norrorix.atom.foundation.extension.loadRoundedCorner
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import java.util.TimeZone

class AssetPlacardItemViewHolder(binding: ItemViewMapPlacardAssetBinding, singleLine: Boolean = false) :
    BaseRecyclerViewHolder(binding.root, true, true) {

    /**
     * Used as both width and height of the satellite image and as the size passed to fileUrl, so
     * every photo request matches the 60px thumbnail.
     */
    private val photoSize: Int = 60.px
    private val photoRadius: Int = 2
    private val photoView: AppCompatImageView = binding.photoView
    private val titleView: AppCompatTextView = binding.titleView
    private val subtitleView: AppCompatTextView = binding.subtitleView

    /**
     * Public, unlike the other views, and wired in init so each click goes through onClick.
     */
    val menuButton: AppCompatImageButton = binding.menuButton
    val navigateButton: AppCompatButton = binding.navigateButton

    init {
        // Set only once here, so every row reused by this holder keeps the same line mode; the
        // placard adapter passes true.
        titleView.isSingleLine = singleLine
        menuButton.setOnClickListener(::onClick)
        navigateButton.setOnClickListener(::onClick)
    }

    fun bindData(asset: AssetMapSearchItem) {
        val context = itemView.context

        // Without any photo, fall back to a satellite image of the asset location
        if (asset.mainPhotoFileId.isNullOrEmpty() && (asset.mainPhotoLocalId == null || asset.mainPhotoLocalId == 0L)) {
            photoView.loadRoundedCorner(
                asset.location.satelliteImageUrl(context.getString(R.string.google_api_key), photoSize, photoSize),
                placeHolder = R.drawable.default_image,
                radiusDp = photoRadius
            )
        } else {
            // Both photo branches below need a domain. With no domain nothing is loaded, even when
            // a local path exists.
            val domain = SessionManager.shared.currentSession.domain
            if (domain != null) {
                // A local path wins over a file id. If an asset has both a local path and a
                // mainPhotoFileId, the local file is shown.
                if (!asset.mainPhotoLocalPath.isNullOrEmpty()) {
                    photoView.loadRoundedCorner(
                        Uri.parse(asset.mainPhotoLocalPath!!),
                        placeHolder = R.drawable.default_image,
                        radiusDp = photoRadius
                    )
                } else {
                    // Reached when a local id is set but there is no local path. If the file id is
                    // also null, no photo request is made.
                    asset.mainPhotoFileId?.let { fileId ->
                        photoView.loadRoundedCorner(
                            AtomMedia(
                                fileId = fileId,
                                subjectType = MediaSubjectType.inventoryAsset
                            ).fileUrl(domain, photoSize),
                            placeHolder = R.drawable.default_image,
                            radiusDp = photoRadius
                        )
                    }
                }
            }
        }

        titleView.text = asset.name

        // A positive localId marks a locally stored record. That record shows its local update
        // time as date and time in the device time zone. Otherwise the server's update date is
        // shown as a date only. Either date may be null.
        val dateText = when {
            asset.localId > 0 -> asset.localUpdatedDate?.formatDateTime2(TimeZone.getDefault())
            else -> asset.updatedDate?.formatDateOnly()
        }
        // The same localId test picks the offline or online subtitle format. With no date text,
        // only the location string is shown.
        subtitleView.text = when {
            !dateText.isNullOrEmpty() ->
                context.getString(
                    if (asset.localId > 0) {
                        R.string.label_placard_asset_subtitle_offline
                    } else {
                        R.string.label_placard_asset_subtitle
                    },
                    asset.location.toDisplayString(),
                    dateText
                )
            else -> asset.location.toDisplayString()
        }
    }

    /**
     * Task assets have no local photo and no placeholder. When both the file id and the location
     * are missing, a null URL is passed to the loader.
     */
    fun bindData(asset: TaskAsset) {
        val context = itemView.context
        if (!asset.mainPhotoFileId.isNullOrEmpty()) {
            val domain = SessionManager.shared.currentSession.domain
            if (domain != null) {
                val photo = AtomMedia(fileId = asset.mainPhotoFileId!!)
                photoView.loadRoundedCorner(photo.fileUrl(domain, photoSize), radiusDp = photoRadius)
            }
        } else {
            val location = asset.location
            val photoUrl = location?.satelliteImageUrl(context.getString(R.string.google_api_key), photoSize, photoSize)
            photoView.loadRoundedCorner(photoUrl, radiusDp = photoRadius)
        }

        // Fixed order of the three attribute lines shown in the subtitle.
        val attributes = listOf(
            WorkTaskLocation.Title.ManagementUnit,
            WorkTaskLocation.Title.County,
            WorkTaskLocation.Title.RoadClass
        )
        // A missing attribute still gives a line with an empty value, such as "County: ", so there
        // are always three lines.
        val placardText = attributes.joinToString(separator = "\n") { type ->
            val name = type.rawValue
            val value = asset.attributes?.values?.firstOrNull { it.name == type.rawValue }?.valueToDisplayString()
                ?: ""
            "$name: $value"
        }

        titleView.text = asset.name
        // The subtitle is filled only for isAldot sessions; for every other session it is hidden.
        when {
            SessionManager.shared.currentSession.isAldot ->
                subtitleView.text = placardText
            else ->
                subtitleView.setVisible(false)
        }
    }

}
