/*
 * Binds a row with a title, an optional subtitle and a switch whose visibility is fixed when the
 * holder is built. Every overload ends in the four-argument bindData. Only the title-and-boolean
 * overload enables the switch. The others leave it disabled and unchecked.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.databinding.ItemViewTitleSubtitleSwitchBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TitleSubtitleSwitchViewHolder(
    binding: ItemViewTitleSubtitleSwitchBinding,
    showSwitch: Boolean,
    useDefaultBackground: Boolean = true,
    isClickable: Boolean = true
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, isClickable) {

    private val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    private val switchView = binding.switchView

    init {
        switchView.setVisible(showSwitch)
    }

    fun bindData(title: String, subtitle: String?, isSwitchOn: Boolean, enableSwitch: Boolean) {
        titleView.text = title
        subtitleView.text = subtitle
        // A null or empty subtitle hides the subtitle line, so an empty string means no subtitle.
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
        switchView.isEnabled = enableSwitch
        // The listener is removed before isChecked is set, so binding a recycled row does not fire
        // onClick for a change made in code. It is then attached again so that user toggles report
        // through onClick with the switch as the view.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = isSwitchOn
        switchView.setOnCheckedChangeListener { v, _ ->
            onClick(v)
        }
    }

    fun bindData(title: String, subtitle: String) {
        subtitleView.setVisible(true)
        bindData(title, subtitle, false, false)
    }

    fun bindData(title: String) {
        subtitleView.setVisible(false)
        bindData(title, "", false, false)
    }

    fun bindData(title: String, switchOn: Boolean) {
        subtitleView.setVisible(false)
        bindData(title, "", switchOn, true)
    }

}
