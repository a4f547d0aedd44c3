/*
 * Shows a row with an optional checkbox, icon, title, subtitle, indicator and menu button, used
 * for template folders and plain titled items. Tri-state selection maps both ways: bindData turns
 * a Boolean? into a checkbox state, and a checkbox tap turns the new state back into a Boolean?
 * for stateChangeCallback along with the item position.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.view.View
import androidx.annotation.DrawableRes
import com.norrorix.atom.databinding.ItemViewCheckmarkIconTitleSubtitleBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.WorkTemplateFolder
import com.google.android.material.checkbox.MaterialCheckBox

class CheckmarkIconTitleSubtitleViewHolder(
    binding: ItemViewCheckmarkIconTitleSubtitleBinding,
    useDefaultBackground: Boolean,
    isClickable: Boolean,
    @DrawableRes icon: Int?,
    useCheckMark: Boolean,
    stateChangeCallback: (checkMarkView: View, position: Int, state: Boolean?) -> Unit
) : BaseRecyclerViewHolder(
    itemView = binding.root,
    useDefaultBackground = useDefaultBackground,
    clickable =  isClickable
) {
    val checkMarkView = binding.checkBox
    val iconView = binding.iconView
    val titleView = binding.titleView
    private val subtitleView = binding.subtitleView
    val indicatorView =binding.indicatorView
    val menuButton = binding.menuButton

    init {
        // A null icon leaves the layout's image; the checkbox is shown only when useCheckMark is
        // true.
        icon?.let { iconView.setImageResource(it) }
        checkMarkView.setVisible(useCheckMark)

        checkMarkView.setOnClickListener {
            // The callback fires only when getItemPosition returns a position. The state is read
            // after the tap has toggled it: unchecked gives false, checked gives true, and
            // anything else, such as indeterminate, gives null.
            getItemPosition()?.let { position ->
                val checkState = when (checkMarkView.checkedState) {
                    MaterialCheckBox.STATE_UNCHECKED -> false
                    MaterialCheckBox.STATE_CHECKED -> true
                    else -> null
                }

                stateChangeCallback(checkMarkView, position, checkState)
            }
        }

        // Menu taps go to the holder's own click handling rather than the state callback.
        menuButton.setOnClickListener(this@CheckmarkIconTitleSubtitleViewHolder)
    }

    fun bindData(folder: WorkTemplateFolder, selectedState: Boolean?) {
        subtitleView.setVisible(false)
        checkMarkView.checkedState = when (selectedState) {
            true -> MaterialCheckBox.STATE_CHECKED
            false -> MaterialCheckBox.STATE_UNCHECKED
            else -> MaterialCheckBox.STATE_INDETERMINATE
        }

        titleView.text = folder.name
    }

    fun bindData(title: String, subtitle: String, selectedState: Boolean?) {
        // This overload leaves subtitle visibility unchanged, so on a recycled holder the subtitle
        // appears only if the layout or an earlier bind left it visible.
        checkMarkView.checkedState = when (selectedState) {
            true -> MaterialCheckBox.STATE_CHECKED
            false -> MaterialCheckBox.STATE_UNCHECKED
            else -> MaterialCheckBox.STATE_INDETERMINATE
        }
        titleView.text = title
        subtitleView.text = subtitle
    }


    fun bindData(title: String, selectedState: Boolean?) {
        checkMarkView.checkedState = when (selectedState) {
            true -> MaterialCheckBox.STATE_CHECKED
            false -> MaterialCheckBox.STATE_UNCHECKED
            else -> MaterialCheckBox.STATE_INDETERMINATE
        }
        titleView.text = title
        subtitleView.setVisible(false)
    }


}
