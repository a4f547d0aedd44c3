/*
 * Converts AssetBudget to and from a JSON object with eleven keys, handing each value to an
 * adapter obtained from the Moshi instance once at construction. Reading collects each key into a
 * nullable local, then builds the object through a constructor: directly when conversionUnits was
 * present, or reflectively when it was absent so its default applies. After that, the two option
 * properties are assigned only if their keys appeared. Writing emits every key in a fixed order,
 * and the only state kept between calls is the cached reflected constructor.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.models.inventory.StockBasedOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetBudgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetBudget>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; the key "type" fills budgetType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rate", "unit", "isStockBased",
        "quantityOnHand", "quantityRemaining", "type", "isStartEndReading", "isStartEndCalculated",
        "conversionUnits", "stockBasedOption", "startEndReadingOption")

    /**
     * Shared by rate, quantityOnHand and quantityRemaining; the boxed Double type lets a JSON null
     * come back as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "rate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "unit")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isStockBased")

    private val nullableAssetBudgetTypeAdapter: JsonAdapter<AssetBudgetType?> =
        moshi.adapter(AssetBudgetType::class.java, emptySet(), "budgetType")

    private val nullableListOfConversionUnitAdapter: JsonAdapter<List<ConversionUnit>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConversionUnit::class.java),
            emptySet(), "conversionUnits")

    private val nullableStockBasedOptionsAdapter: JsonAdapter<StockBasedOptions?> =
        moshi.adapter(StockBasedOptions::class.java, emptySet(), "stockBasedOption")

    private val nullableStartEndReadingOptionAdapter:
            JsonAdapter<StartEndReadingOption?> = moshi.adapter(StartEndReadingOption::class.java,
        emptySet(), "startEndReadingOption")

    @Volatile
    private var constructorRef: Constructor<AssetBudget>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AssetBudget)"

    override fun fromJson(reader: JsonReader): AssetBudget {
        var rate: Double? = null
        var unit: String? = null
        var isStockBased: Boolean? = null
        var quantityOnHand: Double? = null
        var quantityRemaining: Double? = null
        var budgetType: AssetBudgetType? = null
        var isStartEndReading: Boolean? = null
        var isStartEndCalculated: Boolean? = null
        var conversionUnits: List<ConversionUnit>? = null
        var stockBasedOption: StockBasedOptions? = null
        var startEndReadingOption: StartEndReadingOption? = null
        // Bit mask for the default-valued constructor parameters, where a set bit means use the
        // default; it starts with all bits set, and only bit 8 (0x100, the ninth parameter,
        // conversionUnits) is ever cleared.
        var mask0 = -1
        // These flags tell an absent key apart from one whose value was null, since both leave the
        // local variable null.
        var stockBasedOption_set = 0
        var startEndReadingOption_set = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1; a key repeated in the object is read again and the
            // later value wins.
            when (reader.selectName(options)) {
                0 -> rate = nullableDoubleAdapter.fromJson(reader)
                1 -> unit = nullableStringAdapter.fromJson(reader)
                2 -> isStockBased = nullableBooleanAdapter.fromJson(reader)
                3 -> quantityOnHand = nullableDoubleAdapter.fromJson(reader)
                4 -> quantityRemaining = nullableDoubleAdapter.fromJson(reader)
                5 -> budgetType = nullableAssetBudgetTypeAdapter.fromJson(reader)
                6 -> isStartEndReading = nullableBooleanAdapter.fromJson(reader)
                7 -> isStartEndCalculated = nullableBooleanAdapter.fromJson(reader)
                8 -> {
                    conversionUnits = nullableListOfConversionUnitAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, so an explicit null replaces the
                    // default instead of triggering it; for example, -1 and 0xfffffeff gives
                    // 0xfffffeff.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    stockBasedOption = nullableStockBasedOptionsAdapter.fromJson(reader)
                    stockBasedOption_set = 1
                }
                10 -> {
                    startEndReadingOption = nullableStartEndReadingOptionAdapter.fromJson(reader)
                    startEndReadingOption_set = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality means bit 8 was cleared, so conversionUnits was present and every argument is
        // known.
        val localInstance = if (mask0 == 0xfffffeff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AssetBudget(rate, unit, isStockBased, quantityOnHand, quantityRemaining, budgetType,
                isStartEndReading, isStartEndCalculated, conversionUnits)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AssetBudget> = this.constructorRef ?:
            AssetBudget::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                String::class.java, Boolean::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, AssetBudgetType::class.java, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Passes mask0 as it stands (-1 when conversionUnits was absent) plus null for the
            // marker; the parameter types above must match AssetBudget's constructor in order, or
            // getDeclaredConstructor throws.
            localConstructor.newInstance(rate, unit, isStockBased, quantityOnHand, quantityRemaining,
                budgetType, isStartEndReading, isStartEndCalculated, conversionUnits, mask0, null)
        }
        // These properties are not constructor parameters, so assigning only when the key was seen
        // keeps AssetBudget's own value when the key is missing.
        if (stockBasedOption_set != 0) {
            localInstance.stockBasedOption = stockBasedOption
        }
        if (startEndReadingOption_set != 0) {
            localInstance.startEndReadingOption = startEndReadingOption
        }
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value: AssetBudget?) {
        // Wrapping with nullSafe lets a null value be written as JSON null instead of reaching
        // this throw.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys follow the order of options; whether null-valued keys appear depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("rate")
        nullableDoubleAdapter.toJson(writer, value.rate)

        writer.name("unit")
        nullableStringAdapter.toJson(writer, value.unit)

        writer.name("isStockBased")
        nullableBooleanAdapter.toJson(writer, value.isStockBased)

        writer.name("quantityOnHand")
        nullableDoubleAdapter.toJson(writer, value.quantityOnHand)

        writer.name("quantityRemaining")
        nullableDoubleAdapter.toJson(writer, value.quantityRemaining)

        writer.name("type")
        nullableAssetBudgetTypeAdapter.toJson(writer, value.budgetType)

        writer.name("isStartEndReading")
        nullableBooleanAdapter.toJson(writer, value.isStartEndReading)

        writer.name("isStartEndCalculated")
        nullableBooleanAdapter.toJson(writer, value.isStartEndCalculated)

        writer.name("conversionUnits")
        nullableListOfConversionUnitAdapter.toJson(writer, value.conversionUnits)

        writer.name("stockBasedOption")
        nullableStockBasedOptionsAdapter.toJson(writer, value.stockBasedOption)

        writer.name("startEndReadingOption")
        nullableStartEndReadingOptionAdapter.toJson(writer, value.startEndReadingOption)

        writer.endObject()
    }
}
