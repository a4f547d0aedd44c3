/*
 * Keeps count and percent forms of condition states cs1 to cs4 in step with the element's total
 * quantity. calculateValues reads one form, derives cs1 as the remainder, then writes both forms
 * through getAttribute, which forms the map key from the enum name. getAttrVal returns 0.0 for
 * null or non-numeric values.
 */
package com.norrorix.atom.models

import kotlin.math.floor

data class FormFhwaElement(
    val name: String,
    val markerId: Int?,
    val schemaId: String,
    val attributes: Map<String, AssetAttribute>,
    val order: List<String>?,
    val elements: Map<String, FormFhwaElement>?,
    var isValid: Boolean
) {

    val totalQuantity: Double
        get() = getAttrVal(FhwaAttribute.totalQuantity, false)

    fun calculateValues(byPercent: Boolean) {
        val quantity = getAttrVal(FhwaAttribute.totalQuantity, false)
        // Divisor for percentage conversion; avoids dividing by zero or a negative total
        val divisor = if (quantity > 0.0) quantity else 1.0
        val cs2 = getAttrVal(FhwaAttribute.cs2, byPercent)
        val cs3 = getAttrVal(FhwaAttribute.cs3, byPercent)
        val cs4 = getAttrVal(FhwaAttribute.cs4, byPercent)
        // cs1 is whatever the other states leave over: with quantity 10 and counts 2, 3 and 1, cs1
        // is 4; with percents 20, 30 and 10, cs1 is 40.
        val cs1 = if (byPercent) {
            if (quantity == 0.0) 0.0 else (100.0 - floor(cs2 + cs3 + cs4))
        } else {
            quantity - floor(cs2 + cs3 + cs4)
        }

        getAttribute(FhwaAttribute.cs1, byPercent).value = cs1

        // Each state is written back in the other form, so a count of 2 out of 10 becomes floor(2
        // / 10 * 100) = 20 percent.
        getAttribute(FhwaAttribute.cs2, !byPercent).value =
            floor(if (byPercent) (cs2 * quantity) / 100 else cs2 / divisor * 100)
        getAttribute(FhwaAttribute.cs3, !byPercent).value =
            floor(if (byPercent) (cs3 * quantity) / 100 else cs3 / divisor * 100)
        getAttribute(FhwaAttribute.cs4, !byPercent).value =
            floor(if (byPercent) (cs4 * quantity) / 100 else cs4 / divisor * 100)
        getAttribute(FhwaAttribute.cs1, !byPercent).value =
            floor(if (byPercent) (quantity * cs1) / 100 else cs1 / divisor * 100)

        // A negative cs1 means the other states add up to more than the total.
        isValid = !(cs1 < 0 || quantity < 0)
    }

    fun isValidInput(): Boolean {
        val quantity = getAttrVal(FhwaAttribute.totalQuantity, false)
        val cs1 = getAttrVal(FhwaAttribute.cs1, false)
        val cs2 = getAttrVal(FhwaAttribute.cs2, false)
        val cs3 = getAttrVal(FhwaAttribute.cs3, false)
        val cs4 = getAttrVal(FhwaAttribute.cs4, false)
        // The four counts must add up to the quantity exactly, with no tolerance for rounding.
        return !(cs1 < 0 || quantity < 0) && (cs1 + cs2 + cs3 + cs4 == quantity)
    }

    fun getAttribute(type: FhwaAttribute, percent: Boolean): AssetAttribute {
        // These three attributes never take the Percent suffix, so the percent flag does not
        // change their key.
        val name = if (type == FhwaAttribute.environment || type == FhwaAttribute.totalQuantity || type == FhwaAttribute.remarks) {
            type.name
        } else {
            type.name + if (percent) "Percent" else ""
        }
        // A key that is not in the map throws here.
        return attributes[name]!!
    }

    fun getAttrVal(type: FhwaAttribute, percent: Boolean): Double {
        return getAttribute(type, percent).value.let {
            when (it) {
                is Number -> it.toDouble()
                else -> null
            }
        } ?: 0.0
    }
}
