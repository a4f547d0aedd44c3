/*
 * Binds a row with a title, an optional icon and a switch, and forwards each user toggle to the
 * base holder's onClick with the switch as the view. Both bindData overloads set the switch state
 * through setSwitch, and setEnable dims and locks the row.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.databinding.ItemViewIconTitleSwitchBinding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class IconTitleSwitchViewHolder : BaseRecyclerViewHolder {

    private val iconView get() = binding.iconView
    private val titleView get() = binding.titleView
    private val switchView get() = binding.switchView

    private val binding: ItemViewIconTitleSwitchBinding

    constructor(binding: ItemViewIconTitleSwitchBinding) : super(binding.root, true, true) {
        this.binding = binding
    }

    private fun setSwitch(isOn: Boolean) {
        // The listener is removed before isChecked is set, so a bind's own change is not reported
        // as a user click; it is attached again afterwards.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = isOn
        switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            this@IconTitleSwitchViewHolder.onClick(buttonView)
        }
    }

    fun bindData(icon: Int, title: String, isSwitchOn: Boolean) {
        iconView.loadDrawable(icon)
        titleView.text = title

        setSwitch(isSwitchOn)
    }

    /**
     * Here title is a string resource id, and the icon is left as the recycled view had it.
     */
    fun bindData(title: Int, isSwitchOn: Boolean) {
        titleView.setText(title)

        setSwitch(isSwitchOn)
    }

    /**
     * Disabling also sets the title and switch to half opacity and stops the switch taking clicks.
     */
    fun setEnable(enable: Boolean) {
        itemView.isEnabled = enable
        titleView.alpha = if (enable) 1.0F else 0.5F
        switchView.isClickable = enable

        switchView.alpha = titleView.alpha
    }
}
