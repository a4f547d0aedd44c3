/*
 * Shows one user map search result as a placard row: a rounded photo with a default account
 * drawable, the user's full name and the display name of their role. Unlike the asset holder it
 * has no buttons or click wiring of its own. It passes the same two true flags to the base holder.
 */
package com.norrorix.atom.features.dashboard.map.placard

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewMapPlacardUserBinding
import com.norrorix.atom.foundation.extension.loadRounded
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.repository.domain.workorder.models.UserMapSearchItem

class UserPlacardItemViewHolder(binding: ItemViewMapPlacardUserBinding) :
    BaseRecyclerViewHolder(binding.root, true, true) {

    private val photoView: AppCompatImageView = binding.photoView
    private val titleView: AppCompatTextView = binding.titleView
    private val subtitleView: AppCompatTextView = binding.subtitleView

    fun bindData(user: UserMapSearchItem) {
        photoView.loadRounded(user.photoUrl, R.drawable.ic_account_default_circle)
        titleView.text = user.fullName()
        subtitleView.text = user.role.displayName()
    }

}
