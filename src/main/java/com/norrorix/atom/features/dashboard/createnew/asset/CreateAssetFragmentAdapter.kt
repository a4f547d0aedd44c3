/*
 * Builds the sectioned form for creating an inventory asset from a chosen schema and the location,
 * folder, budget and route state the screen reports. Callbacks such as onFolderSelected,
 * onLocationUpdated and the toggle methods first update that state. They then either refresh one
 * row through notifyFieldChanged or rebuild the row layout with extractFields. extractFields
 * decides which Field rows each Section holds and submits them as one flat list. Binding reads the
 * same shared state to draw each row. getItemViewType and onCreateViewHolder use the Field ordinal
 * as the view type, so each row kind maps to a fixed holder.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewIconNameValueBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSubtitleBinding
import com.norrorix.atom.databinding.ItemViewIconTitleSwitchBinding
import com.norrorix.atom.databinding.ItemViewMapBinding
import com.norrorix.atom.databinding.ItemViewTitle2Binding
import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.foundation.extension.getColorCompat
import com.norrorix.atom.foundation.extension.getColoredString
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setEnableAllChildren
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.recyclerview.BaseListAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconNameValueViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSubtitleViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.IconTitleSwitchViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MapViewItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.TitleItemViewHolder2
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.StartEndReadingOption
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.inventory.StockBasedOptions
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.workorder.models.Schema

/**
 * Rows are addressed by IndexPath, where section is a Section ordinal and row is a position inside
 * that section's list in fields. The listener is handed to BaseListAdapter unchanged.
 */
