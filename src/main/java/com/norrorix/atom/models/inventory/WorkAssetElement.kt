/*
 * Models one inventory element that is tied to a work asset. It implements BaseElement and adds
 * local ids for its parent and work asset, a marker and attribute data. It can be built from a
 * plain Element, turned into a new WorkAsset to add beneath a parent, matched by local or remote
 * id, and summarised as one line of subtext. The approval and rejection callbacks defer to
 * BaseElement's defaults.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.inventory.base.BaseElement
import com.norrorix.atom.repository.domain.workorder.models.Schema
import java.util.Date

data class WorkAssetElement(
    override var localId: Long = 0,
    var parentLocalId: Long = 0,
    var workAssetLocalId: Long = 0,
    override var id: String = "",
    override var name: String = "",
    var markerId: Int? = null,
    override var assetType: String? = null,
    override var hasChildren: Boolean? = null,
    override var includeChangesBefore: Date? = null,
    override var changeType: ChangeType? = null,
    override var isNew: Boolean = false,
    var attributes: Map<String, AssetAttribute>? = null,
    var attributeGroups: MutableList<WorkAssetAttributeGroup>? = null
) : BaseElement {

    override fun onApproved(includeChangesBefore: Date) {
        super.onApproved(includeChangesBefore)
    }

    override fun onRejected() {
        super.onRejected()
    }

    /** Builds a new WorkAsset from this element, to be added under the given parent */
    fun toWorkAssetToAdd(parent: WorkAsset, schema: Schema, categoryPath: MutableList<CategoryPath>): WorkAsset {
        // Copies the parent's ancestor chain, or starts an empty one, then appends the parent, so
        // the new asset's ancestors end with its direct parent and the parent's own list stays
        // unchanged.
        val ancestors: MutableList<CategoryPath> = parent.ancestors?.toMutableList() ?: mutableListOf()
        ancestors.add(CategoryPath(parent.localId, parent.id, parent.name))

        // The schema's id is used, with a copy of its attributes map and its groups converted
        // through WorkAssetAttributeGroup.from; the fifth positional argument is true only when
        // this element already has a change type, and the result is always marked Added.
        return WorkAsset(
            0,
            0,
            "",
            true,
            changeType != null,
            name,
            schema.id,
            ancestors,
            categoryPath,
            schema.attributes?.toMutableMap(),
            schema.attributeGroups
                ?.map { WorkAssetAttributeGroup.from(it) }?.toMutableList(),
            null,
            changeType = ChangeType.Added,
            includeChangesBefore = includeChangesBefore
        )
    }

    override fun subtext(): String? {
        // With attribute groups, attributes are looked up by key in group order and keys missing
        // from the map are skipped; without groups, all map values are used.
        val attributesBelowTitle = attributeGroups
            ?.flatMap { g -> g.attributes ?: listOf() }
            ?.mapNotNull { a -> attributes?.get(a) }
            ?: attributes?.values

        // Joins the asset type and the comma-joined visible attributes with a bullet, dropping
        // null parts; for example, type Pump plus one visible attribute Size whose display string
        // is 4 gives "Pump • Size: 4".
        val fields = listOf(
                assetType,
                attributesBelowTitle
                ?.filter { m -> m.isVisibleAsSubtext ?: false }
                ?.joinToString(", ") { m -> "${m.name}: ${m.valueToDisplayString() ?: ""}" })
            .mapNotNull { it }
            .joinToString(" • ")

        // Gives null instead of an empty string when nothing was joined.
        return if (fields.isNotEmpty()) fields else null
    }

    /**
     * A local id counts only when positive and a remote id only when non-empty, so two unsaved
     * elements with localId 0 and a blank id never match.
     */
    fun isEqual(id: String?, localId: Long?): Boolean =
        (this.localId > 0 && this.localId == localId) || (this.id.isNotEmpty() && this.id == id)

    companion object {
        // Copies only id, name, type and child flag; every other field keeps its default, such as
        // localId 0 and null attributes.
        fun from(element: Element): WorkAssetElement =
            WorkAssetElement(
                id = element.id,
                name = element.name,
                assetType = element.assetType,
                hasChildren = element.hasChildren
            )
    }
}
