/*
 * Shows one asset's details as a sectioned list. Section 0 holds detail rows chosen from the
 * response, and each later section is one attribute group whose header row can expand to list that
 * group's attributes. Assigning response, directly or through setData, rebuilds the fields list
 * and refreshes everything. The counting, view-type and binding overrides all read that list and
 * the response. Section-0 view types are Field ordinals and group rows use 100 and 101, so
 * onCreateViewHolder can tell them apart. Expanded groups live in selectedAttributeGroup, and one
 * nested gallery adapter holds the photos shown in the gallery row.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ItemViewAssetAttributeNameValueBinding
import com.norrorix.atom.databinding.ItemViewCollapseHeaderBinding
import com.norrorix.atom.databinding.ItemViewGalleryBinding
import com.norrorix.atom.databinding.ItemViewHeadlineBinding
import com.norrorix.atom.databinding.ItemViewMapBinding
import com.norrorix.atom.databinding.ItemViewNameValueBinding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.foundation.extension.currencyFormat
import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.withSubtextLine
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseRecyclerViewHolder
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.AssetAttributeNameValueItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.CollapseHeaderItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.GalleryItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.HeadlineItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MapViewItemViewHolder
import com.norrorix.atom.foundation.view.recyclerview.viewholder.NameValueItemViewHolder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.models.inventory.UnitConversion
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * listener is passed to the base section adapter for row taps, while galleryClickListener goes
 * only to the nested galleryAdapter built at the end of the class.
 */
