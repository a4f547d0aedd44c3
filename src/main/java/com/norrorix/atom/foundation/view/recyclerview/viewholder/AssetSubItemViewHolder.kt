/*
 * Binds an inventory element to a row with an icon, a title, an optional expandable subtitle, a
 * change status with reject and approve buttons, a menu button and a see-more toggle. Clicks on
 * all these buttons go to the holder itself. bindData either shows the element's change or
 * restores the default look captured at construction, and then sets up the subtitle collapse.
 * Whether the see-more button shows is decided only after a short delay, once the text has line
 * information.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewAssetSubitemBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.inventory.base.BaseElement

class AssetSubItemViewHolder(
    binding: ItemViewAssetSubitemBinding,
    useDefaultBackground: Boolean,
    isClickable: Boolean,
    hideMenuButton: Boolean = true
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable) {

    /**
     * This is the line limit for a collapsed subtitle and the threshold used to decide whether
     * see-more is needed.
     */
    private val maxLines = 2
    private val iconView = binding.iconView
    private val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    private val menuButton = binding.menuButton
    private val dotBadgeView = binding.dotBadgeView
    private val buttonViewMore = binding.buttonViewMore
    private val subtitleContainer = binding.subtitleContainer

    private val actionButtonContainer = binding.actionButtonContainer
    private val changeNameView = binding.changeNameView
    private val rejectButton = binding.rejectButton
    private val approveButton = binding.approveButton

    /**
     * These colors are read from the layout when the holder is created and are used to undo the
     * accent styling when the row is rebound.
     */
    private val titleColor = titleView.currentTextColor
    private val subtitleColor = subtitleView.currentTextColor

    init {
        rejectButton.setOnClickListener(this)
        approveButton.setOnClickListener(this)
        // hideMenuButton defaults to true, so the menu stays hidden unless a caller asks for it.
        menuButton.setVisible(!hideMenuButton)
        menuButton.setOnClickListener(this)
        buttonViewMore.setOnClickListener(this)
    }

    fun setMenuButtonVisibility(visible:Boolean){
        menuButton.setVisible(visible)
    }

    fun bindData(
        element: BaseElement,
        isNew: Boolean = false,
        isSubtitleCollapsed: Boolean = false,
        canApprove: Boolean
    ) {
        titleView.text = element.name

        // A null subtext hides the whole subtitle container; otherwise the text is shown.
        element.subtext()?.apply {
            subtitleContainer.setVisible(true)
            subtitleView.text = this
        } ?: run {
            subtitleContainer.setVisible(false)
        }

        // Change status is shown only when localId is 0; any other value hides the action
        // buttons and restores the default title, icon and badge look.
        if(element.localId == 0L){
            setChangeStatusView(element, canApprove)
        }else{
            actionButtonContainer.setVisible(false)
            titleView.setTextColor(titleColor)
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(subtitleColor))
            titleView.paintFlags = titleView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            dotBadgeView.setVisible(false)
        }

        setupSubtitleExpandable(isSubtitleCollapsed)
    }

    private fun setChangeStatusView(element: BaseElement, canApprove: Boolean) {
        // The buttons appear only for Added, Deleted or Edited; a null change type hides them, and
        // the label then falls back to the edited text.
        actionButtonContainer.setVisible((element.changeType == ChangeType.Added || element.changeType == ChangeType.Deleted || element.changeType == ChangeType.Edited))
        changeNameView.setText(element.changeType?.displayText() ?: R.string.edited)
        val colorAccent = ContextCompat.getColor(itemView.context,R.color.colorAccent)
        // Any non-null change type gives the title and the icon the accent color.
        val hasChange = element.changeType != null
        titleView.setTextColor(if (hasChange) colorAccent else titleColor)
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(if (hasChange) colorAccent else subtitleColor))
        // Only deletions are struck through; every other case clears the flag so a recycled row
        // does not keep it.
        if(element.changeType == ChangeType.Deleted) {
            titleView.paintFlags = titleView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }else{
            titleView.paintFlags = titleView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        rejectButton.setVisible(canApprove)
        approveButton.setVisible(canApprove)

        // The dot badge marks edits only.
        dotBadgeView.setVisible(element.changeType == ChangeType.Edited)
    }

    private fun setupSubtitleExpandable(isCollapsed:Boolean){
        // A collapsed subtitle is capped at maxLines, and an expanded one has no practical cap.
        subtitleView.maxLines = if(isCollapsed) maxLines else Integer.MAX_VALUE
        buttonViewMore.setText(if(isCollapsed) R.string.see_more else R.string.see_less)
        //Enable see more view after view rendered to get correct line count info
        Handler(Looper.getMainLooper()).postDelayed({
           val enable = subtitleView.lineCount > maxLines || subtitleView.lineCount > 0 && subtitleView.layout.getEllipsisCount(subtitleView.lineCount - 1) > 0
            buttonViewMore.setVisible(enable)
            subtitleView.maxLines = if(isCollapsed) maxLines else Integer.MAX_VALUE
        }, 200)
    }
}
