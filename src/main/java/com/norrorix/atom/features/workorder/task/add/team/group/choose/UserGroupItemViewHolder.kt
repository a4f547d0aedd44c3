/*
 * Binds one row of a user-group list, either as a tree node carrying selection state or as a plain
 * group with its checkbox and indicator hidden. The constructor fixes which right-side controls
 * can appear and an optional photo start margin. Each bindData call then decides the enabled
 * state, tint, subtitle and indicator for its row. The checkbox, and the menu button when shown,
 * register the holder itself as their click listener.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.choose

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewUserGroupBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setGoneStartMargin
import com.norrorix.atom.foundation.extension.setStartMargin
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repository.domain.workorder.models.Schema

class UserGroupItemViewHolder(
    binding: ItemViewUserGroupBinding,
    private val showIndicatorAlways: Boolean,
    showMenuButton: Boolean = false,
    photoStartMarginDp: Int? = null,
) : BaseRecyclerViewHolder(
    binding.root,
    true,
    true
) {

    val checkBoxView: AppCompatImageButton = binding.checkButton
    val photoView: AppCompatImageView = binding.photoView
    private val titleView: AppCompatTextView = binding.titleView
    val subtitleView: AppCompatTextView = binding.subtitleView
    private val indicatorView: AppCompatImageView = binding.indicatorView
    private val menuButton: AppCompatImageButton = binding.menuButton

    private val rightButtonContainer: ConstraintLayout = binding.rightButtonContainer

    init {
        checkBoxView.setOnClickListener(this)
        // These are starting values from the constructor flags; the tree bindData recomputes the
        // container visibility per row.
        rightButtonContainer.setVisible(showMenuButton || showIndicatorAlways)
        menuButton.setVisible(showMenuButton)
        if (showMenuButton) {
            menuButton.setOnClickListener(this)
        }
        // The dp value is converted with px and set as both the normal and the gone start margin
        // of photoView; the cast requires the binding root to be a ConstraintLayout.
        photoStartMarginDp?.let {
            (itemView as ConstraintLayout).setStartMargin(R.id.photoView, it.px)
            (itemView as ConstraintLayout).setGoneStartMargin(R.id.photoView, it.px)
        }
    }

    fun bindData(
        userGroup: UserGroupTree,
        showPath: Boolean,
        isSelected: Boolean,
        isSelectable: Boolean
    ) {
        // A row that has children stays enabled even when it is not selectable, so an unselectable
        // group with 3 children is enabled while an unselectable leaf is disabled.
        itemView.isEnabled = isSelectable || userGroup.children.isNullOrEmpty().not()
        checkBoxView.isSelected = isSelected
        checkBoxView.isEnabled = isSelectable
        titleView.isSelected = isSelected
        titleView.isEnabled = isSelectable
        subtitleView.isEnabled = isSelectable

        val tintColor = ContextCompat.getColor(itemView.context, Schema.getColor(userGroup.colorId))
        photoView.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_circle)
        photoView.backgroundTintList = ColorStateList.valueOf(tintColor)
        photoView.alpha = if (isSelectable) 1f else 0.5f
        titleView.text = userGroup.name

        // A null count is treated as 0 and passed both as the plural quantity and as the format
        // argument.
        val userCount = userGroup.userCount ?: 0
        // The subtitle is the count text, optionally followed by the dot string and the path
        // without its last element, so a path [A, B, C] gives "A / B" while a path [C] drops to
        // empty, becomes null and is filtered out, leaving only the count.
        val subtitle = listOf(
            itemView.context.resources.getQuantityString(
                R.plurals.number_of_users,
                userCount,
                userCount
            ),
            userGroup.groupPath?.dropLast(1)?.takeIf { it.isNotEmpty() }
                ?.joinToString(separator = " / ").takeIf { showPath }
        ).filterNotNull().joinToString(separator = " ${itemView.context.getString(R.string.dot)} ")
        subtitleView.text = subtitle

        // A null children list counts as having no children.
        indicatorView.setVisible(
            (userGroup.children?.isNotEmpty() == true) || showIndicatorAlways
        )
        // Hides the whole container when neither control is visible; the menu button's visibility
        // is only set in init.
        rightButtonContainer.setVisible(indicatorView.isVisible || menuButton.isVisible)
    }

    /**
     * Sets no enabled state or alpha, unlike the tree variant, and shows only the count as the
     * subtitle.
     */
    fun bindData(userGroup: UserGroup) {
        checkBoxView.setVisible(false)
        indicatorView.setVisible(false)
        val tintColor = ContextCompat.getColor(itemView.context, Schema.getColor(userGroup.colorId))
        photoView.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_circle)
        photoView.backgroundTintList = ColorStateList.valueOf(tintColor)
        titleView.text = userGroup.name
        val userCount = userGroup.userCount ?: 0
        val subtitle = itemView.context.resources.getQuantityString(
            R.plurals.number_of_users,
            userCount,
            userCount
        )
        subtitleView.text = subtitle
    }

}
