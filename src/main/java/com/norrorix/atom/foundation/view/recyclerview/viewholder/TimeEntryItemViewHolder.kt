/*
 * Shows a name/value row whose right side is set up once per holder from its cell type: a switch,
 * a delete button, a clear button, an arrow, or nothing. Styling options passed to the constructor
 * are applied once in init. The bind methods set the name, value and hint and update the
 * right-side controls. Switch toggles and delete or clear taps all go to the holder's onClick.
 */
package com.norrorix.atom.foundation.view.recyclerview.viewholder

import android.text.SpannableString
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewTimeEntryBinding
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder

class TimeEntryItemViewHolder(
    val binding: ItemViewTimeEntryBinding,
    clickable: Boolean,
    val cellType: CellType,
    @ColorRes nameColor: Int? = null,
    valueRightAlign: Boolean = false,
    titleWidth: Int? = null,
    boldTitle: Boolean? = null,
    boldValue: Boolean? = null,
) : BaseRecyclerViewHolder(binding.getRoot(), longClickable = true, clickable = clickable) {

    private val nameView = binding.nameView
    val valueView = binding.valueView
    val rightViewContainer = binding.rightViewContainer // container of all right view (switch and button)
    private val switchView = binding.switchView
    private val deleteButton = binding.deleteButton
    val arrowView = binding.arrowView

    init {
        nameColor?.let { nameView.setTextColor(ContextCompat.getColor(itemView.context, it))}
        if (valueRightAlign) valueView.gravity = Gravity.END
        // Applied as the name view's minimum width, in pixels.
        titleWidth?.let { nameView.minWidth = it }
        boldTitle?.let { nameView.setBoldText(it) }
        boldValue?.let { valueView.setBoldText(it) }
        // Every type except Default is listed, so only Default hides the whole right container;
        // Clear leaves its button's visibility to each bind.
        when(cellType) {
            CellType.Switch -> switchView.setVisible(true)
            CellType.DeleteButton -> {
                deleteButton.setImageResource(R.drawable.ic_delete)
                deleteButton.setVisible(true)
            }
            CellType.Clear -> {
                deleteButton.setImageResource(R.drawable.ic_close)
            }
            CellType.Arrow -> arrowView.setVisible(true)
            else -> rightViewContainer.setVisible(false)
        }
        // Attached for every cell type, so the button reports taps whenever a bind makes it
        // visible.
        deleteButton.setOnClickListener{ onClick(it) }
    }

    fun bindData(name: String, value: String?, hint: String?, @ColorRes hintColor: Int = R.color.primaryText) {
        nameView.setText(name)
        valueView.setText(value)
        valueView.hint = hint
        valueView.setHintTextColor(itemView.context.getColor(hintColor))
        // For Clear cells the button shows whenever a value is present, even an empty string; a
        // null value hides it.
        if (cellType == CellType.Clear) {
            deleteButton.setVisible(value != null)
        }
    }

    fun bindDataWithSpannableString(name: String, value: SpannableString?, hint: String?, @ColorRes hintColor: Int = R.color.primaryText) {
        nameView.setText(name)
        valueView.text = value
        valueView.hint = hint
        valueView.setHintTextColor(itemView.context.getColor(hintColor))
        if (cellType == CellType.Clear) {
            deleteButton.setVisible(value != null)
        }
    }

    fun bindData(name: String, value: String?, isSwitchOn: Boolean, enableSwitch: Boolean) {
        // Passing a null hint clears any hint from an earlier bind and uses the default hint
        // colour.
        bindData(name, value, null)
        switchView.isEnabled = enableSwitch
        // Detaching the listener first keeps the isChecked assignment from firing onClick for a
        // state set in code; the listener is attached again right after.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = isSwitchOn
        switchView.setOnCheckedChangeListener { p0, p1 -> this.onClick(p0) }
    }

    fun bindData(name: String, value: String?, showDeleteButton: Boolean) {
        bindData(name, value, null)
        // This runs after the inner bind, so for a Clear cell the explicit flag overrides the
        // visibility that was based on the value.
        deleteButton.setVisible(showDeleteButton)
    }


    enum class CellType {
        Default, DeleteButton, Switch, Clear, Arrow
    }
}