class CreateAssetFragmentAdapter(listener: (View, IndexPath, Boolean) -> Unit) :
    BaseListAdapter<Any>(listener, DiffCallBack()) {

    /**
     * The declaration order is the on-screen order: section indexes are these ordinals, and
     * extractFields inserts sections in this order.
     */
    enum class Section(val titleRes: Int) {
        InventoryType(R.string.inventory_type),
        Folder(R.string.inventory_folder),
        Location(R.string.location),
        LocationDetails(R.string.location_details),
        Cost(R.string.cost_settings),
        Attribute(R.string.attributes)
    }

    /**
     * Each constant is both a row kind and a view type, because getItemViewType returns its
     * ordinal. Reordering constants changes the view type numbers but stays consistent, since
     * onCreateViewHolder maps back through Field.values().
     */
    enum class Field {
        SectionTitle,

        // Inventory Type
        AssetType,

        // Folder
        Folder,

        // Location
        Address,
        Map,

        // Cost
        Cost,
        StockButton,
        TotalRemaining,
        StartEndReading,
        StartEndReadingCalculate,

        // Attributes
        Attribute,

        //LRS Location Details
        LocationDetails
    }

    /**
     * Only picks which fixed list of field names the LocationDetails row shows when no route input
     * exists.
     */
    var isSDDOT = false
    var name: String? = null
    /**
     * Setting a schema resets the budget toggles from the schema's options and rebuilds all rows.
     * Any earlier toggle choices are therefore lost when the schema changes.
     */
    var schema: Schema? = null
        set(value) {
            field = value
            // A null rate becomes 0.0, so the Cost row formats a number instead of falling back.
            budget = value?.budget?.copy()?.also {
                it.rate = it.rate ?: 0.0
            }
            budget?.isStockBased = value?.budget?.stockBasedOption == StockBasedOptions.StockBased
            budget?.isStartEndReading = value?.budget?.startEndReadingOption == StartEndReadingOption.Required
            // Calculation always starts off, even when start/end reading is forced on by a
            // Required option.
            budget?.isStartEndCalculated = false
            extractFields()
        }

    /**
     * The full path to the selected folder. The Folder row shows every entry except the last as
     * its subtitle.
     */
    var selectedFolderPath: MutableList<IdName>? = null
    var selectedFolder: InventoryTreeFolder? = null
    var location: AtomLocation? = null
    var address: String? = null
    var currentLocation: AtomLocation? = null
    var budget: AssetBudget? = null
    /**
     * Route values shown in the LocationDetails row; the null values in it are skipped when
     * joining.
     */
    var routeAutoCompleteInput: Map<String, String?>? = null
    /**
     * Maps each Section to its rows; extractFields keeps it keyed in Section order.
     */
    var fields: LinkedHashMap<Section, List<Field>> = linkedMapOf()
    /**
     * Only a real change refreshes the Attribute title, so setting the same value twice causes no
     * redraw.
     */
    var triggerRequiredAttributeValidationError = false
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != value) {
                notifyFieldChanged(Section.Attribute, Field.SectionTitle)
            }
        }
    /**
     * On a change, both the title and the details row of LocationDetails are redrawn, because both
     * read the error state.
     */
    var triggerLocationDetailsValidationError = false
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != value) {
                notifyFieldChanged(Section.LocationDetails, Field.SectionTitle)
                notifyFieldChanged(Section.LocationDetails, Field.LocationDetails)
            }
        }
    /**
     * Null and false are treated alike by the binding code: attribute and title rows are disabled
     * unless this is exactly true while lrsRequired is set.
     */
    var routeAutoCompleteIsValid: Boolean? = null

    /**
     * Builds the InventoryType rows right away, so the picker shows before any schema is set.
     */
    init {
        extractFields()
    }

    private fun notifyFieldChanged(section: Section, field: Field) {
        // Returns silently when the section does not currently contain the field. For example, a
        // schema without attributes has an empty Attribute list, indexOf gives -1, and nothing is
        // notified.
        val index = fields[section]?.indexOf(field)?.takeIf { it >= 0 } ?: return
        notifyItemChanged(IndexPath(section.ordinal, index))
    }

    /**
     * The path is copied into a mutable list, so later changes to the caller's list do not reach
     * the adapter.
     */
    fun onFolderSelected(folderPath: List<IdName>?, folder: InventoryTreeFolder?) {
        selectedFolderPath = folderPath?.toMutableList()
        selectedFolder = folder
        notifyFieldChanged(Section.Folder, Field.Folder)
    }

    /**
     * The device location is always stored, but it only affects rows once the schema has a
     * location type.
     */
    fun onGetCurrentLocation(location: AtomLocation) {
        currentLocation = location
        if (schema?.locationType == null) return
        // For point schemas the device position is taken as the asset location itself.
        if (schema?.locationType == LocationType.Point) {
            onLocationUpdated(location)
            return
        }
        // A non-material schema shows no Location section until some location exists, so the first
        // fix needs a rebuild to add the Map row.
        if (getItemCountInSection(Section.Location.ordinal) == 0) {
            extractFields()
        } else {
            notifyFieldChanged(Section.Location, Field.Map)
        }
    }

    /**
     * Without a schema the location is not stored at all. A new location invalidates any route
     * lookup, so the route input is cleared, validity is set to false and the validation error is
     * reset.
     */
    fun onLocationUpdated(location: AtomLocation) {
        val schema = this.schema ?: return
        this.location = location
        routeAutoCompleteIsValid = false
        routeAutoCompleteInput = null
        triggerLocationDetailsValidationError = false
        // The details and attribute rows enable or disable themselves from location and route
        // validity, so they must be redrawn.
        if (getItemCountInSection(Section.LocationDetails.ordinal) > 0) {
            notifyFieldChanged(Section.LocationDetails, Field.SectionTitle)
            notifyFieldChanged(Section.LocationDetails, Field.LocationDetails)

            notifyFieldChanged(Section.Attribute, Field.SectionTitle)
            notifyFieldChanged(Section.Attribute, Field.Attribute)
        }

        // A rebuild already rebinds every row, so the single Map refresh is skipped.
        if (getItemCountInSection(Section.Location.ordinal) == 0) {
            extractFields()
            return
        }
        notifyFieldChanged(Section.Location, Field.Map)
    }

    /**
     * Like onLocationUpdated, the address is ignored when no schema is set, and the Location
     * section is rebuilt if it is not yet shown.
     */
    fun onAddressFound(address: String?) {
        val schema = this.schema ?: return
        this.address = address
        if (getItemCountInSection(Section.Location.ordinal) == 0) {
            extractFields()
            return
        }
        notifyFieldChanged(Section.Location, Field.Address)
    }

    /**
     * Only the stored budget changes. If budget is null the row still redraws and shows no value.
     */
    fun onTotalRemainingUpdated(value: Double?) {
        budget?.quantityRemaining = value
        notifyFieldChanged(Section.Cost, Field.TotalRemaining)
    }

    /**
     * Turning stock-based on or off adds or removes the TotalRemaining row, so the layout must be
     * rebuilt rather than one row refreshed. A null flag counts as false, so the first toggle
     * turns it on.
     */
    fun toggleStockBased() {
        budget?.let {
            it.isStockBased = !(it.isStockBased ?: false)
        }
        extractFields()
    }

    fun toggleStartEndReading() {
        budget?.let {
            it.isStartEndReading = !(it.isStartEndReading ?: false)
        }
        // Turning reading off also clears calculation, so re-enabling reading later starts with
        // the calculate switch off.
        if (budget?.isStartEndReading != true) {
            budget?.isStartEndCalculated = false
        }
        extractFields()
    }

    /**
     * A rebuild is needed even though no row is added or removed. It also rebinds all rows,
     * because DiffCallBack reports every kept row as changed.
     */
    fun toggleStartEndReadingCalculate() {
        budget?.let {
            it.isStartEndCalculated = !(it.isStartEndCalculated ?: false)
        }
        extractFields()
    }

    /**
     * For example, take a material schema with a location type, stock option StockBased, reading
     * option Required, lrsRequired false and some attributes. Right after the setter, the sections
     * hold 2, 2, 3, 0, 6 and 2 rows, which makes 15 items.
     */
    fun extractFields() {
        this.fields.clear()

        // Putting every section in first fixes the key order of the LinkedHashMap. Later
        // reassignments keep that order, so the flattened list follows section order.
        Section.values().forEach {
            fields[it] = emptyList()
        }

        fields[Section.InventoryType] = listOf(Field.SectionTitle, Field.AssetType)
        val schema = this.schema
        if (schema != null) {
            // A null lrsRequired counts as false. Folder and LocationDetails are then mutually
            // exclusive: exactly one of them has rows.
            if (!(schema.lrsRequired ?: false)) {
                fields[Section.Folder] = listOf(Field.SectionTitle, Field.Folder)
            } else {
                fields[Section.Folder] = emptyList()
            }

            // Material schemas with a location type always show the map. Non-material schemas show
            // it only once a chosen or device location is known.
            if (schema.isMaterial && schema.locationType != null) {
                fields[Section.Location] = listOf(Field.SectionTitle, Field.Address, Field.Map)
            } else if (!schema.isMaterial && (location != null || currentLocation != null)) {
                fields[Section.Location] = listOf(Field.SectionTitle, Field.Address, Field.Map)
            } else {
                fields[Section.Location] = emptyList()
            }
            //LRS Location Details
            if (schema.lrsRequired ?: false) {
                // Both arguments are non-null constants, so this always yields two rows.
                fields[Section.LocationDetails] =
                    listOfNotNull(Field.SectionTitle, Field.LocationDetails)
            } else {
                fields[Section.LocationDetails] = emptyList()
            }
            // Only material schemas have cost rows.
            if (!schema.isMaterial) {
                fields[Section.Cost] = emptyList()
            } else {
                val cost = mutableListOf(Field.SectionTitle, Field.Cost)
                // A null budget or null option is not None, so the stock switch is also shown in
                // those cases.
                if (schema.budget?.stockBasedOption != StockBasedOptions.None) {
                    cost.add(Field.StockButton)
                    // TotalRemaining follows the adapter's toggled flag, not the schema option, so
                    // it appears and disappears as the switch changes.
                    if (budget?.isStockBased == true) {
                        cost.add(Field.TotalRemaining)
                    }
                }
                // Any option other than Optional or Required, including null, hides both reading
                // rows.
                if (setOf(StartEndReadingOption.Optional, StartEndReadingOption.Required).contains(
                        schema.budget?.startEndReadingOption
                    )
                ) {
                    cost.add(Field.StartEndReading)
                    if (budget?.isStartEndReading == true) {
                        cost.add(Field.StartEndReadingCalculate)
                    }
                }
                fields[Section.Cost] = cost
            }
            // A section title is shown only when there are attributes; otherwise the whole section
            // is omitted.
            if (schema.attributes.isNullOrEmpty()) {
                fields[Section.Attribute] = emptyList()
            } else {
                fields[Section.Attribute] = listOf(Field.SectionTitle, Field.Attribute)
            }
        }
        // The submitted items are Field constants in section order. Section boundaries come from
        // fields, not from this list.
        submitList(this.fields.values.flatten().toList())
    }

    override fun getSectionCount(): Int =
        Section.values().size

    /**
     * Empty sections return 0, so they take no rows but still count as sections in
     * getSectionCount.
     */
    override fun getItemCountInSection(section: Int): Int {
        return fields[Section.values()[section]]?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        val section = Section.values()[indexPath.section]
        // The row kind is looked up from fields at bind time. fields must therefore match the
        // submitted list, which extractFields keeps true by rebuilding both together.
        when (fields[Section.values()[indexPath.section]]!![indexPath.row]) {
            Field.SectionTitle -> {
                val vh = holder as TitleItemViewHolder2
                vh.menuButton.setVisible(false)
                var sectionTitle = context.getString(Section.values()[indexPath.section].titleRes)
                // The suffix is appended only when the schema has required attributes, but it is
                // still used as the colour target when not in error.
                if (section == Section.Attribute) {
                    val suffix = context.getString(R.string.attributes_section_title_suffix)
                    if (schema?.hasRequiredAttributes() == true) {
                        sectionTitle = listOf(sectionTitle, suffix).joinToString(" ")
                    }
                    // An error shows only after validation has been triggered and the required
                    // attributes are still not filled in. A null schema also counts as not filled
                    // in.
                    val isError = if (triggerRequiredAttributeValidationError) {
                        schema?.isRequiredAttributeFilledIn() != true
                    } else {
                        false
                    }
                    // In error the whole title gets the error colour; otherwise only the suffix
                    // gets the secondary text colour.
                    vh.bindData(
                        sectionTitle.getColoredString(
                            if (isError) sectionTitle else suffix,
                            context.getColorCompat(if (isError) R.color.error else R.color.secondaryText),
                            false
                        )
                    )

                    // With an LRS schema, the attribute section stays disabled until the route
                    // lookup has succeeded.
                    if (schema?.lrsRequired == true && routeAutoCompleteIsValid != true) {
                        vh.itemView.setEnableAllChildren(false)
                    } else vh.itemView.setEnableAllChildren(true)

                } else if (section == Section.LocationDetails) {
                    // Unlike Attribute, the suffix here is always appended.
                    sectionTitle = context.getString(section.titleRes)
                    val suffix = context.getString(R.string.attributes_section_title_suffix)
                    val locationDetailsSectionTitle =
                        listOf(sectionTitle, suffix).joinToString(" ")
                    // Once triggered, the title is shown in error when there is no route input or
                    // the route is not marked valid.
                    val isError = if (triggerLocationDetailsValidationError) {
                        routeAutoCompleteInput?.isNotEmpty() != true || routeAutoCompleteIsValid != true
                    } else {
                        false
                    }
                    vh.bindData(
                        locationDetailsSectionTitle.getColoredString(
                            if (isError) locationDetailsSectionTitle else suffix,
                            context.getColorCompat(if (isError) R.color.error else R.color.secondaryText),
                            false
                        )
                    )
                } else {
                    vh.bindData(sectionTitle)
                }
            }

            Field.AssetType -> {
                // With a location type, the marker's map icon is shown and no colour is passed.
                // Without one, the category icon is used with the schema colour. With no schema, a
                // fixed prompt is shown with a grey colour.
                val triple = schema?.let {
                    Triple(
                        if (it.locationType != null) it.marker.mapIcon(false) else R.drawable.ic_category,
                        if (it.locationType == null) it.color else null,
                        it.name
                    )
                } ?: Triple(R.drawable.ic_category, R.color.secondaryText, "Choose Inventory Type")
                val vh = holder as IconTitleSubtitleViewHolder
                vh.bindData(triple.first, triple.third, triple.second)
                // Greyed text signals that no type has been chosen yet.
                vh.titleView.setTextColorResource(if (schema == null) R.color.inactiveIconColor else R.color.primaryText)
            }

            Field.Folder -> {
                val vh = holder as IconTitleSubtitleViewHolder
                if (selectedFolder != null) {
                    // The schema colour is used only for folders tied to a schema. Other folders,
                    // or a missing schema colour, use the secondary text colour.
                    val folderColor = ContextCompat.getColor(
                        vh.itemView.context,
                        if (selectedFolder?.schemaId == null) R.color.secondaryText
                        else schema?.color ?: R.color.secondaryText
                    )
                    // With no schema, only the folder name is shown, without the path or a tint.
                    if (schema == null) {
                        vh.bindData(R.drawable.ic_folder, selectedFolder?.name, null as String?)
                    } else {
                        // For example, a path of Root, Tools, Drills with Drills selected gives
                        // the subtitle "Root / Tools".
                        vh.bindDataWithTintColor(
                            R.drawable.ic_folder,
                            selectedFolder?.name,
                            selectedFolderPath?.dropLast(1)
                                ?.joinToString(separator = " / ") { it.name }, folderColor
                        )
                    }
                } else {
                    vh.bindData(
                        R.drawable.ic_folder,
                        context.getString(R.string.choose_folder),
                        R.color.secondaryText
                    )
                }
                vh.titleView.setTextColorResource(if (selectedFolder == null) R.color.inactiveIconColor else R.color.primaryText)
            }

            Field.Address -> {
                val vh = holder as IconTitleSubtitleViewHolder
                // The found address is used only while a location is set; otherwise the location's
                // own text is shown, or the add-location prompt if there is none.
                val address =
                    this.address?.takeIf {
                        location != null
                    } ?: location?.toDisplayString()
                    ?: context.getString(R.string.add_location)
                // For example, with both an address and a location, the title is the address and
                // the subtitle is the location text. With only a location, the title is the
                // location text and there is no subtitle.
                val subtitle = location?.toDisplayString()?.takeIf {
                    location != null && this.address != null
                }
                vh.bindData(
                    if (schema?.locationType == LocationType.LineString) R.drawable.ic_asset_type_line else R.drawable.ic_pin,
                    address,
                    subtitle
                )
                vh.titleView.setTextColorResource(if (location == null) R.color.inactiveIconColor else R.color.primaryText)
            }

            Field.Map -> {
                val vh = holder as MapViewItemViewHolder
                val markerType = schema?.marker ?: AssetMarkerType.Asset
                // The marker is only drawn once a location has been chosen
                val iconResId =
                    if (location != null) markerType.mapIcon(true) else null
                // Before a location is chosen, the map still centres on the device position, just
                // without a marker.
                val mapLocation = location ?: currentLocation
                val anchorY = markerType.getAnchorY(true)
                // The Map row exists only inside extractFields' non-null schema branch, so the
                // schema!! below relies on that.
                vh.onBindView(
                    iconResId,
                    mapLocation,
                    null,
                    anchorY,
                    ContextCompat.getColor(context, schema!!.color)
                )
            }

            Field.Cost -> {
                val vh = holder as IconNameValueViewHolder
                // For example, a rate of 12.5 with unit "hr" renders as the formatted rate, a
                // slash, then "HR". A missing unit becomes "-", and a missing budget shows "-"
                // alone.
                val value = budget?.let { budget ->
                    val rate = budget.rate?.formatCurrencyWithoutRounding() ?: 0.0
                    val unit = budget.unit?.uppercase() ?: "-"
                    "$rate/$unit"
                } ?: "-"
                vh.bindData(
                    R.drawable.ic_monetization_on,
                    context.getString(R.string.cost),
                    value,
                    null
                )
            }

            Field.TotalRemaining -> {
                val vh = holder as IconNameValueViewHolder
                // A negative quantity, or a null one (checked as 0.0 but then formatted from
                // null), gives a null value, and the holder receives "0" as its last argument.
                vh.bindData(
                    null,
                    R.string.total_remaining,
                    (budget?.quantityRemaining ?: 0.0).takeIf { it >= 0 }?.let { value ->
                        budget?.quantityRemaining?.formatDecimalNumber()
                    },
                    "0"
                )
            }

            Field.StockButton -> {
                val vh = holder as IconTitleSwitchViewHolder
                vh.bindData(R.string.stock_based_inventory, budget?.isStockBased == true)
                // A StockBased option forces stock tracking on, so the switch is locked. For other
                // options the user may toggle it.
                vh.setEnable(schema?.budget?.stockBasedOption != StockBasedOptions.StockBased)
            }

            Field.StartEndReading -> {
                val vh = holder as IconTitleSwitchViewHolder
                vh.bindData(R.string.enable_start_end_reading, budget?.isStartEndReading == true)
                // A Required option locks reading on; Optional leaves the switch usable.
                vh.setEnable(schema?.budget?.startEndReadingOption != StartEndReadingOption.Required)
            }

            Field.StartEndReadingCalculate -> {
                val vh = holder as IconTitleSwitchViewHolder
                vh.bindData(
                    R.string.calculate_start_end_reading,
                    budget?.isStartEndCalculated == true
                )
            }

            Field.Attribute -> {
                val vh = holder as TitleItemViewHolder2
                // Shows at most the first 10 attribute names, comma separated, on one line.
                val value =
                    schema?.attributes?.values?.take(10)
                        ?.joinToString(", ") { it.name }
                        ?: context.getString(R.string.dash)
                vh.bindData(value)
                vh.titleView.setSingleLine(true)

                // Same LRS gate as the Attribute section title, so the header and the row enable
                // and disable together.
                if (schema?.lrsRequired == true && routeAutoCompleteIsValid != true) {
                    vh.itemView.setEnableAllChildren(false)
                } else vh.itemView.setEnableAllChildren(true)
            }

            Field.LocationDetails -> {
                val vh = holder as TitleItemViewHolder2
                val dotSeparator = context.getString(R.string.dot)
                // Non-null route values are joined with the dot string. If nothing remains, one of
                // two fixed lists of field names is shown, chosen by isSDDOT.
                val title =
                    routeAutoCompleteInput?.values?.filterNotNull()
                        ?.joinToString(separator = " $dotSeparator ") { it }
                        .takeIf { !(it.isNullOrEmpty()) } ?: if (isSDDOT) {
                    "Route, Region, Area, Maintenance Unit, Warehouse, MRM, Mileage, Displacement"
                } else {
                    "Area, Management Unit, County, Road Class, Route, Direction, Milepost"
                }
                vh.bindData(title)
                // This undoes the single-line setting made when the holder was created, so the
                // route text can wrap.
                vh.titleView.setSingleLine(false)

                // The details row stays disabled until a location exists, because the route
                // depends on it.
                if (schema?.lrsRequired == true && location == null) {
                    vh.itemView.setEnableAllChildren(false)
                } else vh.itemView.setEnableAllChildren(true)
            }
        }
    }

    override fun getItemViewType(indexPath: IndexPath): Int {
        // Uses the Field ordinal so onCreateViewHolder can recover the row kind from the view
        // type.
        return fields[Section.values()[indexPath.section]]!![indexPath.row].ordinal
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseRecyclerViewHolder {
        // AssetType, Folder and Address have no case of their own and fall to the final branch,
        // which uses a clickable icon/title/subtitle row with a chevron.
        return when (Field.values()[viewType]) {
            // All section titles share this holder with a medium-weight font; whether the menu
            // button shows is decided at bind time.
            Field.SectionTitle -> {
                TitleItemViewHolder2(
                    ItemViewTitle2Binding.inflate(
                        inflater,
                        parent,
                        false
                    )
                ).also { holder ->
                    holder.titleView.typeface =
                        ResourcesCompat.getFont(holder.itemView.context, R.font.roboto_medium)
                }
            }

            // The map's buttons and header are hidden, leaving only the map with default padding.
            Field.Map -> MapViewItemViewHolder(
                ItemViewMapBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            ).also { holder ->
                holder.buttonsContainer.setVisible(false)
                holder.topHeaderView.setVisible(false)
                holder.setStartEndPadding(R.dimen.margin_default)
                holder.setBottomPadding(R.dimen.margin_default)
            }

            // The three switch rows share one holder; their enabled state is set per row when
            // bound.
            Field.StartEndReading, Field.StockButton, Field.StartEndReadingCalculate -> IconTitleSwitchViewHolder(
                ItemViewIconTitleSwitchBinding.inflate(inflater, parent, false)
            )

            // Cost and TotalRemaining share a name/value row with the value aligned to the end.
            Field.Cost, Field.TotalRemaining -> IconNameValueViewHolder(
                ItemViewIconNameValueBinding.inflate(inflater, parent, false),
                true,
                16.px,
                Gravity.END
            )

            // Attribute and LocationDetails rows are built the same way. The chevron acts only as
            // an indicator, since the menu button is made non-clickable.
            Field.Attribute -> TitleItemViewHolder2(
                ItemViewTitle2Binding.inflate(inflater, parent, false),
                true,
                false,
                true
            ).also { holder ->
                holder.titleView.isSingleLine = true
                holder.titleView.ellipsize = TextUtils.TruncateAt.END
                holder.menuButton.setImageResource(R.drawable.ic_chevron_right)
                holder.menuButton.isClickable = false
            }

            Field.LocationDetails -> TitleItemViewHolder2(
                ItemViewTitle2Binding.inflate(inflater, parent, false),
                true,
                false,
                true
            ).also { holder ->
                holder.titleView.isSingleLine = true
                holder.titleView.ellipsize = TextUtils.TruncateAt.END
                holder.menuButton.setImageResource(R.drawable.ic_chevron_right)
                holder.menuButton.isClickable = false
            }

            else -> IconTitleSubtitleViewHolder(
                ItemViewIconTitleSubtitleBinding.inflate(inflater, parent, false),
                useDefaultBackground = true,
                isClickable = true,
                hideIndicator = false,
                indicatorIcon = R.drawable.ic_chevron_right
            )

        }
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Adds 16px above the first row of every section except the first, separating sections
        // visually. Empty sections have no row 0, so they add no space.
        return if (indexPath.section > 0 && indexPath.row == 0) {
            16.px
        } else {
            super.getTopItemSpace(indexPath)
        }
    }

    /**
     * The items are Field constants, so identity comes down to enum equality.
     */
    class DiffCallBack : DiffUtil.ItemCallback<Any>() {

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        /**
         * Always reporting changed contents makes every kept row rebind on each submitList, so
         * rows pick up state from the adapter's fields.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return false
        }
    }
}
