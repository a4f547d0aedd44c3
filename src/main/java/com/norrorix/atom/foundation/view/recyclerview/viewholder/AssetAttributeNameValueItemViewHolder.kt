/*
 * Binds one asset attribute to a row that shows its name and current value and, when a change is
 * pending, the proposed value with reject and approve buttons. The constructor sets the padding,
 * the click wiring and the value hint once. bindData then runs again each time the row is reused,
 * so it sets or clears the strike-through flag and the visibilities on every path rather than
 * leaving the previous attribute's state in place.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.graphics.Paint
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewAssetAttributeNameValueBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setImageTintColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.models.AssetAttribute

class AssetAttributeNameValueItemViewHolder(
    binding: ItemViewAssetAttributeNameValueBinding,
    clickable: Boolean,
    topMarginDp: Int = 16, bottomMarginDp: Int = 16
) : BaseRecyclerViewHolder(binding.root, true, clickable) {

    private val nameView = binding.nameView
    private val valueView = binding.valueView
    private val newValueView = binding.newValueView
    private val actionButtonContainer = binding.actionButtonContainer
    private val rejectButton = binding.rejectButton
    private val approveButton = binding.approveButton

    /**
     * This is used as the value hint, so an empty value shows a dash.
     */
    val dash: String = itemView.context.getString(R.string.dash)

    init {
        // The vertical margins become item padding, converted from dp by px.
        itemView.setPadding(0,topMarginDp.px,0,bottomMarginDp.px)
        // Both buttons send their clicks to this holder's own click handling.
        rejectButton.setOnClickListener(this)
        approveButton.setOnClickListener(this)
        valueView.hint = dash
    }

    fun bindData(attribute: AssetAttribute, canApprove: Boolean) {
        // Required attributes get a leading asterisk, and a null isRequired counts as not
        // required.
        val attributeName = if(attribute.isRequired == true) "* ${attribute.name}" else attribute.name
        nameView.text = attributeName
        valueView.text = attribute.valueToDisplayString()
        // The new-value line appears only when there is both a change id and a new value.
        newValueView.setVisible(attribute.changeId != null && attribute.newValue != null)

        actionButtonContainer.setVisible(attribute.changeId != null)

        // The old value is struck through only when a change exists and the value has text; on
        // every other path the flag is cleared, so a recycled row does not keep the line.
        if(attribute.changeId != null){
            if(valueView.text.isNotEmpty()){
                valueView.paintFlags = valueView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }else{
                valueView.paintFlags = valueView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }else{
            valueView.paintFlags = valueView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        if(attribute.changeId != null){
            newValueView.text = attribute.newValueToDisplayString()
        }

        rejectButton.setVisible(canApprove)
        approveButton.setVisible(canApprove)
        // A null isEditable counts as editable and gets the accent tint; only an explicit false
        // gives the inactive color.
        rejectButton.setImageTintColor( if(attribute.isEditable != false) R.color.colorAccent else R.color.inactiveIconColor)
        approveButton.setImageTintColor(if(attribute.isEditable != false) R.color.colorAccent else R.color.inactiveIconColor)
    }
}
