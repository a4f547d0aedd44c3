/*
 * Converts ConversionUnit to and from a JSON object with Moshi, passing each field to a nullable
 * String, Double or Boolean adapter obtained from the given Moshi instance. Reading fills local
 * variables chosen by each key's position in the options list, so any key absent from the input
 * leaves its field null. Writing names all five keys in a fixed order and hands each value, null
 * or not, to its adapter.
 */
package com.norrorix.atom.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes [ConversionUnit] using the keys id, unit, conversionNumber, active and isDefault.
 */
class ConversionUnitJsonAdapter(moshi: Moshi) : JsonAdapter<ConversionUnit>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is id and 4 is isDefault.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "unit",
        "conversionNumber",
        "active",
        "isDefault"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "conversionNumber")
    /**
     * Shared by active and isDefault; javaObjectType asks for the boxed Boolean type so a JSON
     * null can be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    override fun toString(): String = "GeneratedJsonAdapter(ConversionUnit)"

    override fun fromJson(reader: JsonReader): ConversionUnit {
        var id: String? = null
        var unit: String? = null
        var conversionNumber: Double? = null
        var active: Boolean? = null
        var isDefault: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, which falls to the else branch.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> unit = nullableStringAdapter.fromJson(reader)
                2 -> conversionNumber = nullableDoubleAdapter.fromJson(reader)
                3 -> active = nullableBooleanAdapter.fromJson(reader)
                4 -> isDefault = nullableBooleanAdapter.fromJson(reader)
                else -> {
                    // Unknown keys and their values are skipped, so extra fields in the input do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps the last value read, and an object such as {"unit":"kg"} yields a
        // unit with every other field null.
        return ConversionUnit(
            id = id,
            unit = unit,
            conversionNumber = conversionNumber,
            active = active,
            isDefault = isDefault
        )
    }

    override fun toJson(writer: JsonWriter, value: ConversionUnit?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value.unit)
        writer.name("conversionNumber")
        nullableDoubleAdapter.toJson(writer, value.conversionNumber)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("isDefault")
        nullableBooleanAdapter.toJson(writer, value.isDefault)
        writer.endObject()
    }
}
