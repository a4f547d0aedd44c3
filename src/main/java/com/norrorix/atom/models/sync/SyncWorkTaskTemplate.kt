/*
 * Holds a work task template as it arrives in sync data and turns it, and its material entries,
 * into app models. The no-argument constructor lets every field be filled from defaults, and Gson
 * reads the JSON key "multiAssets" into multiAssetsEnabled. Conversion replaces nulls with neutral
 * values and carries over only what the target models take.
 */
package com.norrorix.atom.models.sync

import com.norrorix.atom.models.WorkTaskType
import com.google.gson.annotations.SerializedName
import java.util.Date

data class SyncWorkTaskTemplate(
        var localId: Long = 0L,
        var parentId: String?,
        var id: String,
        var name: String,
        var rootSchemaId: String?,
        var rootSchemaName: String?,
        var dueDate: Date?,
        var description: String?,
        var userIds: List<String>?,
        var estimatedCost: Double?,
        var estimatedCostOverridden: Boolean?,
        var materials: List<MaterialAsset>?,
        var userGroups: List<UserGroup>?,
        var categoryIds: List<String>?,
        var fields: List<SyncCustomField>?,
        var allowedWorkTemplateIds: List<String>?,
        var locationsEnabled: Boolean?,
        var requireAtLeastOneLocation: Boolean?,
        @SerializedName("multiAssets") var multiAssetsEnabled: Boolean?,
        var allowedMultiAssetSchemaIds: List<String>?,
        var requireAtLeastOneMultiAsset: Boolean?,
        var requiredMultiAssetSchemaIds: List<String>?
) {
    /**
     * Gives localId 0, empty strings for id, name and rootSchemaId, and null for every other
     * field, so an instance can exist before any data is set.
     */
    constructor() : this(0, null, "", "", "", null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null)


    data class MaterialAsset(
        val assetId: String,
        val schemaId: String,
        val quantity: Double? = null,
        val name: String? = null,
        val rate: Double? = null,
        val cost: Double? = null,
        val colorId: Int? = null,
        val unit: String? = null,
        val isTimeBased: Boolean? = null,
        val isStockBased: Boolean? = null,
        val isStartEndReading: Boolean? = null,
        val isStartEndCalculated: Boolean? = null
    ) {

            // Each null number or text becomes a neutral value: a null quantity or rate gives 0.0,
            // a null colorId gives 0, and a null name or unit gives an empty string. The stock and
            // start/end flags stay nullable.
            fun toMaterialAsset() = com.norrorix.atom.models.MaterialAsset(
                assetId = assetId,
                schemaId = schemaId,
                quantity = this.quantity?.toDouble() ?: 0.0,
                name = this.name ?: "",
                rate = this.rate?.toDouble() ?: 0.0,
                colorId = this.colorId ?: 0,
                unit = this.unit ?: "",
                isStockBased = this.isStockBased,
                isStartEndReading = this.isStartEndReading,
                isStartEndCalculated = this.isStartEndCalculated
            )
        }

        data class UserGroup(
            val userGroupId: String,
            val budgetId: String,
            val quantity: Int,
            val workTime: Long?
        )

        /**
         * Passes id, name, rootSchemaName and a literal true by position; all other template
         * fields are left out of the result.
         */
        fun toWorkTaskTemplate(): WorkTaskType {
            return WorkTaskType(
                    this.id,
                    this.name,
                    this.rootSchemaName,
                    true
        )
    }

}
