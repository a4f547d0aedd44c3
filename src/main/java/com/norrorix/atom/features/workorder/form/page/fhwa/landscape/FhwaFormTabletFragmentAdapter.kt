/*
 * Lays out FHWA form elements as a flat RecyclerView grid in which every row has one cell per
 * Column entry and the first row holds the column headers, so a cell's adapter position equals row
 * times column count plus column ordinal. setData flattens the page's fields and nested elements
 * depth-first into items, and each cell's view type and bound data are then chosen from its
 * column. Edits in attribute cells get default values when empty, restyle the cell and go to
 * onAttributeChangeListener with the cell's position. The callbacks for changes, removals and
 * media rebind the affected cells afterwards.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.landscape

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewGridAttributeEditBinding
import com.norrorix.atom.databinding.ItemViewGridColumnTitleBinding
import com.norrorix.atom.databinding.ItemViewGridIconTitleBinding
import com.norrorix.atom.databinding.ItemViewGridIconValueBinding
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridColumnTitleItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridFhwaAttributeEditItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridIconTitleItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GridIconValueItemViewHolder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FhwaAttribute
import com.norrorix.atom.models.FhwaElementViewModel
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.FormPage

/**
 * The listener goes to the base adapter; onAttributeChangeListener receives the adapter position
 * of an edited attribute cell and the attribute from it.
 */
