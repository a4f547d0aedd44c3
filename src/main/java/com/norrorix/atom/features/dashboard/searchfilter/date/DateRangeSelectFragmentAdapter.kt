/*
 * Lists every DateRangeOption as a selectable row, optionally moving one option to the top, and
 * marks the row that matches the selected DateRange. The view type is the row position, so each
 * holder's icon is fixed per option when it is created. onBindViewHolder then only sets the value
 * text and whether the icon is shown. Custom options carry a chevron that stays visible, while the
 * other options carry an accent check shown only on the selected row. setFieldSelected changes the
 * selection and redraws every row.
 */
package com.norrorix.atom.features.dashboard.searchfilter.date

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setDrawableTint
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.models.DateRange
import com.norrorix.atom.models.DateRangeOption

class DateRangeSelectFragmentAdapter(
        var selected: DateRange,
        topPriorityOption: DateRangeOption?,
        listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

    /**
     * Row order. An index in this list is both the adapter position and the view type.
     */
    var fields: MutableList<DateRangeOption> = DateRangeOption.values().toMutableList()

    /**
     * With values [A, B, C] and C given, remove leaves [A, B] and the insert at 0 gives [C, A, B].
     * With null, the declared order stays.
     */
    init {
        topPriorityOption?.let {
            fields.remove(topPriorityOption)
            fields.add(0, topPriorityOption)
        }
    }

    fun setFieldSelected(field: DateRangeOption) {
        selected = DateRange(field)
        // The whole range is refreshed because both the previously selected row and the newly
        // selected row need rebinding.
        this.notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemViewType(position: Int): Int {
        return position // Every row has different viewType
    }

    override fun getItemCount(): Int {
        return fields.size
    }

    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider =
            BaseDividerItemDecoration.Divider.Line

    private fun isCustom(option: DateRangeOption) : Boolean {
        return option == DateRangeOption.Custom || option == DateRangeOption.CustomDateTime
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is IconNameValueViewHolder) {
            val option = fields[position]
            val isSelected = selected.option == option
            val name = context.getString(option.nameRes())
            // Only a selected custom range shows its label as the value. Every other row gets no
            // value.
            val value : String? = if (isSelected && selected.isCustom())
                selected.label(context)
            else null

            holder.bindData(null, name, value, null, R.color.colorAccent)
            holder.menuButton.setVisible(isSelected || isCustom(option))
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // Since viewType equals the position, fields[viewType] names the option this holder shows,
        // and holders are not shared between rows.
        val option = fields[viewType]
        return IconNameValueViewHolder(
                binding = ItemViewIconNameValueBinding.inflate(inflater, parent, false),
                clickable = true,
                nameViewStartMargin = 16.px,
                valueGravity = Gravity.END,
                showStartIcon = false
        ).apply {

            if (isCustom(option)) {
                menuButton.setImageResource(R.drawable.ic_chevron_right)
                menuButton.setDrawableTint(R.color.secondaryText)
                menuButton.setVisible(true)
            } else {
                menuButton.setImageResource(R.drawable.ic_check)
                menuButton.setDrawableTint(R.color.colorAccent)
                menuButton.setVisible(false)
            }

            // The icon serves only as an indicator, so it is disabled.
            menuButton.isEnabled = false
        }
    }
}
