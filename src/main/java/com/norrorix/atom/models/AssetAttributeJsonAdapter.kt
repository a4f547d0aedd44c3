/*
 * Converts AssetAttribute objects to and from JSON with Moshi, with one JSON key for each
 * constructor parameter. On read, each key is matched against a fixed options table, its value is
 * handed to a per-type delegate adapter, and one bit of a 32-bit mask is cleared for every key
 * seen. When the object ends, a mask with its low 12 bits cleared calls the primary constructor
 * directly. Any other mask goes through the Kotlin defaults constructor, which is found by
 * reflection once and then cached, so absent keys take their declared defaults. Writing emits all
 * twelve keys in the same order as the table.
 */
package com.norrorix.atom.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetAttributeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetAttribute>() {
    /**
     * The index of each name here is the number selectName returns, and it fixes which mask bit
     * the key clears: index n clears bit 1 shl n, so "changeId" at index 8 clears 0x0100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name", "dataType", "enumeration", "unit", "value", "newValue", "defaultValue", "changeId",
        "isVisibleAsSubtext", "isEditable", "isRequired")

    /**
     * One adapter is shared by id, unit and changeId; the last argument only names the property in
     * lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val attributeDataTypeAdapter: JsonAdapter<AttributeDataType> =
        moshi.adapter(AttributeDataType::class.java, emptySet(), "dataType")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "enumeration")

    /**
     * Values typed Any come back as whatever Moshi's object adapter builds from the JSON, such as
     * maps, lists, strings, doubles or booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "value")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isVisibleAsSubtext")

    @Volatile
    private var constructorRef: Constructor<AssetAttribute>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AssetAttribute").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetAttribute {
        var id: String? = null
        var name: String? = null
        var dataType: AttributeDataType? = null
        var enumeration: List<String>? = null
        var unit: String? = null
        var value: Any? = null
        var newValue: Any? = null
        var defaultValue: Any? = null
        var changeId: String? = null
        var isVisibleAsSubtext: Boolean? = null
        var isEditable: Boolean? = null
        var isRequired: Boolean? = null
        // -1 has every bit set, and each key seen clears its own bit, so a bit still set means the
        // key was absent and that parameter takes its default. An explicit JSON null still clears
        // the bit, which keeps the null instead of the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    // name and dataType reject an explicit JSON null here and report the JSON
                    // path. An absent key is not caught here; it leaves its bit set and falls to
                    // the defaults constructor.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    dataType = attributeDataTypeAdapter.fromJson(reader)
                    if (dataType == null) {
                        throw Util.unexpectedNull("dataType", "dataType", reader)
                    }
                    mask = mask and 0x0004.inv()
                }
                3 -> {
                    enumeration = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    unit = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    value = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x0020.inv()
                }
                6 -> {
                    newValue = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x0040.inv()
                }
                7 -> {
                    defaultValue = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x0080.inv()
                }
                8 -> {
                    changeId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0100.inv()
                }
                9 -> {
                    isVisibleAsSubtext = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0200.inv()
                }
                10 -> {
                    isEditable = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0400.inv()
                }
                11 -> {
                    isRequired = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x0800.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 means bits 0 to 11 are all cleared, so every key was present. For example,
        // JSON holding only name and dataType clears 0x0002 and 0x0004 from -1, giving 0xfffffff9,
        // so the else branch runs.
        if (mask == 0xfffff000.toInt()) {
            // The !! cannot fail here, because both keys were present and a null for either would
            // already have thrown.
            return AssetAttribute(
                id = id,
                name = name!!,
                dataType = dataType!!,
                enumeration = enumeration,
                unit = unit,
                value = value,
                newValue = newValue,
                defaultValue = defaultValue,
                changeId = changeId,
                isVisibleAsSubtext = isVisibleAsSubtext,
                isEditable = isEditable,
                isRequired = isRequired
            )
        } else {
            // The parameter list mirrors the Kotlin defaults constructor: the twelve properties,
            // an Int bitmask of the parameters to default, and the marker type, whose slot
            // receives the trailing null below.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AssetAttribute::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, AttributeDataType::class.java, List::class.java, String::class.java,
                Any::class.java, Any::class.java, Any::class.java, String::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                id,
                name,
                dataType,
                enumeration,
                unit,
                value,
                newValue,
                defaultValue,
                changeId,
                isVisibleAsSubtext,
                isEditable,
                isRequired,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AssetAttribute?) {
        // Null objects are refused; wrapping the adapter with nullSafe() makes it write JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written even when a value is null. Whether a null key actually
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("dataType")
        attributeDataTypeAdapter.toJson(writer, value_.dataType)
        writer.name("enumeration")
        nullableListOfStringAdapter.toJson(writer, value_.enumeration)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value_.unit)
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value_.value)
        writer.name("newValue")
        nullableAnyAdapter.toJson(writer, value_.newValue)
        writer.name("defaultValue")
        nullableAnyAdapter.toJson(writer, value_.defaultValue)
        writer.name("changeId")
        nullableStringAdapter.toJson(writer, value_.changeId)
        writer.name("isVisibleAsSubtext")
        nullableBooleanAdapter.toJson(writer, value_.isVisibleAsSubtext)
        writer.name("isEditable")
        nullableBooleanAdapter.toJson(writer, value_.isEditable)
        writer.name("isRequired")
        nullableBooleanAdapter.toJson(writer, value_.isRequired)
        writer.endObject()
    }
}