class FhwaFormTabletFragmentAdapter(
    listener: (View, Int, Boolean) -> Unit,
    private val onAttributeChangeListener: ((Int, AssetAttribute) -> Unit)? = null,
) : BaseRecyclerViewAdapter(listener) {

    /**
     * Keyed by element id; the list sizes become each view model's media count and the Photo
     * cell's badge.
     */
    var medias: Map<String, List<AtomMediaWithoutUser>>? = null
    var formPage: FormPage? = null
    /**
     * Read only when attribute view holders are created, so a later change affects only holders
     * created after it.
     */
    var isReadOnly: Boolean = false
    /**
     * Headers add a " (%)" suffix and attribute cells read values in percent form in this mode, so
     * every cell is rebound.
     */
    var percentEditMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * getItemViewType returns these ordinals and onCreateViewHolder maps them back through
     * entries, so the two must keep using the same enum.
     */
    enum class ViewType {
        Head,
        Title,
        Attribute,
        Icon
    }

    /**
     * Declaration order fixes each column's place in a row and the ordinal used in the position
     * arithmetic below, so reordering or adding entries moves every cell.
     */
    enum class Column {
        Title,
        Environment,
        Total,
        CS1,
        CS2,
        CS3,
        CS4,
        Photo,
        Note,
        Menu;

        /**
         * Title, Photo and Menu have no attribute, so no column matches them in
         * onAttributeValueChanged and attribute binding skips them.
         */
        val fhwaAttributeType: FhwaAttribute?
            get() = when (this) {
                Title -> null
                Environment -> FhwaAttribute.environment
                Total -> FhwaAttribute.totalQuantity
                CS1 -> FhwaAttribute.cs1
                CS2 -> FhwaAttribute.cs2
                CS3 -> FhwaAttribute.cs3
                CS4 -> FhwaAttribute.cs4
                Photo -> null
                Note -> FhwaAttribute.remarks
                Menu -> null
            }
    }

    var items: MutableList<FhwaElementViewModel> = mutableListOf()

    /**
     * Replaces the page and rebuilds items before the full refresh, so positions always reflect
     * the latest page.
     */
    fun setData(formPage: FormPage, medias: Map<String, List<AtomMediaWithoutUser>>?, isReadOnly: Boolean) {
        this.formPage = formPage
        this.medias = medias
        this.isReadOnly = isReadOnly
        extractData()
        notifyDataSetChanged()
    }

    /**
     * Fields are visited in page order and elements in field order; ids missing from the maps are
     * skipped, and top-level elements get depth 0.
     */
    private fun extractData() {
        items.clear()
        formPage?.order?.forEach { fieldId ->
            formPage?.fields?.get(fieldId)?.let { field ->
                field.order?.forEach { id ->
                    field.elements?.get(id)?.let { item ->
                        items.add(FhwaElementViewModel(fieldId, id, item, medias?.get(id)?.size ?: 0, 0))
                        extractSubElements(fieldId, item, 0)
                    }
                }
            }
        }
    }

    /**
     * Pre-order recursion places each child directly after its parent, one level deeper, and keeps
     * the top-level field id.
     */
    private fun extractSubElements(fieldId: String, parentElement: FormFhwaElement, depth: Int) {
        parentElement.order?.forEach { id ->
            parentElement.elements?.get(id)?.let { item ->
                items.add(FhwaElementViewModel(fieldId, id, item, medias?.get(id)?.size ?: 0, depth + 1))
                extractSubElements(fieldId, item, depth + 1)
            }
        }
    }

    /**
     * With 10 columns, position 23 gives 23 / 10 - 1 = 1, the second element; header positions
     * give -1, so callers must not pass them.
     */
    private fun getElementIndex(adapterPosition: Int): Int {
        return adapterPosition / Column.entries.size - 1
    }

    fun getElement(adapterPosition: Int): FhwaElementViewModel {
        return items[getElementIndex(adapterPosition)]
    }

    fun getColumnType(adapterPosition: Int): Column {
        // Position 23 gives 23 % 10 = 3, which is CS1.
        return Column.entries[adapterPosition % Column.entries.size]
    }

    /**
     * Only the first view model with that id is removed; its descendants stay in items.
     */
    fun onElementRemoved(elementId: String) {
        val index = items.indexOfFirst { item ->
            item.elementId == elementId
        }
        if (index >= 0) {
            items.removeAt(index)
            notifyDataSetChanged()
        }
    }

    fun onAttributeValueChanged(elementId: String, element: FormFhwaElement, attributeType: FhwaAttribute) {
        val elementIndex = items.indexOfFirst { item ->
            item.elementId == elementId
        }
        if (elementIndex >= 0) {
            // Skips the header row: element 0 starts at 10, so a CS2 change there refreshes 10 + 4
            // = 14.
            val adapterPosition = (elementIndex + 1) * Column.entries.size
            val columnIndex = Column.entries.indexOfFirst { column ->
                column.fhwaAttributeType == attributeType
            }
            // Attribute types with no matching column trigger no refresh.
            if (columnIndex >= 0) {
                notifyItemChanged(adapterPosition + columnIndex)
            }
        }
    }

    // Refreshes the title and quantity cells of the same row, except the one that changed
    fun onAttributeValueChanged(adapterPosition: Int) {
        val sameElementTypes = setOf(Column.Title, Column.Total, Column.CS1, Column.CS2, Column.CS3, Column.CS4)
        // Rounds down to the row start, for example 23 becomes 20, so adding an ordinal addresses
        // a cell in the same row.
        val elementIndexAdapterPositionPrefix = (adapterPosition / Column.entries.size) * Column.entries.size
        val changedColumnType = getColumnType(adapterPosition)

        // The changed cell itself is not rebound, while the title and the other quantity cells of
        // that row are.
        sameElementTypes.filter { columnType ->
            columnType != changedColumnType
        }.forEach { type ->
            notifyItemChanged(elementIndexAdapterPositionPrefix + type.ordinal)
        }
    }

    fun onMediaChanged(elementId: String) {
        val index = items.indexOfFirst { item ->
            item.elementId == elementId
        }
        // A full refresh happens only when the element is present.
        if (index >= 0) {
            notifyDataSetChanged()
        }
    }

    /**
     * Three elements give 10 * 4 = 40 positions, including the header row; with no elements even
     * the header is hidden.
     */
    override fun getItemCount(): Int {
        if (items.count() > 0) {
            return Column.entries.size * (items.count() + 1)
        } else {
            return 0
        }
    }

    /**
     * Header holders take only a title, while every other holder reads the element of its row.
     */
    override fun onBindViewHolder(viewHolder: BaseRecyclerViewHolder, adapterPosition: Int) {
        val ctx = viewHolder.itemView.context
        val columnType = getColumnType(adapterPosition)
        if (viewHolder is GridColumnTitleItemViewHolder) {
            val titleRes = when (columnType) {
                Column.Title -> R.string.name
                Column.Environment -> R.string.environment
                Column.Total -> R.string.total_quantity
                Column.CS1 -> R.string.cs1
                Column.CS2 -> R.string.cs2
                Column.CS3 -> R.string.cs3
                Column.CS4 -> R.string.cs4
                Column.Photo -> R.string.photos
                Column.Note -> R.string.note
                Column.Menu -> null
            }
            viewHolder.bindData(
                if (titleRes != null) {
                    // The string resource receives the percent suffix as a format argument.
                    ctx.getString(titleRes, if (percentEditMode) " (%)" else "")
                } else {
                    ""
                }
            )
        } else {
            getElement(adapterPosition).let { element ->
                if (viewHolder is GridIconTitleItemViewHolder) {
                    viewHolder.bindData(element.element, element.depth)
                } else if (viewHolder is GridIconValueItemViewHolder) {
                    when (columnType) {
                        // A missing or zero media count shows the icon with no number.
                        Column.Photo -> viewHolder.bindData(R.drawable.ic_photo, medias?.get(element.elementId)?.size?.takeIf { count -> count != 0 }?.toString())
                        Column.Note -> viewHolder.bindData(
                            R.drawable.ic_notes,
                            null,
                            (element.element.getAttribute(FhwaAttribute.remarks, false).valueToDisplayString().takeIf { value -> value?.isNotEmpty() == true }?.let {
                                R.color.colorAccent
                            } ?: R.color.secondaryText)
                        )
                        Column.Menu -> viewHolder.bindData(R.drawable.ic_more_v, null)
                        else -> throw RuntimeException("mismatch view holder")
                    }
                } else if (viewHolder is GridFhwaAttributeEditItemViewHolder) {
                    // The value is read in percent form when that mode is on, and the row's
                    // validity is passed along.
                    columnType.fhwaAttributeType?.let { viewType ->
                        viewHolder.bindData(
                            element.element.getAttribute(viewType, percentEditMode),
                            element.isValid(),
                            viewType
                        )
                    }
                }
            }
        }
    }

    override fun getItemViewType(adapterPosition: Int): Int {
        // The whole first row is headers, whatever the column.
        if (adapterPosition < Column.entries.size) {
            return ViewType.Head.ordinal
        } else {
            return when (getColumnType(adapterPosition)) {
                Column.Title -> ViewType.Title.ordinal
                Column.Environment,
                Column.Total,
                Column.CS1,
                Column.CS2,
                Column.CS3,
                Column.CS4 -> ViewType.Attribute.ordinal
                Column.Photo,
                Column.Note,
                Column.Menu -> ViewType.Icon.ordinal
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        // viewType is an ordinal produced by getItemViewType.
        when (ViewType.entries[viewType]) {
            ViewType.Head -> {
                return GridColumnTitleItemViewHolder(
                    ItemViewGridColumnTitleBinding.inflate(inflater, parent, false),
                    textColor = R.color.secondaryText,
                    useDefaultBackground = false,
                    allCaps = true
                )
                    .apply {
                        // Gives the header row its grey background.
                        itemView.setBackgroundResource(R.color.greyBackground)
                    }
            }
            ViewType.Title -> {
                return GridIconTitleItemViewHolder(
                    ItemViewGridIconTitleBinding.inflate(inflater, parent, false)
                )
            }
            ViewType.Icon -> {
                return GridIconValueItemViewHolder(
                    ItemViewGridIconValueBinding.inflate(inflater, parent, false)
                )
            }
            ViewType.Attribute -> {
                return GridFhwaAttributeEditItemViewHolder(
                    ItemViewGridAttributeEditBinding.inflate(inflater, parent, false),
                    canEdit = canEdit()
                ) { viewHolder, attributePosition, attribute ->
                    val fhwaElement = getElement(attributePosition).element
                    // An empty value gets a typed default: an empty string for environment and
                    // remarks, 0 otherwise.
                    if (attribute.value == null) {
                        val columnType = getColumnType(attributePosition)
                        attribute.value = if (
                            columnType.fhwaAttributeType == FhwaAttribute.environment ||
                            columnType.fhwaAttributeType == FhwaAttribute.remarks
                        ) "" else 0
                    }
                    (viewHolder as GridFhwaAttributeEditItemViewHolder).setErrorStyle(
                        fhwaElement.isValidInput() == false
                    )

                    // The holder's reported position is forwarded, so the receiver can call
                    // onAttributeValueChanged with it.
                    onAttributeChangeListener?.invoke(attributePosition, attribute)
                }
            }
        }
    }

    override fun onDrawTopDivider(index: Int): BaseDividerItemDecoration.Divider {
        // The index check skips the header row, which has no element, and then draws a line above
        // every cell of a top-level element's row.
        if (index >= Column.entries.size && getElement(index).depth == 0) {
            return BaseDividerItemDecoration.Divider.Line
        }
        return super.onDrawTopDivider(index)
    }

    /**
     * Editing is allowed only when the form is not read-only.
     */
    private fun canEdit(): Boolean {
        return !isReadOnly
    }
}
