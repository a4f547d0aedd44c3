/*
 * Shows a small round avatar for a user or a user group, with a status dot. One image view shows
 * either a photo or a team icon on a coloured circle. So each user overload first undoes the group
 * styling (background, padding, tint) before loading the photo. The dot is hidden for basic users
 * and groups.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewSmallIconBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.loadRounded
import com.norrorix.atom.foundation.extension.setUserStatusDotMark
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserBasic
import com.norrorix.atom.models.base.BaseUserGroup
import com.norrorix.atom.repository.domain.workorder.models.Schema

class SmallIconItemViewHolder(binding: ItemViewSmallIconBinding) : BaseRecyclerViewHolder(binding.root, false, false) {

    private val iconView = binding.iconView
    private val statusMarkView = binding.statusMarkView

    /**
     * This loads only the image and resets none of the group styling, so callers going through it
     * directly inherit any circle background and padding.
     */
    fun bindData(url: String?, placeHolder: Int) {
        iconView.loadRounded(url, placeHolder)
    }

    fun bindData(user: AtomUser, showStatus: Boolean) {
        iconView.background = null
        iconView.setPadding(0.px, 0.px, 0.px, 0.px)
        ImageViewCompat.setImageTintList(iconView, null)
        bindData(user.photoUrl, R.drawable.ic_account_default_circle)
        // When showStatus is false the dot is not touched, so a reused holder keeps the dot state
        // from its previous binding.
        if (showStatus)
            statusMarkView.setUserStatusDotMark(user.status)
    }

    fun bindData(user: UserBasic) {
        iconView.background = null
        iconView.setPadding(0.px, 0.px, 0.px, 0.px)
        ImageViewCompat.setImageTintList(iconView, null)
        bindData(user.photoUrl, R.drawable.ic_account_default_circle)
        statusMarkView.setVisible(false)
    }

    fun bindData(userGroup: BaseUserGroup) {
        // colorId is mapped to a colour resource by Schema.getColor and then resolved to a colour
        // value for the background tint.
        val color = ContextCompat.getColor(itemView.context, Schema.getColor(userGroup.colorId))

        iconView.setPadding(4.px, 4.px, 4.px, 4.px)
        ImageViewCompat.setImageTintList(iconView, null)
        iconView.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_circle)
        iconView.backgroundTintList = ColorStateList.valueOf(color)
        iconView.loadDrawable(R.drawable.ic_team, android.R.color.white)

        statusMarkView.setVisible(false)
    }
}
