/*
 * Binds one user group row: a circle tinted with the group's color, the group name, and a subtitle
 * that joins the user count with the group's parent path.
 */
package com.norrorix.atom.features.workorder.task.budget

import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewUserInfoBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.GetUserGroupQuery

class UserInfoViewHolder(binding: ItemViewUserInfoBinding): BaseRecyclerViewHolder(
    binding.root, useDefaultBackground = true, clickable = false,
) {

    private val photoView = binding.photoView
    private val titleView = binding.titleView
    private val subtitleView = binding.subtitleView

    fun bindData(userGroup: UserGroup) {
        // A missing count is shown as zero and also selects the plural form.
        val userCount = userGroup.userCount ?: 0
        // Example: count 3 and groupPath ["A","B","C"] give the count text, then " ・ ", then "A /
        // B". A path of one entry or none leaves only the count text.
        val subtitle = listOfNotNull(
            itemView.context.resources.getQuantityString(
                R.plurals.number_of_users,
                userCount,
                userCount
            ),
            userGroup.groupPath?.dropLast(1)?.takeIf { it.isNotEmpty() }?.joinToString(" / ")
        ).joinToString(" ・ ")

        val color = ContextCompat.getColor(
            itemView.context,
            Schema.getColor(userGroup.colorId)
        )
        // The background and its tint are set on every bind, so a recycled holder never keeps a
        // previous group's color.
        photoView.background = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.shape_circle
        )
        photoView.backgroundTintList = ColorStateList.valueOf(color)
        titleView.text = userGroup.name
        subtitleView.text = subtitle
        subtitleView.setVisible(subtitle.isNotEmpty())
    }

    @Deprecated("will be removed when remove UserGroupBudgetFragment screen")
    fun bindData(userGroup: GetUserGroupQuery.UserGroup) {

    }

}
