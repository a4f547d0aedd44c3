/*
 * Binds a row with a title, a subtitle and a text button. The button shares the row's onClick
 * handler and is shown only when there is button text to display.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import com.norrorix.atom.databinding.ItemViewTitleSubtitleTextButtonBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TitleSubtitleTextButtonItemViewHolder(
    val binding: ItemViewTitleSubtitleTextButtonBinding,
    clickable: Boolean = false,
    useDefaultBackground: Boolean = true
) : BaseRecyclerViewHolder(binding.root, useDefaultBackground, clickable) {


    init {
        // The method reference sends button taps to the holder's onClick.
        binding.textButton.setOnClickListener(::onClick)
    }


    fun bindData(title: String, subtitle: String, buttonText: String?) {
        binding.titleView.text = title
        binding.subtitleView.text = subtitle
        binding.textButton.text = buttonText
        // A null or empty buttonText hides the button.
        binding.textButton.setVisible(!buttonText.isNullOrEmpty())
    }
}
