/*
 * Builds the rows of the asset edit form from the asset set on it and its schema's stock-based
 * option, and holds the user's edits in newName and newBudget. Setting asset resets both edits and
 * rebuilds the rows. toggleStockBased also rebuilds the rows because it can add or remove a row,
 * while the two update methods redraw only the row they change. Each row's enum ordinal is its
 * view type, which links getItemViewType to onCreateViewHolder.
 */
package com.norrorix.atom.features.inventory.asset.detail.edit

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewHeadlineInputBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSwitchBinding
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HeadlineInputItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSwitchViewHolder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.StockBasedOptions
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * Rows of the asset edit screen: the name, and for material assets the cost, the stock-based
 * switch and, while stock-based is on, the total remaining. Edits go to newName and newBudget,
 * a copy of the asset's budget, so the asset itself stays untouched until the save succeeds.
 */
class AssetEditFragmentAdapter(
    private val userSession: UserSession,
    private val schemaManager: SchemaPresenter,
    listener: (View, Int, Boolean) -> Unit
) : BaseRecyclerViewAdapter(listener) {

    /**
     * Rows appear in this order. The ordinals serve as view types at both ends, so the mapping
     * stays consistent if the entries are reordered.
     */
    enum class Field {
        Name,
        Cost,
        StockButton,
        TotalRemaining
    }

    /**
     * Only extractFields replaces this list, and adapter positions index into it.
     */
    var fields: List<Field> = listOf()
        private set

    var newName: String = ""
    var newBudget: AssetBudget? = null

    var asset: InventoryAsset? = null
        set(value) {
            field = value
            newName = value?.name ?: ""
            // The copy lets rate, unit, stock flag and quantity change without touching
            // asset.budget. A null asset or budget leaves newBudget null, which leaves only the
            // Name row.
            newBudget = value?.budget?.copy()
            extractFields()
        }

    /**
     * Read-only users change nothing; others need the asset's Rename action.
     */
    fun canRename(): Boolean =
        userSession.user?.isReadOnly() != true && asset?.hasAction(Action.Rename) == true

    /**
     * The budget can be edited only on material assets with the Edit action.
     */
    fun canEdit(): Boolean = userSession.user?.isReadOnly() != true &&
            asset?.isMaterial == true && asset?.hasAction(Action.Edit) == true

    /**
     * A null flag counts as off, so null becomes true. The rows are rebuilt because TotalRemaining
     * exists only while the flag is true.
     */
    fun toggleStockBased() {
        if (!canEdit()) return
        newBudget?.let {
            it.isStockBased = !(it.isStockBased ?: false)
        }
        extractFields()
    }

    /**
     * The values are dropped when newBudget is null, and only the Cost row is redrawn.
     */
    fun onBudgetUpdated(rate: Double, unit: String?) {
        newBudget?.rate = rate
        newBudget?.unit = unit
        notifyField(Field.Cost)
    }

    fun onTotalRemainingUpdated(value: Double?) {
        newBudget?.quantityRemaining = value
        notifyField(Field.TotalRemaining)
    }

    /**
     * Does nothing when the row is not listed, for example Cost on a non-material asset.
     */
    private fun notifyField(field: Field) {
        val index = fields.indexOf(field)
        if (index >= 0) notifyItemChanged(index)
    }

    /**
     * A material asset with a budget whose schema option is not None gets Name, Cost and
     * StockButton, plus TotalRemaining while the flag is true. A schema missing from schemaManager
     * also counts as not None. A non-material asset gets only Name.
     */
    private fun extractFields() {
        val list = mutableListOf(Field.Name)
        val asset = asset
        if (asset?.isMaterial == true && newBudget != null) {
            list.add(Field.Cost)
            // The switch shows unless the schema rules stock out; TotalRemaining needs it on.
            if (schemaManager[asset.schemaId]?.budget?.stockBasedOption != StockBasedOptions.None) {
                list.add(Field.StockButton)
                if (newBudget?.isStockBased == true) {
                    list.add(Field.TotalRemaining)
                }
            }
        }
        fields = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fields.size

    override fun getItemViewType(position: Int): Int = fields[position].ordinal

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val ctx = holder.itemView.context
        when (fields[position]) {
            Field.Name -> (holder as HeadlineInputItemViewHolder).bindData(newName, canRename())
            Field.Cost -> {
                val value = newBudget?.let { budget ->
                    val rate = budget.rate?.formatCurrencyWithoutRounding() ?: 0.0
                    val unit = budget.unit?.uppercase() ?: "-"
                    "$rate/$unit"
                } ?: "-"
                (holder as IconNameValueViewHolder)
                    .bindData(R.drawable.ic_monetization_on, ctx.getString(R.string.cost), value, null)
            }
            Field.StockButton -> (holder as IconTitleSwitchViewHolder).apply {
                bindData(R.string.stock_based_inventory, newBudget?.isStockBased == true)
                // A schema that forces stock-based locks the switch on.
                val asset = asset
                setEnable(canEdit() && schemaManager[asset?.schemaId]?.budget?.stockBasedOption != StockBasedOptions.StockBased)
            }
            Field.TotalRemaining -> {
                // A null or negative quantity shows the "0" hint instead of a value.
                val remaining = newBudget?.quantityRemaining?.takeIf { it >= 0 }
                (holder as IconNameValueViewHolder)
                    .bindData(null, R.string.total_remaining, remaining?.formatDecimalNumber(), "0")
            }
        }
    }

    /**
     * Field.values()[viewType] reverses the ordinal from getItemViewType.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder = when (Field.values()[viewType]) {
        Field.Name -> HeadlineInputItemViewHolder(
            ItemViewHeadlineInputBinding.inflate(inflater, parent, false),
            R.string.enter_asset_name_hint,
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke overwrites newName, so the adapter always holds the latest
                    // text. A null sequence stores an empty name.
                    newName = s?.toString() ?: ""
                }
                override fun afterTextChanged(s: Editable?) {}
            }
        )
        Field.StockButton -> IconTitleSwitchViewHolder(
            ItemViewIconTitleSwitchBinding.inflate(inflater, parent, false)
        )
        // Both rows use the same holder class and layout arguments but keep separate view types
        // through their ordinals.
        Field.Cost, Field.TotalRemaining -> IconNameValueViewHolder(
            ItemViewIconNameValueBinding.inflate(inflater, parent, false),
            true,
            16.px,
            Gravity.END
        )
    }

    /**
     * Every row, the last one included, gets a line divider below it.
     */
    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider =
        BaseDividerItemDecoration.Divider.Line
}
