/*
 * Converts InventoryAssetElement to and from JSON through Moshi, giving each of its twelve
 * properties to a delegate adapter picked by that property's type. fromJson walks the keys in any
 * order and clears one mask bit for each property it reads. It throws on JSON null for the three
 * Long ids, id, name and isNew, and keeps null for the other six properties. If every property was
 * seen it calls the primary constructor; otherwise it reflectively calls the defaults constructor
 * with the mask, so absent properties get their declared defaults. toJson writes all twelve keys
 * in a fixed order.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.ChangeType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class InventoryAssetElementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InventoryAssetElement>() {
  /**
   * The position in this list is the index selectName returns, the case number in fromJson, and
   * the bit cleared in mask0. For example, isNew is at index 9 and clears bit 9 with 0xfffffdff.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("localId", "parentLocalId",
      "assetLocalIdOfThis", "id", "name", "assetType", "hasChildren", "includeChangesBefore",
      "changeType", "isNew", "schemaId", "attributes")

  /**
   * Shared by localId, parentLocalId and assetLocalIdOfThis. A JSON null for any of them is
   * reported through Util.unexpectedNull instead of being stored.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "localId")

  /**
   * Used only for id and name, whose cases throw on null. The same String type is read through
   * nullableStringAdapter for assetType and schemaId, where null is kept.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "assetType")

  /**
   * Uses the boxed Boolean type so that hasChildren can hold null, unlike isNew, which goes
   * through the primitive-typed booleanAdapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasChildren")

  /**
   * The JSON form of includeChangesBefore is whatever the Date adapter registered on the Moshi
   * instance reads and writes.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "includeChangesBefore")

  private val nullableChangeTypeAdapter: JsonAdapter<ChangeType?> = moshi.adapter(ChangeType::class.java,
      emptySet(), "changeType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isNew")

  private val nullableMutableListOfAssetAttributeAdapter: JsonAdapter<MutableList<AssetAttribute>?>
      = moshi.adapter(Types.newParameterizedType(MutableList::class.java, AssetAttribute::class.java),
      emptySet(), "attributes")

  /**
   * Caches the defaults constructor after its first reflective lookup in fromJson. Concurrent
   * first calls may each look it up, and whichever reference gets stored is reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<InventoryAssetElement>? = null

  override fun toString(): String = "GeneratedJsonAdapter(InventoryAssetElement)"

  override fun fromJson(reader: JsonReader): InventoryAssetElement {
    var localId: Long = 0L
    var parentLocalId: Long = 0L
    var assetLocalIdOfThis: Long = 0L
    var id: String? = null
    var name: String? = null
    var assetType: String? = null
    var hasChildren: Boolean? = null
    var includeChangesBefore: Date? = null
    var changeType: ChangeType? = null
    var isNew: Boolean = false
    var schemaId: String? = null
    var attributes: MutableList<AssetAttribute>? = null
    // One bit per property, cleared once the property has been read.
    var mask0 = -1
    reader.beginObject()
    // If a key repeats, it is read again and overwrites the earlier value; its bit has already
    // been cleared, so the mask does not change.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localId",
              "localId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          parentLocalId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentLocalId",
              "parentLocalId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          assetLocalIdOfThis = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetLocalIdOfThis",
              "assetLocalIdOfThis", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null for id or name fails here with the property named in the error, instead of
          // surviving until the later cast.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          assetType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // A JSON null is stored and clears bit 6, so an explicit null replaces the default just
          // as a real value would. Only an absent key keeps the default.
          hasChildren = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          includeChangesBefore = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          changeType = nullableChangeTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew", "isNew",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          schemaId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          attributes = nullableMutableListOfAssetAttributeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 11 stand for the twelve properties, and when all of them were read, -1 becomes
    // 0xfffff000. For example, an object missing only schemaId leaves bit 10 set, giving
    // 0xfffff400, so the reflective path runs.
    if (mask0 == 0xfffff000.toInt()) {
      // The casts of id and name cannot fail here: both bits being clear means both cases ran, and
      // each of those cases throws rather than store null.
      return InventoryAssetElement(
          localId = localId,
          parentLocalId = parentLocalId,
          assetLocalIdOfThis = assetLocalIdOfThis,
          id = id as String,
          name = name as String,
          assetType = assetType,
          hasChildren = hasChildren,
          includeChangesBefore = includeChangesBefore,
          changeType = changeType,
          isNew = isNew,
          schemaId = schemaId,
          attributes = attributes
      )
    }
    // Some properties were absent: the synthetic constructor applies their default values.
    val localConstructor: Constructor<InventoryAssetElement> = this.constructorRef
        ?: InventoryAssetElement::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaObjectType, Date::class.java,
        ChangeType::class.java, Boolean::class.javaPrimitiveType, String::class.java,
        MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The arguments follow the declared parameter order, then the mask whose set bits select
    // defaults, then null for the marker parameter. Values still at their initial 0L, false or
    // null for absent properties are replaced by the defaults.
    return localConstructor.newInstance(
        localId,
        parentLocalId,
        assetLocalIdOfThis,
        id,
        name,
        assetType,
        hasChildren,
        includeChangesBefore,
        changeType,
        isNew,
        schemaId,
        attributes,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: InventoryAssetElement?) {
    // Null is rejected before beginObject, so nothing has been written to the writer when this
    // throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localId")
    longAdapter.toJson(writer, value_.localId)
    writer.name("parentLocalId")
    longAdapter.toJson(writer, value_.parentLocalId)
    writer.name("assetLocalIdOfThis")
    longAdapter.toJson(writer, value_.assetLocalIdOfThis)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("assetType")
    nullableStringAdapter.toJson(writer, value_.assetType)
    writer.name("hasChildren")
    nullableBooleanAdapter.toJson(writer, value_.hasChildren)
    writer.name("includeChangesBefore")
    nullableDateAdapter.toJson(writer, value_.includeChangesBefore)
    writer.name("changeType")
    nullableChangeTypeAdapter.toJson(writer, value_.changeType)
    writer.name("isNew")
    booleanAdapter.toJson(writer, value_.isNew)
    writer.name("schemaId")
    nullableStringAdapter.toJson(writer, value_.schemaId)
    writer.name("attributes")
    // toMutableList copies attributes into a new list, so the delegate never receives the
    // element's own list; a null list stays null through the safe call.
    nullableMutableListOfAssetAttributeAdapter.toJson(writer, value_.attributes?.toMutableList())
    writer.endObject()
  }
}
