/*
 * Shows one user-group row with a tinted circle, the group's name, its path and its count, plus
 * minus, plus and delete buttons. Each button registers the holder itself as its click listener.
 * Two public bindData overloads accept either a GraphQL user group or a UserGroupTree, and both
 * pass their fields to one private method that fills the views.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.edit

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewUserGroupEditBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.GetUserGroupQuery

class UserGroupItemEditViewHolder(binding: ItemViewUserGroupEditBinding)
    : BaseRecyclerViewHolder(binding.root, true, false) {
    private val photoView = binding.photoView
    private val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    private val minusButton = binding.minusButton
    private val plusButton = binding.plusButton
    private val numberView = binding.numberView

    /**
     * Public, unlike the other views, so code outside the holder can reach the delete button.
     */
    val deleteButton = binding.deleteButton
    init {
        minusButton.setOnClickListener(this)
        plusButton.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
    }

    fun bindData(userGroup: GetUserGroupQuery.UserGroup, number: Int) {
        bindData(userGroup.colorId, userGroup.name, userGroup.groupPath, number)
    }

    fun bindData(userGroup: UserGroupTree, number: Int) {
        bindData(userGroup.colorId, userGroup.name, userGroup.groupPath, number)
    }

    private fun bindData(colorId: Int?, name: String?, path: List<String>?, number: Int) {
        // Resolves the color resource returned by Schema.getColor for colorId into an actual color
        // for the circle's tint.
        val color = ContextCompat.getColor(itemView.context, Schema.getColor(colorId))
        // The circle shape is set again on every bind and then tinted, so a recycled row shows the
        // new group's color.
        photoView.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_circle)
        photoView.backgroundTintList = ColorStateList.valueOf(color)
        titleView.text = name
        // Path segments are joined with "/", e.g. ["A", "B"] gives "A/B"; a null path shows "-".
        subtitleView.text = path?.joinToString("/") { it } ?: "-"
        numberView.text = number.toString()
    }
}
