/*
 * Builds a three-section list for an inventory asset's cost screen: an optional unit-conversion
 * selector row, a block of usage and cost figures, and one row per work order that used the asset.
 * Setting data recomputes which summary labels appear and redraws everything, while setting
 * conversion only redraws; its selected unit adds converted subtexts to quantity and cost-per-unit
 * rows. View types equal section numbers, so onCreateViewHolder picks one holder kind per section
 * and onBindViewHolder dispatches on the holder's type. onWorkUpdated patches or drops a single
 * work row after a work order changes.
 */
package com.norrorix.atom.features.inventory.asset.detail.cost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewConversionUnitSelectorBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewTopLabelTitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TopLabelTitleItemViewHolder
import com.norrorix.atom.models.ConversionUnit
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.inventory.UnitConversion
import com.norrorix.atom.models.inventory.UsageOfWork
import com.norrorix.atom.models.inventory.UsageSummary

class CostFragmentAdapter(private val sessionManager: SessionManager, listener: (view: View, indexPath: IndexPath, isLongPress: Boolean) -> Unit) : BaseSectionRecyclerViewAdapter(listener) {

    /**
     * Section indices double as view types through getItemViewType, so they must stay distinct and
     * match the branches in onCreateViewHolder.
     */
    companion object {
        const val SECTION_CONVERSION_UNIT = 0
        const val SECTION_SUMMARY = 1
        const val SECTION_WORK = 2
    }

    /**
     * Declaration order is the display order of summary rows, because topFields filters values()
     * without re-sorting.
     */
    enum class Label {
        TotalRemaining,
        TodayUsage,
        TotalUsage,
        CostPerUnit,
        TotalCostYear,
        TotalCostMonth,
        TotalCost
    }

    var data: Triple<InventoryAsset, UsageSummary, List<UsageOfWork>>? = null
        set(value) {
            field = value
            // Remaining and today's usage are only shown for stock-based budgets
            topFields = Label.values().filter {
                if (value?.first?.budget?.isStockBased == true) true
                else (it != Label.TotalRemaining && it != Label.TodayUsage)
            }.toMutableList()
            notifyDataSetChanged()
        }

    var conversion: ConversionState? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Null when no conversion state is set, which suppresses every converted subtext and the
     * selector's selected value.
     */
    private val selectedUnit: ConversionUnit? get() = conversion?.selected

    fun onWorkUpdated(isRemoved: Boolean, work: WorkOrder) {
        // Index is -1 when data is null or no usage row matches, so the call then does nothing.
        val index = data?.third?.indexOfFirst { work.isEqual(it.id, 0L) } ?: -1
        if (index >= 0) if (isRemoved) {
            (data?.third as MutableList<UsageOfWork>?)?.removeAt(index)
            notifyItemRemoved(IndexPath(SECTION_WORK, index))
        } else {
            // Only name and status are refreshed here; usage and cost figures on the row keep
            // their earlier values.
            data?.third?.get(index)?.name = work.name
            data?.third?.get(index)?.status = work.status
            notifyItemChanged(IndexPath(SECTION_WORK, index))
        }
    }

    /**
     * Filled by the data setter; before data is first set it is empty, and the section count is
     * zero anyway.
     */
    var topFields: List<Label> = mutableListOf()

    override fun getSectionCount(): Int {
        // All three sections exist once data is set, even when some of them have no rows.
        return if (data != null) 3 else 0
    }

