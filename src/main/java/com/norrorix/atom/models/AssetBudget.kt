/*
 * Holds an asset's budget settings, meaning rate, unit, stock-based quantities and usage-reading
 * flags, and moves them between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must process the same fields in the same order, because a Parcel
 * carries no field names. Any constructor field that is added has to be added to both at the same
 * position. The two body properties sit outside the constructor, so they are neither parcelled nor
 * part of data-class equality.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.norrorix.atom.foundation.gson.SkipSerialization
import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.models.inventory.StockBasedOptions
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi and Gson both map the JSON key "type" to budgetType, and JvmOverloads gives Java callers a
 * constructor that omits conversionUnits.
 */
@JsonClass(generateAdapter = true)
data class AssetBudget @JvmOverloads constructor(

    // Budget rate and unit
    var rate: Double?,
    var unit: String?,

    // Stock based / QOH budget fields
    var isStockBased: Boolean?,
    var quantityOnHand: Double?,
    var quantityRemaining: Double?,

    // Usage budget fields
    @Json(name = "type")
    @SerializedName("type")
    var budgetType: AssetBudgetType?,
    var isStartEndReading: Boolean?,
    var isStartEndCalculated: Boolean?,

    @SkipSerialization
    var conversionUnits: List<ConversionUnit>? = null
) : Parcelable {

    /**
     * This property and startEndReadingOption are not written to the parcel, so a recreated
     * instance has both set to null.
     */
    var stockBasedOption: StockBasedOptions? = null

    var startEndReadingOption: StartEndReadingOption? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable primitive is written as a flag and then the value: a rate of 2.5 writes 1
        // then 2.5, while a null rate writes only 0.
        rate.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeDouble(rate!!)
            } else dest.writeInt(0)
        }
        // Strings take no flag, because writeString and readString carry null themselves.
        dest.writeString(unit)
        isStockBased.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(
                    if (isStockBased!!) 1 else 0
                )
            } else dest.writeInt(0)
        }
        quantityOnHand.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeDouble(quantityOnHand!!)
            } else dest.writeInt(0)
        }
        quantityRemaining.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeDouble(quantityRemaining!!)
            } else dest.writeInt(0)
        }
        // The enum is written by name, so reading it back calls valueOf, which throws if the name
        // no longer matches a constant.
        budgetType.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeString(it.name)
            } else dest.writeInt(0)
        }
        isStartEndReading.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(
                    if (isStartEndReading!!) 1 else 0
                )
            } else dest.writeInt(0)
        }
        isStartEndCalculated.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(
                    if (isStartEndCalculated!!) 1 else 0
                )
            } else dest.writeInt(0)
        }
        // After the flag come the element count and then each unit's own parcel data; the reader
        // relies on that count to know how many units to read.
        conversionUnits.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (unit in it) {
                    unit.writeToParcel(dest, flags)
                }
            } else dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AssetBudget> {
        // Each value is preceded by a presence flag, 0 meaning null
        override fun createFromParcel(parcel: Parcel): AssetBudget = AssetBudget(
            rate = if (parcel.readInt() == 0) null else parcel.readDouble(),
            unit = parcel.readString(),
            isStockBased = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            quantityOnHand = if (parcel.readInt() == 0) null else parcel.readDouble(),
            quantityRemaining = if (parcel.readInt() == 0) null else parcel.readDouble(),
            budgetType = if (parcel.readInt() == 0) null else AssetBudgetType.valueOf(parcel.readString()!!),
            isStartEndReading = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isStartEndCalculated = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            conversionUnits = if (parcel.readInt() == 0) null else {
                // The count read here sizes the list and bounds the loop, and each element is
                // rebuilt by ConversionUnit.CREATOR in the order it was written.
                val conversionUnitsSize = parcel.readInt()
                ArrayList<ConversionUnit>(conversionUnitsSize).apply {
                    for (i in 0 until conversionUnitsSize) {
                        add(ConversionUnit.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<AssetBudget?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetBudget> = Creator()
    }

}
