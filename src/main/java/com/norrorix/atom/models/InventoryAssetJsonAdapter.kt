/*
 * Converts InventoryAsset objects to and from JSON objects with Moshi. fromJson reads fields in
 * any order into local variables. It then builds the asset through its plain constructor, or, when
 * some defaulted fields were missing, through a reflectively found constructor that takes bit
 * masks telling it which parameters to default. Each JSON field goes through one of the typed
 * adapters created once from the given Moshi instance, several of them shared by many fields of
 * the same type. toJson writes every property back under the same names in a fixed order, and the
 * cached constructor reference is the only mutable state.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("NAME_SHADOWING")
class InventoryAssetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InventoryAsset>() {
  /**
   * selectName returns the index into this list, so the when branches in fromJson depend on this
   * exact order, and each defaulted field's mask bit is that same index (indexes 32 and up use
   * mask1 at index minus 32). Adding or reordering a name means renumbering those branches and
   * bits. The JSON name at index 7 is "markerId" while the property is marker.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("localId",
        "parentLocalId", "id", "name", "schemaId", "address", "ancestors", "markerId", "categoryId",
        "externalId", "assetType", "location", "updatedDate", "updatedBy", "updatedByName",
        "createdDate", "createdBy", "createdByName", "elementGroups", "attributeGroups",
        "attributes", "lastWorkOrder", "includeChangesBefore", "changeType", "colorId", "isMaterial",
        "budget", "mainPhotoLocalId", "mainPhotoFileId", "actions", "categories", "inactive",
        "offlineMapAsset", "localUpdatedDate", "archived")

  /**
   * Non-null primitive Long adapter shared by localId and parentLocalId; the last argument is only
   * a label for Moshi's error reporting, not a binding to one field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "localId")

  /**
   * Shared by every required string field: id, name, schemaId, externalId and assetType; fromJson
   * turns a null result into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by address, categoryId, updatedBy, updatedByName, createdBy, createdByName, changeType
   * and mainPhotoFileId, all of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  private val nullableListOfCategoryPathAdapter: JsonAdapter<List<CategoryPath>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryPath::class.java),
      emptySet(), "ancestors")

  /**
   * Reads and writes the JSON field "markerId" for the marker property.
   */
  private val nullableAssetMarkerTypeAdapter: JsonAdapter<AssetMarkerType?> =
      moshi.adapter(AssetMarkerType::class.java, emptySet(), "marker")

  private val nullableAtomLocationAdapter: JsonAdapter<AtomLocation?> =
      moshi.adapter(AtomLocation::class.java, emptySet(), "location")

  /**
   * One Date adapter serves updatedDate, createdDate, includeChangesBefore and localUpdatedDate.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "updatedDate")

  /**
   * This and the next two adapters are typed as mutable collections; toJson hands them copies made
   * with toMutableList and toMutableMap.
   */
  private val nullableMutableListOfInventoryAssetElementGroupAdapter:
      JsonAdapter<MutableList<InventoryAssetElementGroup>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      InventoryAssetElementGroup::class.java), emptySet(), "elementGroups")

  private val nullableMutableListOfInventoryAssetAttributeGroupAdapter:
      JsonAdapter<MutableList<InventoryAssetAttributeGroup>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      InventoryAssetAttributeGroup::class.java), emptySet(), "attributeGroups")

  private val nullableMutableMapOfStringAssetAttributeAdapter:
      JsonAdapter<MutableMap<String, AssetAttribute>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      AssetAttribute::class.java), emptySet(), "attributes")

  private val nullableInventoryAssetLastWorkAdapter: JsonAdapter<InventoryAssetLastWork?> =
      moshi.adapter(InventoryAssetLastWork::class.java, emptySet(), "lastWorkOrder")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "colorId")

  /**
   * Primitive Boolean adapter for isMaterial, the one flag that is not nullable, so fromJson
   * checks its result for null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isMaterial")

  private val nullableAssetBudgetAdapter: JsonAdapter<AssetBudget?> =
      moshi.adapter(AssetBudget::class.java, emptySet(), "budget")

  /**
   * Boxed Long, so mainPhotoLocalId may be null, unlike localId and parentLocalId which use the
   * primitive adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "mainPhotoLocalId")

  private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(),
      "actions")

  private val nullableListOfIdNameAdapter: JsonAdapter<List<IdName>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdName::class.java), emptySet(),
      "categories")

  /**
   * Shared by inactive, offlineMapAsset and archived, each of which may be null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "inactive")

  @Volatile
  private var constructorRef: Constructor<InventoryAsset>? = null

  /**
   * Returns the fixed text "GeneratedJsonAdapter(InventoryAsset)"; the 36 is only the builder's
   * initial capacity.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("InventoryAsset").append(')') }

  /**
   * Fields may arrive in any order, and a repeated key overwrites the earlier value. A missing
   * required field fails with missingProperty after the object ends, while JSON null for a
   * required field fails with unexpectedNull as soon as it is read.
   */
  override fun fromJson(reader: JsonReader): InventoryAsset {
    var localId: Long? = null
    var parentLocalId: Long? = null
    var id: String? = null
    var name: String? = null
    var schemaId: String? = null
    var address: String? = null
    var ancestors: List<CategoryPath>? = null
    var marker: AssetMarkerType? = null
    var categoryId: String? = null
    var externalId: String? = null
    var assetType: String? = null
    var location: AtomLocation? = null
    var updatedDate: Date? = null
    var updatedBy: String? = null
    var updatedByName: String? = null
    var createdDate: Date? = null
    var createdBy: String? = null
    var createdByName: String? = null
    var elementGroups: MutableList<InventoryAssetElementGroup>? = null
    var attributeGroups: MutableList<InventoryAssetAttributeGroup>? = null
    var attributes: MutableMap<String, AssetAttribute>? = null
    var lastWorkOrder: InventoryAssetLastWork? = null
    var includeChangesBefore: Date? = null
    var changeType: String? = null
    var colorId: Int? = null
    // Starts as false rather than null so the cast isMaterial as Boolean below succeeds even when
    // the field is absent; then bit 25 stays set and the constructor applies its own default
    // instead of this false.
    var isMaterial: Boolean? = false
    var budget: AssetBudget? = null
    var mainPhotoLocalId: Long? = null
    var mainPhotoFileId: String? = null
    var actions: List<Action>? = null
    var categories: List<IdName>? = null
    var inactive: Boolean? = null
    var offlineMapAsset: Boolean? = null
    var localUpdatedDate: Date? = null
    var archived: Boolean? = null
    // One bit per constructor parameter, starting all set; reading a defaulted field clears its
    // bit, so a bit still set at the end means use the default. mask0 covers indexes 0 to 31,
    // mask1 covers 32 to 34 as its bits 0 to 2.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Each index is the position of the matched name in options; -1 means the name isn't listed.
      when (reader.selectName(options)) {
        // Required fields clear no mask bit because they have no default; their absence is caught
        // only after the loop, by missingProperty.
        0 -> localId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localId",
            "localId", reader)
        1 -> parentLocalId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "parentLocalId", "parentLocalId", reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> schemaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schemaId",
            "schemaId", reader)
        5 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          ancestors = nullableListOfCategoryPathAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          marker = nullableAssetMarkerTypeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          categoryId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
            "externalId", reader)
        10 -> assetType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetType",
            "assetType", reader)
        // location clears no mask bit, so bit 11 stays set; the fast-path check expects that, and
        // an absent location reaches the constructor as the null it was initialised to.
        11 -> location = nullableAtomLocationAdapter.fromJson(reader)
        12 -> {
          updatedDate = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          updatedBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          updatedByName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          createdDate = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          createdBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          createdByName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          elementGroups = nullableMutableListOfInventoryAssetElementGroupAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          attributeGroups = nullableMutableListOfInventoryAssetAttributeGroupAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          attributes = nullableMutableMapOfStringAssetAttributeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          lastWorkOrder = nullableInventoryAssetLastWorkAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          includeChangesBefore = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          changeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          colorId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          // A JSON null here fails at once, even though an entirely absent isMaterial is allowed
          // and defaulted.
          isMaterial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMaterial",
              "isMaterial", reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          budget = nullableAssetBudgetAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          mainPhotoLocalId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          mainPhotoFileId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          actions = nullableListOfActionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          categories = nullableListOfIdNameAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        // Bit 31 is the sign bit, so (1 shl 31).inv() is 0x7FFFFFFF and clearing it makes mask0
        // non-negative.
        31 -> {
          inactive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 31).inv()
        }
        // Indexes past 31 no longer fit in mask0, so offlineMapAsset, localUpdatedDate and
        // archived use bits 0, 1 and 2 of mask1.
        32 -> {
          offlineMapAsset = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 0).inv()
        }
        33 -> {
          localUpdatedDate = nullableDateAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 1).inv()
        }
        34 -> {
          archived = nullableBooleanAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 2).inv()
        }
        -1 -> {
          // selectName leaves an unmatched name unread, so the name and then its whole value are
          // skipped, letting unknown fields pass without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // After the loop, mask0 equals 0xe1f exactly when every defaulted field was present: only bits
    // 0-4 and 9-10 (required) and 11 (location) stay set, 0x1F + 0x200 + 0x400 + 0x800. mask1
    // equals -8 when its three low bits were cleared. Example: JSON without "archived" leaves
    // mask1 at -4, so the reflective path below is taken.
    reader.endObject()
    // Every defaulted property was present, so the primary constructor can be used directly.
    if (mask0 == 0x00000e1f.toInt() && mask1 == -8) {
      // A direct constructor call needs no reflection; required fields still get a missingProperty
      // check because the mask test says nothing about them.
      return InventoryAsset(
        localId = localId ?: throw Util.missingProperty("localId", "localId", reader),
        parentLocalId = parentLocalId ?: throw Util.missingProperty("parentLocalId",
            "parentLocalId", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        schemaId = schemaId ?: throw Util.missingProperty("schemaId", "schemaId", reader),
        address = address,
        ancestors = ancestors,
        marker = marker,
        categoryId = categoryId,
        externalId = externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
        assetType = assetType ?: throw Util.missingProperty("assetType", "assetType", reader),
        location = location,
        updatedDate = updatedDate,
        updatedBy = updatedBy,
        updatedByName = updatedByName,
        createdDate = createdDate,
        createdBy = createdBy,
        createdByName = createdByName,
        elementGroups = elementGroups,
        attributeGroups = attributeGroups,
        attributes = attributes,
        lastWorkOrder = lastWorkOrder,
        includeChangesBefore = includeChangesBefore,
        changeType = changeType,
        colorId = colorId,
        isMaterial = isMaterial as Boolean,
        budget = budget,
        mainPhotoLocalId = mainPhotoLocalId,
        mainPhotoFileId = mainPhotoFileId,
        actions = actions,
        categories = categories,
        inactive = inactive,
        offlineMapAsset = offlineMapAsset,
        localUpdatedDate = localUpdatedDate,
        archived = archived
      )
    }
    // Reached whenever a defaulted field was missing. Looks up the constructor taking the 35
    // properties in declaration order, then the two Int masks and Moshi's default-constructor
    // marker type; any parameter type out of step with InventoryAsset makes getDeclaredConstructor
    // throw NoSuchMethodException.
    val localConstructorRef = this.constructorRef
        ?: InventoryAsset::class.java.getDeclaredConstructor(
        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, String::class.java,
        List::class.java, AssetMarkerType::class.java, String::class.java,
        String::class.java, String::class.java, AtomLocation::class.java,
        Date::class.java, String::class.java, String::class.java, Date::class.java,
        String::class.java, String::class.java, MutableList::class.java, MutableList::class.java,
        MutableMap::class.java, InventoryAssetLastWork::class.java, Date::class.java,
        String::class.java, Int::class.javaObjectType, Boolean::class.javaPrimitiveType,
        AssetBudget::class.java, Long::class.javaObjectType, String::class.java,
        List::class.java, List::class.java, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Date::class.javaObjectType, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the found constructor so later calls skip the lookup.
        this.constructorRef = it }
    // Arguments follow the constructor's parameter order; for each parameter whose mask bit is
    // still set, the constructor ignores the passed value and uses the property's default, and the
    // trailing null fills the marker parameter.
    return localConstructorRef.newInstance(localId ?: throw Util.missingProperty("localId",
        "localId", reader), parentLocalId ?: throw Util.missingProperty("parentLocalId",
        "parentLocalId", reader), id ?: throw Util.missingProperty("id", "id", reader), name ?:
        throw Util.missingProperty("name", "name", reader), schemaId ?: throw
        Util.missingProperty("schemaId", "schemaId", reader), address, ancestors, marker,
        categoryId, externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
        assetType ?: throw Util.missingProperty("assetType", "assetType", reader), location,
        updatedDate, updatedBy, updatedByName, createdDate, createdBy, createdByName,
        elementGroups, attributeGroups, attributes, lastWorkOrder, includeChangesBefore, changeType,
        colorId, isMaterial as Boolean, budget, mainPhotoLocalId, mainPhotoFileId, actions,
        categories, inactive, offlineMapAsset, localUpdatedDate, archived,
        mask0, mask1, null)
  }

  /**
   * Writes every property of a non-null asset through the same adapter fromJson uses; null values
   * go to the nullable adapters, and whether they appear in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: InventoryAsset?) {
    // A null asset is rejected here; wrapping this adapter with nullSafe() writes JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localId")
    longAdapter.toJson(writer, value_.localId)
    writer.name("parentLocalId")
    longAdapter.toJson(writer, value_.parentLocalId)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("schemaId")
    stringAdapter.toJson(writer, value_.schemaId)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("ancestors")
    nullableListOfCategoryPathAdapter.toJson(writer, value_.ancestors)
    // The marker property goes out under "markerId", the same name fromJson matches at index 7, so
    // written output reads back.
    writer.name("markerId")
    nullableAssetMarkerTypeAdapter.toJson(writer, value_.marker)
    writer.name("categoryId")
    nullableStringAdapter.toJson(writer, value_.categoryId)
    writer.name("externalId")
    stringAdapter.toJson(writer, value_.externalId)
    writer.name("assetType")
    stringAdapter.toJson(writer, value_.assetType)
    writer.name("location")
    nullableAtomLocationAdapter.toJson(writer, value_.location)
    writer.name("updatedDate")
    nullableDateAdapter.toJson(writer, value_.updatedDate)
    writer.name("updatedBy")
    nullableStringAdapter.toJson(writer, value_.updatedBy)
    writer.name("updatedByName")
    nullableStringAdapter.toJson(writer, value_.updatedByName)
    writer.name("createdDate")
    nullableDateAdapter.toJson(writer, value_.createdDate)
    writer.name("createdBy")
    nullableStringAdapter.toJson(writer, value_.createdBy)
    writer.name("createdByName")
    nullableStringAdapter.toJson(writer, value_.createdByName)
    writer.name("elementGroups")
    // Passes a fresh copy made by toMutableList, or null when elementGroups is null, to fit the
    // MutableList-typed adapter.
    nullableMutableListOfInventoryAssetElementGroupAdapter.toJson(writer, value_.elementGroups?.toMutableList())
    writer.name("attributeGroups")
    nullableMutableListOfInventoryAssetAttributeGroupAdapter.toJson(writer, value_.attributeGroups?.toMutableList())
    writer.name("attributes")
    nullableMutableMapOfStringAssetAttributeAdapter.toJson(writer, value_.attributes?.toMutableMap())
    writer.name("lastWorkOrder")
    nullableInventoryAssetLastWorkAdapter.toJson(writer, value_.lastWorkOrder)
    writer.name("includeChangesBefore")
    nullableDateAdapter.toJson(writer, value_.includeChangesBefore)
    writer.name("changeType")
    nullableStringAdapter.toJson(writer, value_.changeType)
    writer.name("colorId")
    nullableIntAdapter.toJson(writer, value_.colorId)
    writer.name("isMaterial")
    // isMaterial is a non-null Boolean, so it is always written as true or false.
    booleanAdapter.toJson(writer, value_.isMaterial)
    writer.name("budget")
    nullableAssetBudgetAdapter.toJson(writer, value_.budget)
    writer.name("mainPhotoLocalId")
    nullableLongAdapter.toJson(writer, value_.mainPhotoLocalId)
    writer.name("mainPhotoFileId")
    nullableStringAdapter.toJson(writer, value_.mainPhotoFileId)
    writer.name("actions")
    nullableListOfActionAdapter.toJson(writer, value_.actions)
    writer.name("categories")
    nullableListOfIdNameAdapter.toJson(writer, value_.categories)
    writer.name("inactive")
    nullableBooleanAdapter.toJson(writer, value_.inactive)
    writer.name("offlineMapAsset")
    nullableBooleanAdapter.toJson(writer, value_.offlineMapAsset)
    writer.name("localUpdatedDate")
    nullableDateAdapter.toJson(writer, value_.localUpdatedDate)
    writer.name("archived")
    nullableBooleanAdapter.toJson(writer, value_.archived)
    // Closes the object opened above; each name written in between has exactly one value after it.
    writer.endObject()
  }
}