    override fun getItemCountInSection(section: Int): Int {
        return when (section) {
            // The selector row appears only when at least one unit is available to choose.
            SECTION_CONVERSION_UNIT -> if (conversion?.units.isNullOrEmpty()) 0 else 1
            SECTION_SUMMARY -> topFields.count()
            else -> data?.third?.count() ?: 0
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        return indexPath.section
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return when (viewType) {
            SECTION_CONVERSION_UNIT -> {
                val binding = ItemViewConversionUnitSelectorBinding.inflate(inflater, parent, false)
                ConversionUnitSelectorViewHolder(binding)
            }
            SECTION_SUMMARY -> {
                val binding = ItemViewTopLabelTitleBinding.inflate(inflater, parent, false)
                TopLabelTitleItemViewHolder(binding).apply {
                    titleView.setBoldText(true)
                    titleView.setTextSizeFromSPResource(R.dimen.text_size_large)
                }
            }
            else -> {
                val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false)
                IconTitleSubtitleViewHolder(binding, true, true, boldTitle = true)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        when (holder) {
            is ConversionUnitSelectorViewHolder -> holder.bindData(selectedUnit?.unit)
            is TopLabelTitleItemViewHolder -> {
                val unit = data?.first?.budget?.unit
                // The row index maps through topFields, so the filtered label list decides which
                // figure each position shows.
                when (topFields[indexPath.row]) {
                    // The non-null assertion holds because rows exist only while data is set.
                    Label.TotalRemaining -> holder.bindQuantity(R.string.total_remaining, data!!.second.totalRemaining, unit)
                    Label.TodayUsage -> holder.bindQuantity(R.string.today_usage, data!!.second.totalUsageToday, unit)
                    Label.TotalUsage -> holder.bindQuantity(R.string.total_usage, data!!.second.totalUsage, unit)
                    Label.CostPerUnit -> {
                        val budgetRate = data!!.first.budget?.rate
                        holder.bindData(
                            label = context.getString(R.string.cost_per_unit),
                            value = UnitConversion.formatCostPerUnit(budgetRate, unit),
                            subtext = selectedUnit?.takeIf { budgetRate != null }?.let {
                                UnitConversion.formatConvertedCostPerUnit(budgetRate, it)
                            }
                        )
                    }
                    Label.TotalCostYear -> {
                        // Fiscal wording is used when the user has a non-empty fiscal start date;
                        // a missing session user or preferences falls back to the calendar-year
                        // label.
                        val isFiscal = sessionManager.currentSession.user?.preferences?.fiscalStartDate?.isNotEmpty()
                        holder.bindData(
                            label = context.getString(if (isFiscal == true) R.string.total_cost_of_year_fiscal else R.string.total_cost_of_year),
                            value = data!!.second.totalCostYear?.formatCurrencyWithoutRounding()
                        )
                    }
                    // Null monthly or total costs leave the value null rather than showing zero,
                    // unlike the work rows below.
                    Label.TotalCostMonth -> holder.bindData(
                        label = context.getString(R.string.total_cost_of_month),
                        value = data!!.second.totalCostMonth?.formatCurrencyWithoutRounding()
                    )
                    Label.TotalCost -> holder.bindData(
                        label = context.getString(R.string.total_cost),
                        value = data!!.second.totalCost?.formatCurrencyWithoutRounding()
                    )
                }
            }
            is IconTitleSubtitleViewHolder -> {
                // One usage row per work order, in the order the list holds them.
                val item = data!!.third[indexPath.row]
                // The subtitle reads like "Usage: 5 kg (converted) · Cost: $12"; a null usage
                // formats as 0.0 in the base part but is passed as-is to the converted part, and a
                // null cost shows "$0". The icon is tinted with the work status color.
                holder.bindDataWithTintColor(
                    icon = R.drawable.ic_work,
                    title = item.name,
                    subtitle = listOfNotNull(
                        "Usage: ${UnitConversion.formatQuantity(item.totalUsage ?: 0.0, data?.first?.budget?.unit)}${selectedUnit.let {
                            if (it == null) "" else " (${UnitConversion.formatConvertedQuantity(item.totalUsage, it)})"
                        }}",
                        "Cost: ${item.totalCost?.formatCurrencyWithoutRounding() ?: "$0"}"
                    ).joinToString(" ${context.getString(R.string.dot)} "),
                    iconTintColor = context.getColor(item.status.color())
                )
            }
        }
    }

    /**
     * Shared by the three quantity labels; the converted subtext needs both a selected unit and a
     * non-null quantity, otherwise only the base quantity with the budget unit is shown.
     */
    private fun TopLabelTitleItemViewHolder.bindQuantity(label: Int, quantity: Double?, unit: String?) {
        bindData(
            label = itemView.context.getString(label),
            value = UnitConversion.formatQuantity(quantity, unit),
            subtext = selectedUnit?.takeIf { quantity != null }?.let {
                UnitConversion.formatConvertedQuantity(quantity, it)
            }
        )
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Only the first work row gets a top line, separating the work list from the summary block
        // above it.
        return if (indexPath.section == SECTION_WORK && indexPath.row == 0) BaseDividerItemDecoration.Divider.Line
        else super.onDrawTopDivider(indexPath)
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        // Every work row and the selector row get a bottom line, while summary rows keep the base
        // adapter's divider.
        return if (indexPath.section == SECTION_WORK || indexPath.section == SECTION_CONVERSION_UNIT) BaseDividerItemDecoration.Divider.Line
        else super.onDrawBottomDivider(indexPath)
    }
}
