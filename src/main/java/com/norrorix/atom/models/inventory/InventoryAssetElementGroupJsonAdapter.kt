/*
 * Converts InventoryAssetElementGroup to and from a JSON object through Moshi, using one delegate
 * adapter per property type taken from the Moshi instance at construction. fromJson accepts keys
 * in any order and marks in a bit mask which of the five properties it has read. It then calls the
 * primary constructor if all five were present, or a reflective defaults constructor if any were
 * missing. toJson writes the five keys in a fixed order.
 */
package com.norrorix.atom.models.inventory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class InventoryAssetElementGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InventoryAssetElementGroup>() {
  /**
   * The position of each name is the index that selectName returns and the case number in
   * fromJson's when, so reordering these names also means renumbering those cases and their mask
   * bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("localId", "parentLocalId", "name",
      "isGroup", "elements")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "localId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isGroup")

  private val nullableMutableListOfInventoryAssetElementAdapter: JsonAdapter<MutableList<InventoryAssetElement>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      InventoryAssetElement::class.java), emptySet(), "elements")

  /**
   * Holds the defaults constructor after fromJson first needs it. Concurrent first calls may each
   * look it up, and whichever reference gets stored is reused from then on.
   */
  @Volatile
  private var constructorRef: Constructor<InventoryAssetElementGroup>? = null

  override fun toString(): String = "GeneratedJsonAdapter(InventoryAssetElementGroup)"

  override fun fromJson(reader: JsonReader): InventoryAssetElementGroup {
    var localId: Long = 0L
    var parentLocalId: Long = 0L
    var name: String? = null
    var isGroup: Boolean = false
    var elements: MutableList<InventoryAssetElement>? = null
    // One bit per property, cleared once the property has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localId",
              "localId", reader)
          // Clears bit 0. Each case clears its own bit, so once all five properties are read the
          // low five bits are zero.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          parentLocalId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentLocalId",
              "parentLocalId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGroup",
              "isGroup", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // A JSON null is stored and still clears bit 4, so an explicit null counts as present
          // and reaches the constructor instead of the default.
          elements = nullableMutableListOfInventoryAssetElementAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, -1 with bits 0 to 4 cleared gives 0xffffffe0. Any property that is absent
    // leaves its bit set, and the code falls through to the reflective path.
    if (mask0 == 0xffffffe0.toInt()) {
      // The cast of name holds here, because both bits being clear means case 2 ran, and that case
      // throws rather than store null.
      return InventoryAssetElementGroup(
          localId = localId,
          parentLocalId = parentLocalId,
          name = name as String,
          isGroup = isGroup,
          elements = elements
      )
    }
    // Some properties were absent: the synthetic constructor applies their default values.
    val localConstructor: Constructor<InventoryAssetElementGroup> = this.constructorRef
        ?: InventoryAssetElementGroup::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
        MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The bits still set in mask0 tell the constructor which arguments to replace with their
    // defaults. Placeholder values for absent properties, such as 0L or null, are discarded there,
    // and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        localId,
        parentLocalId,
        name,
        isGroup,
        elements,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: InventoryAssetElementGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localId")
    longAdapter.toJson(writer, value_.localId)
    writer.name("parentLocalId")
    longAdapter.toJson(writer, value_.parentLocalId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("isGroup")
    booleanAdapter.toJson(writer, value_.isGroup)
    writer.name("elements")
    // A null list is passed on as is; whether the key is then written depends on the writer's null
    // serialization setting.
    nullableMutableListOfInventoryAssetElementAdapter.toJson(writer, value_.elements)
    writer.endObject()
  }
}
