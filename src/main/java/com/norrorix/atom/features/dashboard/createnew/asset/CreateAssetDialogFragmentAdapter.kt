/*
 * Drives the rows of an asset creation form shown in a RecyclerView. An ordered list of Field
 * values decides which rows appear, and extractFields rebuilds it from selectedFolder, schema and
 * the budget flags. Setting schema or selectedFolder, or calling a toggle, rebuilds that list and
 * refreshes every row. Each field's ordinal is its view type, and onCreateViewHolder maps groups
 * of fields to four holder kinds. onBindViewHolder fills those holders from schema,
 * selectedFolder, location and budget, while the name input writes back into name and so reaches
 * nameChangeListener.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewHeadlineInputBinding
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSwitchBinding
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HeadlineInputItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSwitchViewHolder
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.StartEndReadingOption
import com.norrorix.atom.models.inventory.StockBasedOptions
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.workorder.models.Schema

class CreateAssetDialogFragmentAdapter(
    listener: (View, Int, Boolean) -> Unit,
    private val nameChangeListener: () -> Unit,
) : BaseRecyclerViewAdapter(listener) {

    /**
     * The declaration order matters: getItemViewType returns the ordinal and onCreateViewHolder
     * turns it back with Field.values(), and the location setter also uses Location's ordinal as a
     * row position.
     */
    enum class Field {
        Name,
        Folder,
        AssetType,
        Location,
        Cost,
        StockButton,
        TotalRemaining,
        StartEndReading,
        StartEndReadingCalculate,
    }

    /**
     * Refreshes only adapter position 3 (Location's ordinal), which matches the Location row
     * because the non-material list is Name, Folder, AssetType, Location; assigning null stores
     * the value without refreshing any row.
     */
    var location: AtomLocation? = null
        set(value) {
            field = value
            value?.let {
                notifyItemChanged(Field.Location.ordinal)
            }
        }

    /**
     * Assigning a schema resets budget to a copy of schema.budget: rate defaults to 0.0, the stock
     * flag is on only for StockBased, start/end reading is on only for Required, and calculation
     * starts off. The row list is then rebuilt.
     */
    var schema: Schema? = null
        set(value) {
            field = value
            budget = schema?.budget?.copy()
            budget?.rate = budget?.rate ?: 0.0
            budget?.isStockBased = value?.budget?.stockBasedOption == StockBasedOptions.StockBased
            budget?.isStartEndReading =
                value?.budget?.startEndReadingOption == StartEndReadingOption.Required
            budget?.isStartEndCalculated = false
            extractFields()
            notifyDataSetChanged()
        }
    /**
     * Plain holder; no code here reads it.
     */
    var selectedFolderPath: String? = null
    /**
     * Until a folder is set, extractFields yields only the Name and Folder rows, whatever the
     * schema is.
     */
    var selectedFolder: InventoryTreeFolder? = null
        set(value) {
            field = value
            extractFields()
            notifyDataSetChanged()
        }
    /**
     * Updated on every keystroke in the name row, so nameChangeListener fires once per text
     * change.
     */
    var name: String = ""
        set(value) {
            field = value
            nameChangeListener()
        }
    /**
     * Working copy that the toggles and onTotalRemainingUpdated edit; extractFields reads its
     * flags, but reads the options from schema.budget.
     */
    var budget: AssetBudget? = null

    /**
     * Starts as Name and Folder so the form shows those two rows before any schema or folder is
     * assigned.
     */
    private val mutableFields = mutableListOf<Field>(Field.Name, Field.Folder)

    /**
     * Returns the live list rather than a snapshot, so the caller sees later rebuilds.
     */
    fun getFields(): List<Field> = mutableFields

    /**
     * Only the value changes here, so the row list is not rebuilt; with no budget nothing is
     * stored but the rows still refresh.
     */
    fun onTotalRemainingUpdated(value: Double?) {
        budget?.quantityRemaining = value
        notifyDataSetChanged()
    }

    /**
     * A null flag counts as false, so the first toggle turns it on; the rebuild adds or drops the
     * TotalRemaining row.
     */
    fun toggleStockBased() {
        budget?.let { budget ->
            budget.isStockBased = !(budget.isStockBased ?: false)
        }
        extractFields()
        notifyDataSetChanged()
    }

    fun toggleStartEndReading() {
        budget?.let { budget ->
            budget.isStartEndReading = !(budget.isStartEndReading ?: false)
        }
        // Turning reading off also clears calculation, so the hidden Calculate row does not come
        // back switched on later.
        if (budget?.isStartEndReading != true) {
            budget?.isStartEndCalculated = false
        }
        extractFields()
        notifyDataSetChanged()
    }

    /**
     * No rebuild is needed because no row's presence depends on this flag; only the switch state
     * is redrawn.
     */
    fun toggleStartEndReadingCalculate() {
        budget?.let { budget ->
            budget.isStartEndCalculated = !(budget.isStartEndCalculated ?: false)
        }
        notifyDataSetChanged()
    }

    /**
     * Order of rows: Name and Folder, then with a folder AssetType. For material schemas it adds
     * Cost, then StockButton unless the option is None (a null option still passes), and
     * TotalRemaining when stock based. StartEndReading follows for Optional or Required, with
     * Calculate when reading is on. Non-material schemas get Location instead. Example: material,
     * StockBased and Required give eight rows, from Name through StartEndReadingCalculate.
     */
    private fun extractFields() {
        mutableFields.clear()
        mutableFields.add(Field.Name)
        mutableFields.add(Field.Folder)
        selectedFolder?.let {
            mutableFields.add(Field.AssetType)
            if (schema?.isMaterial == true) {
                mutableFields.add(Field.Cost)
                val stockBasedOption = schema?.budget?.stockBasedOption
                if (stockBasedOption != StockBasedOptions.None) {
                    mutableFields.add(Field.StockButton)
                    if (budget?.isStockBased == true) {
                        mutableFields.add(Field.TotalRemaining)
                    }
                }
                val startEndReadingOptionIn = setOf(
                    StartEndReadingOption.Optional,
                    StartEndReadingOption.Required
                )
                if (schema?.budget?.startEndReadingOption in startEndReadingOptionIn) {
                    mutableFields.add(Field.StartEndReading)
                    if (budget?.isStartEndReading == true) {
                        mutableFields.add(Field.StartEndReadingCalculate)
                    }
                }
            } else {
                mutableFields.add(Field.Location)
            }
        }
    }

    override fun getItemCount(): Int = mutableFields.size

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val ctx = holder.itemView.context
        // The holder's type picks the branch, and the field then picks the content within that
        // holder kind.
        when (val field = mutableFields[position]) {
            is Field -> {
                if (holder is IconTitleSubtitleViewHolder) {
                    val binding = holder.binding
                    val indicatorView = binding.indicatorView
                    indicatorView.setVisible(true)

                    when (field) {
                        Field.AssetType -> {
                            val selectedFolder = selectedFolder
                            // When the folder has a schemaId but no schema is set yet, this row is
                            // left unbound; the placeholder appears only when neither is present.
                            if (selectedFolder?.schemaId != null) {
                                schema?.let { schema ->
                                    holder.bindData(
                                        icon = if (schema.isMaterial) R.drawable.ic_category else schema.marker.mapIcon(false),
                                        title = schema.name,
                                        iconTintColor = if (schema.isMaterial) schema.color else null
                                    )
                                }
                            } else {
                                schema?.let { schema ->
                                    holder.bindData(
                                        icon = if (schema.isMaterial) R.drawable.ic_category else schema.marker.mapIcon(false),
                                        title = schema.name,
                                        iconTintColor = if (schema.isMaterial) schema.color else null
                                    )
                                } ?: run {
                                    holder.bindData(
                                        icon = R.drawable.ic_category,
                                        title = ctx.getString(R.string.asset_type),
                                        iconTintColor = R.color.secondaryText
                                    )
                                }
                            }
                        }
                        Field.Location -> {
                            // Subtitle is null until a location is assigned, leaving just the
                            // add-location title.
                            val locationText = location?.toDisplayString()
                            holder.bindDataWithTintColor(
                                icon = when (schema?.locationType) {
                                    LocationType.LineString -> R.drawable.ic_asset_type_line
                                    else -> R.drawable.ic_pin
                                },
                                title = ctx.getString(R.string.add_location),
                                subtitle = locationText,
                                iconTintColor = ContextCompat.getColor(
                                    ctx,
                                    R.color.secondaryText
                                ),
                            )
                        }
                        Field.Folder -> {
                            val selectedFolder = selectedFolder
                            if (selectedFolder != null) {
                                // Falls back to secondaryText when the folder has no schemaId or
                                // the schema has no color. The id is resolved to a color int here
                                // because bindDataWithTintColor takes a resolved color, while
                                // bindData receives a resource id.
                                val subtitleTintColorId =
                                    if (selectedFolder.schemaId == null) R.color.secondaryText else schema?.color ?: R.color.secondaryText
                                val subtitleTintColor = ContextCompat.getColor(
                                    holder.itemView.context,
                                    subtitleTintColorId
                                )
                                // With a schema the folder's asset type appears as a tinted
                                // subtitle; without one only the folder name is shown.
                                if (schema != null) {
                                    holder.bindDataWithTintColor(
                                        icon = R.drawable.ic_folder,
                                        title = selectedFolder.name,
                                        subtitle = selectedFolder.assetType,
                                        iconTintColor = subtitleTintColor
                                    )
                                } else {
                                    holder.bindData(
                                        icon = R.drawable.ic_folder,
                                        title = selectedFolder.name,
                                        subtitle = null
                                    )
                                }
                            } else {
                                holder.bindData(
                                    icon = R.drawable.ic_folder,
                                    title = ctx.getString(R.string.asset_folder),
                                    iconTintColor = R.color.secondaryText
                                )
                            }
                        }
                        else -> {}
                    }
                } else if (holder is IconNameValueViewHolder) {
                    when (field) {
                        Field.Cost -> {
                            // Example: rate 12.5 with unit "kg" shows the formatted rate, a slash,
                            // then "KG". A missing unit gives "-" after the slash, and no budget
                            // gives "-" alone.
                            val value = budget?.let { budget ->
                                val rate = budget.rate?.formatCurrencyWithoutRounding() ?: 0.0
                                val unit = budget.unit?.uppercase() ?: "-"
                                "$rate/$unit"
                            } ?: "-"
                            holder.bindData(
                                icon = R.drawable.ic_monetization_on,
                                name = ctx.getString(R.string.cost),
                                value = value,
                                hint = null,
                            )
                        }
                        Field.TotalRemaining -> {
                            val totalRemaining = budget?.quantityRemaining ?: 0.0
                            // Only a non-null, non-negative quantity is shown. Null or a negative
                            // value such as -3.0 passes null, so the "0" hint shows instead.
                            val value = if (totalRemaining >= 0 && budget?.quantityRemaining != null) budget?.quantityRemaining?.formatDecimalNumber() else null
                            holder.bindData(
                                icon = null,
                                name = R.string.total_remaining,
                                value = value,
                                hint = "0",
                            )
                        }
                        else -> {}
                    }
                } else if (holder is HeadlineInputItemViewHolder) {
                    // Each bind adds a watcher, and every text change writes name, which then
                    // calls nameChangeListener.
                    holder.bindData(name, true)
                    holder.editTextView.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            name = s.toString()
                        }

                        override fun afterTextChanged(s: Editable?) {}
                    })
                } else if (holder is IconTitleSwitchViewHolder) {
                    when (field) {
                        Field.StockButton -> {
                            holder.bindData(
                                R.string.stock_based_inventory,
                                budget?.isStockBased == true
                            )
                            // When the schema forces stock-based inventory the switch is shown on
                            // and cannot be changed by the user.
                            val stockBased = schema?.budget?.stockBasedOption == StockBasedOptions.StockBased
                            holder.setEnable(!stockBased)
                        }
                        Field.StartEndReading -> {
                            holder.bindData(
                                R.string.enable_start_end_reading,
                                budget?.isStartEndReading == true
                            )
                            // Required start/end reading locks the switch, matching the schema
                            // setter that turned it on.
                            val startEndReading = schema?.budget?.startEndReadingOption == StartEndReadingOption.Required
                            holder.setEnable(!startEndReading)
                        }
                        Field.StartEndReadingCalculate -> {
                            holder.bindData(
                                R.string.calculate_start_end_reading,
                                budget?.isStartEndCalculated == true
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The ordinal doubles as the view type, so rows of the same field kind share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = mutableFields[position].ordinal

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        return when (val field = Field.values()[viewType]) {
            Field.Name -> {
                val binding = ItemViewHeadlineInputBinding.inflate(inflater, parent, false)
                // Focus is requested when the holder is created, not on each bind, so the name
                // input gets focus when its holder is first built.
                HeadlineInputItemViewHolder(binding, R.string.enter_asset_name_hint).apply {
                    editTextView.requestFocus()
                }
            }
            Field.StockButton,
            Field.StartEndReading,
            Field.StartEndReadingCalculate -> {
                val binding = ItemViewIconTitleSwitchBinding.inflate(inflater, parent, false)
                IconTitleSwitchViewHolder(binding).apply {
                    // The three switch rows use zero top and bottom padding so they sit close
                    // together as one group.
                    setTopBottomPadding(R.dimen.margin_zero)
                }
            }
            Field.Cost,
            Field.TotalRemaining -> {
                // Cost and TotalRemaining share a name-value layout with the value aligned to the
                // end.
                ItemViewIconNameValueBinding.inflate(inflater, parent, false)
                    .let { binding ->
                        IconNameValueViewHolder(
                            binding,
                            clickable = true,
                            valueGravity = Gravity.END,
                        )
                    }
            }
            else -> {
                // Folder, AssetType and Location fall here and get the chevron indicator that
                // onBindViewHolder makes visible.
                val binding = ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false)
                IconTitleSubtitleViewHolder(
                    binding,
                    useDefaultBackground = true,
                    isClickable = true,
                    hideIndicator = false,
                    indicatorIcon = R.drawable.ic_chevron_right,

                )
            }
        }
    }

    /**
     * Switch rows and Cost take the base adapter's divider, while every other row, TotalRemaining
     * included, always draws a line.
     */
    override fun onDrawBottomDivider(position: Int): BaseDividerItemDecoration.Divider =
        when (mutableFields[position]) {
            Field.Cost,
            Field.StartEndReading,
            Field.StartEndReadingCalculate,
            Field.StockButton -> super.onDrawBottomDivider(position)
            else -> BaseDividerItemDecoration.Divider.Line
        }
}
