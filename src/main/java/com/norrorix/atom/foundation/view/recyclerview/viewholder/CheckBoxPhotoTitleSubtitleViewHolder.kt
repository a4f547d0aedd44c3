/*
 * Shows one user group as a row with a coloured photo circle, name, member count, checkbox and
 * sub-group indicator. bindData resets each of these views per item, and the group whose id is
 * my_groups is handled differently from the rest.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.content.res.ColorStateList
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewCheckboxPhotoTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repository.domain.workorder.models.Schema

class CheckBoxPhotoTitleSubtitleViewHolder(
    val binding: ItemViewCheckboxPhotoTitleSubtitleBinding
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground = true, clickable = true, false) {

    init {
        // Taps on the checkbox are routed to the holder's onClick.
        binding.checkbox.setOnClickListener(::onClick)
    }

    fun bindData(userGroup: UserGroupTree, isSelected: Boolean) {
        val context = itemView.context

        binding.title.text = userGroup.name
        // The my_groups entry gets the secondary text colour and no member count; other groups
        // take their colour from Schema.getColor on colorId.
        val colorId = if (userGroup.id != "my_groups") {
            context.getColorCompat(Schema.getColor(userGroup.colorId))
        } else {
            context.getColorCompat(R.color.secondaryText)
        }

        binding.photoView.backgroundTintList = ColorStateList.valueOf(colorId)

        if (userGroup.id != "my_groups") {
            // A null count becomes 0, so the plural is chosen and formatted with 0; a count of 3
            // selects and shows the form for 3.
            val members = userGroup.userCount ?: 0
            binding.subtitle.text = context.resources.getQuantityString(
                R.plurals.number_of_users, members, members
            )
            binding.subtitle.setVisible(true)
        } else {
            binding.subtitle.setVisible(false)
        }

        binding.checkbox.isChecked = isSelected

        // Null or empty children both hide the indicator.
        val hasSubGroups = userGroup.children?.isNotEmpty() == true
        binding.indicator.setVisible(hasSubGroups)
    }
}
