/*
 * Binds a team-member row (photo, name, subtitle, star, menu, favorite and status views) to
 * several user models, with one bindData overload per screen that reuses this row. The constructor
 * sizes the photo, sets its margin and bolds the name once, and routes menu, favorite and
 * complete-button clicks to the holder itself. Each bind sets only the views it cares about, so
 * anything it skips keeps whatever an earlier bind on this recycled holder left there. The
 * selection-style binds share bindUserData, which turns selectable, selected and favorite flags
 * into enabled state, selection state and alpha.
 */
package com.norrorix.atom.features.workorder.detail.team

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTeamMemberBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.foundation.extension.formatCurrency
import com.norrorix.atom.foundation.extension.loadRounded
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setAllChildTextViewAlpha
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.setGoneStartMargin
import com.norrorix.atom.foundation.extension.setUserStatusDotMark
import com.norrorix.atom.foundation.extension.setUserStatusIcon
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.toTimeEntryHourFormat
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.repo.domain.models.Favorite

class TeamMemberItemViewHolder(
    binding: ItemViewTeamMemberBinding,
    private val hasEditPermission: Boolean,
    photoSizeDp: Int? = null,
    boldName: Boolean = false,
    photoStartMarginDp: Int? = null
) : BaseRecyclerViewHolder(
    binding.root,
    true,
    true
) {
    /**
     * Views are read from the binding once at construction, so binds never look them up again.
     */
    val photoView = binding.photoView
    private val titleView = binding.titleView
    val subtitleView = binding.subtitleView
    private val statusMarkView = binding.statusMarkView
    val starIconView = binding.starIconView
    val favoriteIconView = binding.favoriteButtonView
    val completeButton = binding.completeButton
    val menuButton = binding.menuButton
    val statusView = binding.statusView

    /**
     * The menu is shown only to editors by default, but the bindData overloads reset its
     * visibility for their own screens.
     */
    init {
        menuButton.setOnClickListener(this)
        menuButton.setVisible(hasEditPermission)

        // The same dp value sets both width and height, so the photo stays square. When the value
        // is null, the layout's own size is kept.
        photoSizeDp?.let {
            photoView.layoutParams.width = it.px
            photoView.layoutParams.height = it.px
        }

        // The margin applies only when the photo view is gone, which keeps the text aligned when
        // no photo is shown.
        photoStartMarginDp?.let {
            (itemView as ConstraintLayout).setGoneStartMargin(R.id.photoView, it.px)
        }

        if (boldName) {
            titleView.setBoldText(true)
        }

        favoriteIconView.setOnClickListener(this)
        completeButton.setOnClickListener(this)
    }

    /**
     * Marks the lead with the star icon and shows email and role on separate lines.
     */
    fun bindDataWithTeamLead(user: AtomUser, isLead: Boolean) {
        // A recycled view may carry padding or a tint from another bind, so both are cleared
        // before the image loads.
        photoView.setPadding(0, 0, 0, 0)
        ImageViewCompat.setImageTintList(photoView, null)

        starIconView.setVisible(isLead)

        photoView.loadRounded(user.photoUrl, R.drawable.ic_account_default_circle)

        titleView.text = user.fullName
        // Null entries are dropped before joining. A user with no email and a role shows only the
        // role's display name, with no blank line.
        subtitleView.text = listOfNotNull(
            user.email,
            user.role?.displayName()
        ).joinToString("\n")
    }

    /**
     * Turns the menu button into a non-clickable chevron that only points onward, shown when
     * showIndicator is true.
     */
    fun bindData(user: AtomUser, showIndicator: Boolean) {
        photoView.setPadding(0, 0, 0, 0)
        ImageViewCompat.setImageTintList(photoView, null)
        starIconView.setVisible(visible = false)

        photoView.loadRounded(user.photoUrl, R.drawable.ic_account_default_circle)
        titleView.text = user.fullName
        subtitleView.text = listOfNotNull(
            user.email,
            user.role?.displayName()
        ).joinToString("\n")

        menuButton.setVisible(showIndicator)
        menuButton.setImageResource(R.drawable.ic_chevron_right)
        menuButton.isClickable = false
    }

    /**
     * Builds a subtitle of status, time worked and cost, joined by " ・ ". Any part that is null is
     * left out.
     */
    fun bindData(
        user: AtomUser,
        timeEntries: List<TimeEntry>?,
        showStatusMark: Boolean,
        isUploading: Boolean
    ) {
        val context = itemView.context

        photoView.setPadding(0, 0, 0, 0)
        ImageViewCompat.setImageTintList(photoView, null)

        // While uploading, the time slot shows the uploading text and cost is null, so cost drops
        // out of the subtitle.
        val (workTime, actualCost) = if (isUploading) {
            Pair(context.getString(R.string.task_user_work_time_uploading), null)
        } else {
            // Time prefers user.workTime, then the sum of entry durations, then "0 Minutes".
            // Entries with durations 30 and 45 are summed to 75 before formatting. Cost follows
            // the same fallback order, but only with ViewActualCost permission; otherwise it is
            // null and omitted.
            Pair(
                user.workTime?.toTimeEntryHourFormat() ?: if (timeEntries != null) timeEntries.sumOf { it.duration }.toTimeEntryHourFormat() else "0 Minutes",
                if (UserPermissionChecker.hasPermission(Permission.ViewActualCost)) { user.actualCost?.formatCurrency() ?: if (timeEntries != null) timeEntries.sumOf { it.cost() }.formatCurrency() else "$0.00" } else null
            )
        }
        subtitleView.text = listOfNotNull(
            user.status?.let { context.getString(it.getDisplayName()) },
            workTime,
            actualCost
        ).joinToString(" ・ ")

        photoView.loadRounded(user.photoUrl, R.drawable.ic_account_default_circle)

        titleView.text = user.fullName
        starIconView.visibility = View.GONE

        menuButton.setVisible(hasEditPermission)
        // The dot colour is set only when the mark is shown. Visibility is then set either way, so
        // a recycled row hides a stale mark.
        if (showStatusMark) {
            statusMarkView.setUserStatusDotMark(user.status)
        }
        statusMarkView.setVisible(showStatusMark)
    }

    /**
     * Shared by the BaseUser and Favorite binds. A row that is not selectable is disabled, yet
     * drawn as selected: its title and menu are marked selected and the menu stays visible.
     */
    private fun bindUserData(
        photoUrl: String?,
        title: String?,
        subtitle: String?,
        isSelected: Boolean,
        isSelectable: Boolean,
        isFavorite: Boolean,
        enableFavorite: Boolean
    ) {
        itemView.isEnabled = isSelectable
        photoView.setPadding(0, 0, 0, 0)
        ImageViewCompat.setImageTintList(photoView, null)

        photoView.loadRounded(photoUrl, R.drawable.ic_account_default_circle)

        titleView.text = title
        titleView.isSelected = isSelected || !isSelectable

        subtitleView.text = subtitle
        // Hides the subtitle when it is null or empty, so the title can sit alone.
        subtitleView.setVisible(subtitleView.text.isNullOrEmpty().not())

        menuButton.setVisible(isSelected || !isSelectable)
        menuButton.isSelected = isSelected || !isSelectable

        (if (isSelectable) 1f else 0.5f).let { alpha ->
            itemView.setAllChildTextViewAlpha(alpha)
            photoView.alpha = alpha
            menuButton.alpha = alpha
        }

        favoriteIconView.isSelected = isFavorite
        favoriteIconView.isEnabled = enableFavorite
        // A disabled favorite button is dimmed to half alpha, matching how unselectable rows are
        // dimmed.
        favoriteIconView.alpha = if (enableFavorite) 1f else 0.5f
    }

    fun bindData(
        user: BaseUser,
        isSelected: Boolean,
        isSelectable: Boolean,
        isFavorite: Boolean,
        enableFavorite: Boolean
    ) {
        bindUserData(
            photoUrl = user.photoUrl,
            title = user.fullName,
            subtitle = user.email,
            isSelected = isSelected,
            isSelectable = isSelectable,
            isFavorite = isFavorite,
            enableFavorite = enableFavorite
        )
    }

    fun bindData(
        favorite: Favorite,
        isSelected: Boolean,
        isSelectable: Boolean,
        isFavorite: Boolean,
        enableFavorite: Boolean
    ) {
        // Favorites take their title from subjectName, while photo and email come from the
        // favorite's data.
        bindUserData(
            photoUrl = favorite.data.photoUrl,
            title = favorite.subjectName,
            subtitle = favorite.data.email,
            isSelected = isSelected,
            isSelectable = isSelectable,
            isFavorite = isFavorite,
            enableFavorite = enableFavorite
        )
    }

    /**
     * Here the menu button's selected state marks the lead. The given status drives both the
     * status dot and the complete button's icon.
     */
    fun bindData(user: User, isLead: Boolean, userStatus: UserStatus?, canEditUserStatus: Boolean) {
        photoView.loadRounded(user.photoUrl, R.drawable.ic_account_default_circle)

        titleView.text = user.fullName
        subtitleView.text = user.email

        starIconView.setVisible(visible = false)

        menuButton.isSelected = isLead
        menuButton.setVisible(hasEditPermission)

        statusView.setUserStatusDotMark(userStatus)
        completeButton.setUserStatusIcon(userStatus)
    }

    /**
     * Sets only photo, name, email and star, so the menu, status views and padding keep their
     * state from any earlier bind.
     */
    fun bindData(user: User) {
        photoView.loadRounded(user.photoUrl, R.drawable.ic_account_default_circle)

        titleView.text = user.fullName
        subtitleView.text = user.email

        starIconView.setVisible(visible = false)
    }
}