class AssetInfoFragmentAdapter(
    val schemaManager: SchemaPresenter,
    listener: ((View, IndexPath, isLongPress: Boolean) -> Unit),
    galleryClickListener: ((View, IndexPath, isLongPress: Boolean) -> Unit),
) :
    BaseSectionRecyclerViewAdapter(listener) {

    private var photoList: List<AtomMedia>? = null

    /**
     * Every assignment, even of the same object, reruns extractFields, which rebuilds section 0
     * and calls notifyDataSetChanged; changing fields of the current response in place does
     * neither.
     */
    var response: AssetDetailResponse? = null
        set(value) {
            field = value
            extractFields()
        }

    companion object {
        /**
         * Kept well above the Field ordinals (0 to 8), so a view type can never be read both as a
         * group row and as a detail field.
         */
        const val VIEW_TYPE_COLLAPSE_HEADER = 100
        const val VIEW_TYPE_COLLAPSE_ITEM = 101
    }

    /**
     * Groups whose attribute rows are shown. Membership uses the group's equals and hashCode, and
     * the set is not cleared when response is reassigned.
     */
    private val selectedAttributeGroup: MutableSet<InventoryAssetAttributeGroup> = mutableSetOf()

    /**
     * Each constant's ordinal is used directly as a section-0 view type and read back through
     * Field.values(), so the constant count must stay below 100 to avoid clashing with the group
     * view types.
     */
    enum class Field {
        Name, Gallery, InventoryName, InventoryType, Map, LastUpdated, LastWorkOrderId, LastWorkOrderUpdated, Cost
    }

    /**
     * Rows of section 0 in display order, so fields[row] is the field shown at IndexPath(0, row).
     */
    private val fields: MutableList<Field> = mutableListOf()

    /**
     * The gallery adapter gets its media before response is assigned, because the setter's full
     * refresh binds the gallery row, which reads galleryAdapter.getMedias(). The empty first list
     * may be replaced by a satellite image during that bind.
     */
    fun setData(response: AssetDetailResponse, photoList: List<AtomMedia>?) {
        this.photoList = photoList
        galleryAdapter.setData(mutableListOf(), photoList?.toMutableList())
        this.response = response
    }

    /**
     * Example: a root material asset with a location gives Name, Gallery, Map, InventoryType,
     * LastUpdated, Cost, which is six rows. A non-root asset gets only Name, and a null response
     * leaves the list empty.
     */
    private fun extractFields() {
        fields.clear()
        val response = this.response
        if (response != null) {
            fields.add(Field.Name)
            if (response.asset.isRootAsset()) {
                if (response.asset.location != null) {
                    fields.add(Field.Gallery)
                    fields.add(Field.Map)
                }
                if (response.asset.isMaterial) {
                    fields.add(Field.InventoryType)
                    fields.add(Field.LastUpdated)
                    fields.add(Field.Cost)
                } else {
                    fields.add(Field.LastUpdated)
                    fields.add(Field.LastWorkOrderId)
                    fields.add(Field.LastWorkOrderUpdated)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Updates the asset in place and refreshes only the Map and LastUpdated rows, skipping any
     * that are absent (indexOf returns -1). The fields list is not rebuilt, so an asset that had
     * no location keeps no Gallery or Map row until response is assigned again.
     */
    fun onLocationUpdated(location: AtomLocation, address: String?) {
        response?.asset?.location = location
        response?.asset?.address = address
        val updateFields = listOf(Field.Map, Field.LastUpdated)
        updateFields.forEach { updateField ->
            fields.indexOf(updateField).takeIf { it >= 0 }?.let { index ->
                notifyItemChanged(IndexPath(0, index))
            }
        }
    }

    /**
     * One section for the detail rows plus one per attribute group. A null response gives 0, and a
     * null group list gives 1.
     */
    override fun getSectionCount(): Int {
        response ?: return 0
        return 1 + (response?.asset?.attributeGroups?.size ?: 0)
    }

    /**
     * Sections above 0 exist only when response and attributeGroups are non-null, which the
     * non-null assertions below rely on. Example: a group with 3 attributes has 1 row collapsed
     * and 4 expanded.
     */
    override fun getItemCountInSection(section: Int): Int {
        if (section == 0) {
            return fields.size
        }
        val response = response!!
        val group = response.asset.attributeGroups!![section - 1]
        var count = 1
        if (selectedAttributeGroup.contains(group)) {
            count += group.attributes?.size ?: 0
        }
        return count
    }

    /**
     * Section is group index + 1 because section 0 holds the fields, and row is attribute index +
     * 1 because row 0 is the header. An id at position 2 of the second group gives IndexPath(2,
     * 3). Only the first group containing the id is used, and whether that group is expanded is
     * not checked.
     */
    fun getIndexPathOfAttribute(attributeId: String): IndexPath? {
        val groupIndex = response?.asset?.attributeGroups?.indexOfFirst {
            it.attributes?.contains(attributeId) == true
        } ?: -1
        if (groupIndex < 0) {
            return null
        }
        val attributeIndex = response?.asset?.attributeGroups?.getOrNull(groupIndex)?.attributes
            ?.indexOfFirst { it == attributeId } ?: -1
        return if (attributeIndex >= 0) IndexPath(groupIndex + 1, attributeIndex + 1) else null
    }

    /**
     * Inverse of getIndexPathOfAttribute: indexPath must be an attribute row (section ≥ 1, row ≥
     * 1). The id is written onto the attribute object taken from the asset's map, so the stored
     * entry itself gains the id.
     */
    fun getAttribute(indexPath: IndexPath): AssetAttribute? {
        val response = response!!
        val group = response.asset.attributeGroups!![indexPath.section - 1]
        val id = group.attributes!![indexPath.row - 1]
        return response.asset.attributes?.get(id)?.apply {
            this.id = id
        }
    }

    /**
     * A full refresh is needed because the group's row count changes between 1 and 1 + its
     * attribute count.
     */
    fun toggleCollapse(group: InventoryAssetAttributeGroup) {
        if (selectedAttributeGroup.contains(group)) {
            selectedAttributeGroup.remove(group)
        } else {
            selectedAttributeGroup.add(group)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, indexPath: IndexPath) {
        val context = holder.itemView.context
        // Placeholder shown for any missing date or work-order name below.
        val text = context.getString(R.string.dash)
        val response = response ?: return
        val asset = response.asset
        if (indexPath.section == 0) {
            // The holder casts below rely on getItemViewType having picked the view type from this
            // same fields entry.
            when (fields[indexPath.row]) {
                Field.Name -> {
                    holder as HeadlineItemViewHolder
                    holder.bindData(asset.name)
                }

                Field.Gallery -> {
                    // Gallery row: if the main photo is among the media it is moved to the front
                    // and the method returns early. Otherwise the header slot is set to the
                    // location's satellite image.
                    val mediaList = galleryAdapter.getMedias()
                    if (mediaList != null) {
                        val imageCount = mediaList.size
                        holder as GalleryItemViewHolder
                        holder.updateView(imageCount)
                        with(galleryAdapter) {
                            // Move the main photo to the front when it is among the media
                            galleryAdapter.getMedias()?.let { mediaList ->
                                val media =
                                    mediaList.firstOrNull { image ->
                                        image.isSame(
                                            asset.mainPhotoLocalId,
                                            asset.mainPhotoFileId,
                                        )
                                    }
                                if (media != null) {
                                    // Reorders the list instance returned by the adapter, then
                                    // passes it back with a null first list.
                                    mediaList.remove(media)
                                    mediaList.add(0, media)
                                    setData(null, mediaList)
                                    notifyDataSetChanged()
                                    // Returns from onBindViewHolder itself, so the
                                    // galleryAdapter.notifyDataSetChanged below is skipped on this
                                    // path.
                                    return
                                }
                            }
                            // location!! relies on the Gallery row existing only for assets whose
                            // location was non-null when the fields were built. The image is
                            // requested at 320 by 320 dp converted to pixels.
                            setData(
                                mutableListOf(
                                    asset.location!!.satelliteImageUrl(
                                        context.getString(R.string.google_api_key),
                                        320.px,
                                        320.px,
                                    ),
                                ),
                                mediaList,
                            )
                        }
                    }
                    galleryAdapter.notifyDataSetChanged()
                }

                Field.Map -> {
                    // The Map row is left unbound when the holder has another type or the schema
                    // lookup returns null.
                    if (holder is MapViewItemViewHolder) {
                        val schema = schemaManager.get(asset.schemaId)
                        if (schema != null) {
                            holder.onBindView(
                                asset.getMarkerOrDefault().mapIcon(true),
                                asset.location!!,
                                asset.address,
                                asset.getMarkerOrDefault().getAnchorY(true),
                                ContextCompat.getColor(context, schema.color),
                            )
                        }
                    }
                }

                Field.LastUpdated -> {
                    holder as NameValueItemViewHolder
                    holder.bindData(
                        context.getString(R.string.last_updated),
                        asset.updatedDate?.formatDateOnly() ?: text,
                    )
                }

                Field.LastWorkOrderId -> {
                    holder as NameValueItemViewHolder
                    holder.bindData(
                        context.getString(R.string.last_work_order_id),
                        asset.lastWorkOrder?.name?.takeIf { it.isNotEmpty() } ?: text,
                    )
                }

                Field.LastWorkOrderUpdated -> {
                    holder as NameValueItemViewHolder
                    holder.bindData(
                        context.getString(R.string.last_work_order_updated),
                        asset.lastWorkOrder?.updatedDate?.formatDateOnly() ?: text,
                    )
                }

                Field.InventoryType -> {
                    holder as NameValueItemViewHolder
                    holder.bindData(context.getString(R.string.inventory_type), asset.assetType)
                }

                Field.InventoryName -> {
                    holder as NameValueItemViewHolder
                    holder.bindData(context.getString(R.string.inventory_name), asset.name)
                }

                Field.Cost -> {
                    // With no budget this yields "0/" because the rate defaults to 0 and the unit
                    // to an empty string. A unit of "kg" is shown as "/KG" after the formatted
                    // rate.
                    val costPerUnit = asset.budget?.rate?.currencyFormat() ?: 0
                    val unit = asset.budget?.unit?.uppercase() ?: ""
                    val costPerUnitStr = "$costPerUnit/$unit"

                    val defaultConvertUnit = UnitConversion.defaultUnit(asset.budget)
                    // The converted second line appears only when both a default conversion unit
                    // and a rate exist. Otherwise withSubtextLine gets null.
                    val convertedCostStr: String? =
                        if (defaultConvertUnit != null && asset.budget?.rate != null) {
                            UnitConversion.formatConvertedCostPerUnit(
                                rate = asset.budget?.rate,
                                unit = defaultConvertUnit,
                                "/",
                            )
                        } else {
                            null
                        }
                    holder as NameValueItemViewHolder
                    holder.bindData(
                        context.getString(R.string.cost),
                        costPerUnitStr.withSubtextLine(convertedCostStr, context.getColor(R.color.secondaryText)),
                    )
                }
            }
        } else {
            // Attribute-group sections: row 0 is the header and rows 1..n map to
            // group.attributes[row - 1].
            val response = this.response!!
            val group = response.asset.attributeGroups!![indexPath.section - 1]

            if (holder is CollapseHeaderItemViewHolder) {
                // Highlight the header when any attribute in the group has a pending change
                val needReview =
                    group.attributes?.fold(false) { acc, attrId ->
                        acc || (response.asset.attributes?.get(attrId)?.changeId != null)
                    } ?: false
                holder.bindData(
                    group.name,
                    selectedAttributeGroup.contains(group),
                    if (needReview) R.color.colorAccent else R.color.primaryText,
                )
            } else if (holder is AssetAttributeNameValueItemViewHolder) {
                // The first attribute row gets 16dp above and the section's last row 16dp below,
                // while inner rows get 8dp. A group with one attribute gets 16dp on both sides of
                // its single row.
                val topSpaceDp = if (indexPath.row == 1) 16 else 8
                val bottomSpaceDp =
                    if (indexPath.row == getItemCountInSection(indexPath.section) - 1) {
                        16
                    } else {
                        8
                    }
                holder.itemView.setPadding(
                    0,
                    topSpaceDp.px,
                    0,
                    bottomSpaceDp.px,
                )

                val id = group.attributes!![indexPath.row - 1]
                response.asset.attributes?.get(id)?.let {
                    // The flag is true only when the asset has the MangeChanges action. A missing
                    // attribute entry leaves the recycled holder showing its old content.
                    holder.bindData(it, this.response?.asset?.hasAction(Action.MangeChanges) == true)
                }
            }
        }
    }

    /**
     * Section 0 returns Field ordinals, and every other section returns the header type for row 0
     * and the item type for the rest.
     */
    override fun getItemViewType(indexPath: IndexPath): Int {
        if (indexPath.section == 0) {
            return fields[indexPath.row].ordinal
        } else {
            if (indexPath.row == 0) {
                return VIEW_TYPE_COLLAPSE_HEADER
            }
            return VIEW_TYPE_COLLAPSE_ITEM
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): BaseRecyclerViewHolder {
        return when (viewType) {
            VIEW_TYPE_COLLAPSE_HEADER -> {
                val binding = ItemViewCollapseHeaderBinding.inflate(inflater, parent, false)
                // The action-button choice is read from the response current when the holder is
                // created, so recycled headers keep it even if response changes later.
                CollapseHeaderItemViewHolder(
                    binding,
                    showActionButton = response?.asset?.hasAction(Action.Edit) == true,
                )
            }
            VIEW_TYPE_COLLAPSE_ITEM -> {
                val binding = ItemViewAssetAttributeNameValueBinding.inflate(inflater, parent, false)
                AssetAttributeNameValueItemViewHolder(binding, false)
            }
            else -> {
                // Any view type other than the two group constants must be a valid Field ordinal,
                // otherwise this index throws.
                val field = Field.values()[viewType]
                when (field) {
                    Field.Name -> {
                        val binding = ItemViewHeadlineBinding.inflate(inflater, parent, false)
                        HeadlineItemViewHolder(
                            binding,
                            titleTopBottomPadding = R.dimen.margin_default,
                        )
                    }

                    Field.Gallery -> {
                        val binding = ItemViewGalleryBinding.inflate(inflater, parent, false)
                        val childBuilder = createGalleryListBuilder(inflater.context)
                        GalleryItemViewHolder(binding, childBuilder)
                    }

                    Field.Map -> {
                        val binding = ItemViewMapBinding.inflate(inflater, parent, false)
                        MapViewItemViewHolder(binding)
                    }

                    Field.InventoryName -> {
                        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
                        NameValueItemViewHolder(
                            binding,
                            false,
                            topMarginDp = if (response?.asset?.isMaterial == false) 16 else 8,
                            bottomMarginDp = 8,
                        )
                    }

                    Field.InventoryType -> {
                        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
                        NameValueItemViewHolder(
                            binding,
                            false,
                            topMarginDp = 8,
                            bottomMarginDp = 8,
                        )
                    }

                    Field.LastUpdated -> {
                        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
                        NameValueItemViewHolder(
                            binding,
                            false,
                            topMarginDp = if (response?.asset?.isMaterial == false) 16 else 8,
                            bottomMarginDp = 8,
                        )
                    }

                    Field.LastWorkOrderId -> {
                        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
                        NameValueItemViewHolder(
                            binding,
                            false,
                            topMarginDp = 8,
                            bottomMarginDp = 8,
                        )
                    }

                    Field.LastWorkOrderUpdated -> {
                        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
                        NameValueItemViewHolder(
                            binding,
                            false,
                            topMarginDp = 8,
                            bottomMarginDp = 16,
                        )
                    }

                    Field.Cost -> {
                        val binding = ItemViewNameValueBinding.inflate(inflater, parent, false)
                        NameValueItemViewHolder(
                            binding,
                            false,
                            topMarginDp = 8,
                            bottomMarginDp = 16,
                        )
                    }
                }
            }
        }
    }

    override fun getTopItemSpace(indexPath: IndexPath): Int {
        // Only the first attribute group's header gets extra space above it, separating it from
        // the detail rows.
        if (indexPath.section == 1 && indexPath.row == 0) {
            return 16.px
        }
        return super.getTopItemSpace(indexPath)
    }

    override fun onDrawBottomDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        val field = if (indexPath.section == 0) fields[indexPath.row] else null
        // A line goes under group headers, under the last row of every section and under the Name
        // row. Other rows use the base decision.
        if ((indexPath.section > 0 && indexPath.row == 0) ||
            indexPath.row == getItemCountInSection(indexPath.section) - 1 ||
            field == Field.Name
        ) {
            return BaseDividerItemDecoration.Divider.Line
        }
        return super.onDrawBottomDivider(indexPath)
    }

    override fun onDrawTopDivider(indexPath: IndexPath): BaseDividerItemDecoration.Divider {
        val field = if (indexPath.section == 0) fields[indexPath.row] else null
        // A line goes above every group header and above an InventoryName row.
        if ((indexPath.section > 0 && indexPath.row == 0) || field == Field.InventoryName) {
            return BaseDividerItemDecoration.Divider.Line
        }
        return super.onDrawBottomDivider(indexPath)
    }

    /**
     * One instance is shared with every gallery row's nested list through
     * createGalleryListBuilder. setData and the Gallery bind both modify it.
     */
    var galleryAdapter: GalleryAdapter = GalleryAdapter(galleryClickListener)

    /**
     * Builds the horizontal nested list for a gallery row, reusing galleryAdapter rather than
     * creating a new adapter per row.
     */
    private fun createGalleryListBuilder(context: Context): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(context)
            .withId(R.id.nestedRecyclerView)
            .withItemDecoration(
                BaseSpacesItemDecoration(),
            )
            .withAdapter(
                galleryAdapter,
            ).withLayoutManager(
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false,
                ),
            ).build()
    }

    fun onMediaChanged() {
        // Refreshes only the gallery row, whose bind re-reads galleryAdapter.getMedias().
        val index = fields.indexOf(Field.Gallery)
        notifyItemChanged(IndexPath(0, index))
    }
}
