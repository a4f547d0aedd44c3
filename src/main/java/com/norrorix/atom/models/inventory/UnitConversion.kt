/*
 * Picks the usable conversion units of a budget, then converts base quantities and rates with
 * toUnit and costPerUnit before rendering them through the private rounding and withUnit helpers,
 * which uppercase the unit name.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.foundation.extension.formatCurrencyWithoutRounding
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.ConversionUnit
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

// Converts and formats quantities and costs between a budget's base unit and
// its conversion units.
object UnitConversion {

    private const val FRACTION_DIGITS = 2

    /**
     * A null budget or a null unit list gives an empty list, and an active value of null counts as
     * active.
     */
    fun availableUnits(budget: AssetBudget?): List<ConversionUnit> {
        val units = budget?.conversionUnits ?: return emptyList()
        return units.filter { it.active != false && it.isUsable() }
    }

    /**
     * Returns null when no usable unit is flagged default.
     */
    fun defaultUnit(budget: AssetBudget?): ConversionUnit? =
        availableUnits(budget).firstOrNull { it.isDefault == true }

    // Quantity in base units expressed in a selected unit: base / conversionNumber.
    fun toUnit(quantity: Double, unit: ConversionUnit): Double =
        quantity / (unit.conversionNumber ?: 1.0)

    // Cost per base unit expressed in a selected unit: rate * conversionNumber.
    fun costPerUnit(rate: Double, unit: ConversionUnit): Double =
        rate * (unit.conversionNumber ?: 1.0)

    fun formatQuantity(quantity: Double?, baseUnit: String?): String? {
        if (quantity == null) return null
        val number = quantity.formatDecimalNumber(FRACTION_DIGITS)
        return withUnit(number, baseUnit)
    }

    /**
     * trimEnd strips the dangling " /" when baseUnit is null or empty.
     */
    fun formatCostPerUnit(rate: Double?, baseUnit: String?): String? {
        if (rate == null) return null
        val cost = rate.formatCurrencyWithoutRounding()
        val unit = (baseUnit ?: "").uppercase()
        return "$cost / $unit".trimEnd(' ', '/')
    }

    /**
     * A null quantity counts as 0; 10 base units with conversionNumber 4 and unit "box" give 2.5
     * BOX.
     */
    fun formatConvertedQuantity(quantity: Double?, unit: ConversionUnit): String {
        val converted = toUnit(quantity ?: 0.0, unit)
        return withUnit(roundedNumber(converted), unit.unit)
    }

    /**
     * Rate 1.5 with conversionNumber 4 gives 6.0, shown as $6.00 / BOX in US currency; unlike
     * formatCostPerUnit, an empty unit leaves the trailing separator.
     */
    fun formatConvertedCostPerUnit(
        rate: Double?,
        unit: ConversionUnit,
        separator: String = " / ",
    ): String {
        val converted = costPerUnit(rate ?: 0.0, unit)
        val cost = roundedCurrency(converted)
        val symbol = (unit.unit ?: "").uppercase()
        return "$cost$separator$symbol"
    }

    /**
     * A null conversionNumber shows as 0 here, while toUnit treats it as 1; unit "box" with 12 and
     * base "ea" gives 1 BOX = 12 EA.
     */
    fun formatEquation(unit: ConversionUnit, baseUnit: String?): String {
        val display = (unit.unit ?: "").uppercase()
        val number = DecimalFormat().apply {
            maximumFractionDigits = 4
            roundingMode = RoundingMode.HALF_UP
        }.format(unit.conversionNumber ?: 0.0)
        return "1 $display = ${withUnit(number, baseUnit)}"
    }

    /**
     * trimEnd drops the trailing space when unit is null or empty.
     */
    private fun withUnit(number: String, unit: String?): String {
        val display = (unit ?: "").uppercase()
        return "$number $display".trimEnd()
    }

    private fun roundedNumber(value: Double): String {
        return DecimalFormat().apply {
            maximumFractionDigits = FRACTION_DIGITS
            roundingMode = RoundingMode.HALF_UP
        }.format(value)
    }

    /**
     * Always uses the US currency format, whereas roundedNumber follows the default locale.
     */
    private fun roundedCurrency(value: Double): String {
        return NumberFormat.getCurrencyInstance(Locale.US).apply {
            roundingMode = RoundingMode.HALF_UP
        }.format(value)
    }
}
