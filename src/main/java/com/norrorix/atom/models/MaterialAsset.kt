/*
 * Describes a material entry by quantity, rate and unit. It derives the entry's cost, builds a
 * one-line summary from quantity, unit and cost, and converts the entry to an InventoryTreeAsset.
 */
package com.norrorix.atom.models

import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.models.materialtree.InventoryTreeAsset

data class MaterialAsset(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var assetId: String = "",
    var quantity: Double = 0.0,
    var name: String = "",
    var rate: Double = 0.0,
    var schemaId: String? = null,
    var colorId: Int = 0,
    var unit: String = "",
    var isStockBased: Boolean? = false,
    var isStartEndReading: Boolean? = false,
    var isStartEndCalculated: Boolean? = false,
    var inactive: Boolean? = false
) {

    /**
     * Recomputed on each read as rate times quantity. For example, rate 2.5 and quantity 4 give
     * 10.0, and the default zeros give 0.
     */
    val cost: Double
        get() = this.rate * this.quantity

    fun summary(): String {
        val sb = StringBuilder()
        sb.append(this.quantity.formatDecimalNumber(2))
        sb.append(" ")
        // The unit is upper-cased, so "kg" shows as "KG".
        sb.append(this.unit.uppercase())
        sb.append(" ・ ")
        sb.append(this.cost.formatCurrencyWithoutRounding())
        return sb.toString()
    }

    fun toInventoryTreeAsset(): InventoryTreeAsset {
        // Only assetId, name, schemaId, colorId and inactive are carried over; every other
        // argument is a fixed literal.
        return InventoryTreeAsset(
            0, 0, this.assetId, this.name, this.schemaId, this.colorId,
            null, null, true, null, null, null, this.inactive
        )
    }

}
