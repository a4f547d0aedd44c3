/*
 * Converts InventoryAssetAttributeGroup to and from a JSON object with five keys. fromJson notes
 * which keys it saw in a bit mask. When all five keys appear, it calls the primary constructor.
 * Otherwise it calls the synthetic defaults constructor, which it looks up by reflection once and
 * then caches, so missing fields get the data class defaults. toJson writes the fields in a fixed
 * order.
 */
package com.norrorix.atom.models.inventory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InventoryAssetAttributeGroupJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InventoryAssetAttributeGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("localId", "parentLocalId",
      "name", "attributes", "groupHash")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "localId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "attributes")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "groupHash")

  /**
   * Volatile so that a constructor looked up on one thread is seen by other threads; two threads
   * racing here only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InventoryAssetAttributeGroup>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("InventoryAssetAttributeGroup").append(')')
  }

  override fun fromJson(reader: JsonReader): InventoryAssetAttributeGroup {
    var localId: Long? = 0L
    var parentLocalId: Long? = 0L
    var name: String? = null
    var attributes: MutableList<String>? = null
    var groupHash: Long? = null
    // All bits start set, and each known key clears the bit at its own index; a key that appears
    // twice keeps its last value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra JSON fields do not cause
          // an error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws rather than falling back to the default of 0.
          localId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localId", "localId",
              reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          parentLocalId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentLocalId",
              "parentLocalId", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          attributes = nullableMutableListOfStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          groupHash = nullableLongAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // With all five keys present, -1 with its low five bits cleared gives -32; if only groupHash
    // is missing, bit 4 stays set and the mask is -16, so the reflective path is taken.
    return if (mask == -32) {
      InventoryAssetAttributeGroup(
          localId = localId!!,
          parentLocalId = parentLocalId!!,
          name = name,
          attributes = attributes,
          groupHash = groupHash
      )
    } else {
      val localConstructor: Constructor<InventoryAssetAttributeGroup> =
          this.constructorRef ?:
              InventoryAssetAttributeGroup::class.java.getDeclaredConstructor(Long::class.java,
              Long::class.java, String::class.java, MutableList::class.java, Long::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it}
      // The mask tells the synthetic constructor which arguments to replace with their defaults,
      // and the trailing null fills its marker parameter.
      localConstructor.newInstance(localId, parentLocalId, name, attributes, groupHash, mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: InventoryAssetAttributeGroup?) {
    if (value_ == null) {
      // A null value has to go through a nullSafe wrapper, because this adapter writes only
      // objects.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localId")
    longAdapter.toJson(writer, value_.localId)
    writer.name("parentLocalId")
    longAdapter.toJson(writer, value_.parentLocalId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("attributes")
    nullableMutableListOfStringAdapter.toJson(writer, value_.attributes)
    writer.name("groupHash")
    nullableLongAdapter.toJson(writer, value_.groupHash)
    writer.endObject()
  }
}
