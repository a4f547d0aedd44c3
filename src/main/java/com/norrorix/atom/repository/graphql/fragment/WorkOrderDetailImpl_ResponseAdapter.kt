/*
 * Converts work order detail JSON into WorkOrderDetail objects and back, with one adapter object
 * for each nested type. Reading starts at the WorkOrderDetail adapter. Its loop hands each nested
 * key to another adapter wrapped with obj(), list() or nullable(): tasks lead on to users, user
 * groups, budgets, materials, locations, categories and task fields, and the root's own keys lead
 * to sub-fields, summaries, preferences and template data. Every fromJson collects values in local
 * nullable variables and stops when selectName reports no further key. It then builds the object,
 * calling missingField for any required value that never arrived. Every toJson writes the same
 * keys in the order of its RESPONSE_NAMES list, null values included, and the adapters keep no
 * state apart from those lists; the shared CustomScalarAdapters must supply the adapter for the
 * Long custom scalar used by the date and time values.
 */
package com.norrorix.atom.repository.graphql.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.type.FieldViewType
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.adapter.FieldViewType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.PolicyAction_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldDataType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderFieldType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.WorkOrderType_ResponseAdapter

// Nested adapter objects shadow the fragment class name, so fragment types are fully qualified.
object WorkOrderDetailImpl_ResponseAdapter {
  /**
   * Reads and writes the budget object held by each user group. UserGroup reaches it through
   * Budget.obj(), which opens and closes the JSON object around these methods, so neither method
   * here calls beginObject or endObject itself.
   */
  object Budget : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Budget> {
    /**
     * The position of a name in this list is the number selectName returns, so each position must
     * match its branch in fromJson. If "rate" moved away from position 2 without its branch moving
     * too, a rate value would be sent into a branch that reads it with the wrong adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "budgetId",
      "name",
      "rate",
      "restored",
      "reopenedWorkOrderIds"
    )

    /**
     * All five values are required, so each local starts null and the object is built only after
     * the loop ends. Given
     * {"name":"Travel","budgetId":"b1","rate":12.5,"restored":false,"reopenedWorkOrderIds":[]},
     * the keys arrive as indices 1, 0, 2, 3, 4. Key order in the JSON does not change the result,
     * and an empty id list still counts as present.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Budget {
      var budgetId: String? = null
      var name: String? = null
      var rate: Double? = null
      var restored: Boolean? = null
      var reopenedWorkOrderIds: List<String>? = null
      // Repeats until selectName returns -1. A key that appears twice in the JSON is read twice,
      // and the later value overwrites the earlier one, because each branch simply assigns its
      // local.
      while (true) {
        // selectName reads the next key and returns its position in RESPONSE_NAMES. Keys not in
        // the list have their values skipped inside the call, and -1 comes back once the object
        // has no more keys, which reaches the else branch and ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> budgetId = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> rate = DoubleAdapter.fromJson(reader, customScalarAdapters)

          3 -> restored = BooleanAdapter.fromJson(reader, customScalarAdapters)

          // StringAdapter.list() reads a JSON array of non-null strings until the array closes, so
          // [] yields an empty list rather than null and passes the missingField check below.
          4 -> reopenedWorkOrderIds = StringAdapter.list().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // missingField returns Nothing, so it ends the parse with an exception naming the field.
      // Each call runs only when its local is still null, which for these non-null adapters means
      // the key never appeared.
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Budget(
        budgetId = budgetId ?: missingField(reader, "budgetId"),
        name = name ?: missingField(reader, "name"),
        rate = rate ?: missingField(reader, "rate"),
        restored = restored ?: missingField(reader, "restored"),
        reopenedWorkOrderIds = reopenedWorkOrderIds ?: missingField(reader, "reopenedWorkOrderIds")
      )
    }

    /**
     * Writes only name/value pairs, in RESPONSE_NAMES order. The caller must already have opened
     * the JSON object, as Budget.obj() does in UserGroup.toJson, and it closes the object
     * afterwards.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Budget) {
      writer.name("budgetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.budgetId)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)

      writer.name("reopenedWorkOrderIds")
      // The id list is written as an array even when it is empty, so output read back by fromJson
      // gives an empty list instead of tripping missingField.
      StringAdapter.list().toJson(writer, customScalarAdapters, value.reopenedWorkOrderIds)
    }
  }

  /**
   * Adapts the category entries listed on each task. Only id and name are required; schemaId may
   * be absent or null.
   */
  object Category : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Category> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "schemaId"
    )

    /**
     * For {"id":"c7","name":"Pipes"} the loop sets indices 0 and 1, then selectName returns -1,
     * and the result has schemaId = null. The same result comes from "schemaId": null, so the two
     * inputs can't be told apart afterwards.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Category {
      var id: String? = null
      var name: String? = null
      var schemaId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Category(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        schemaId = schemaId
      )
    }

    /**
     * A null schemaId is written as an explicit JSON null rather than left out, so all three keys
     * are always present in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Category) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
    }
  }

  /**
   * Adapts the custom fields attached directly to the work order. The task-level variant is
   * Field1, which reads the same thirteen keys but uses different types for enumeration and
   * dataType.
   */
  object Field : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field> {
    /**
     * Thirteen names, so selectName returns 0 to 12. For instance, "dataType" sits at 9 and lands
     * in the branch that uses the WorkOrderFieldType adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "value",
      "defaultValue",
      "enumeration",
      "subFields",
      "units",
      "required",
      "selectAllOnCompleteWork",
      "dataType",
      "subFieldsTruncated",
      "hyperlink",
      "viewAs"
    )

    /**
     * Of the thirteen values, only id, title, subFields, dataType and subFieldsTruncated are
     * required. The other eight stay null when their key is absent or null, and the constructor
     * receives them as they are.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field {
      var id: String? = null
      var title: String? = null
      // value and defaultValue are untyped. NullableAnyAdapter turns whatever JSON sits there into
      // plain Kotlin values such as strings, numbers, booleans, lists or maps, so callers must
      // check the runtime type before using them.
      var value: Any? = null
      var defaultValue: Any? = null
      var enumeration: List<String?>? = null
      var subFields: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField>? = null
      var units: String? = null
      var required: Boolean? = null
      var selectAllOnCompleteWork: Boolean? = null
      var dataType: WorkOrderFieldType? = null
      var subFieldsTruncated: Boolean? = null
      var hyperlink: String? = null
      var viewAs: FieldViewType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          3 -> defaultValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          // enumeration is a nullable list whose elements may also be null, so both "enumeration":
          // null and ["a", null] are accepted. Field1 reads the same key as a non-null list of
          // non-null strings.
          4 -> enumeration = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)

          // Each array element goes through SubField.obj(), which opens and closes that element's
          // object around SubField.fromJson. The list itself is required, so a missing subFields
          // key ends in missingField below.
          5 -> subFields = SubField.obj().list().fromJson(reader, customScalarAdapters)

          6 -> units = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          7 -> required = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          8 -> selectAllOnCompleteWork = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          // The enum adapter maps the JSON string to a WorkOrderFieldType. Unlike viewAs it is not
          // wrapped in nullable(), so dataType is required.
          9 -> dataType = WorkOrderFieldType_ResponseAdapter.fromJson(reader, customScalarAdapters)

          10 -> subFieldsTruncated = BooleanAdapter.fromJson(reader, customScalarAdapters)

          11 -> hyperlink = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          // nullable() lets viewAs accept a JSON null, which leaves the local null just as an
          // absent key would.
          12 -> viewAs = FieldViewType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Only the five required values are checked here; the rest pass straight through. A Field
      // whose value, units or hyperlink is null is therefore still a valid result.
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field(
        id = id ?: missingField(reader, "id"),
        title = title ?: missingField(reader, "title"),
        value = value,
        defaultValue = defaultValue,
        enumeration = enumeration,
        subFields = subFields ?: missingField(reader, "subFields"),
        units = units,
        required = required,
        selectAllOnCompleteWork = selectAllOnCompleteWork,
        dataType = dataType ?: missingField(reader, "dataType"),
        subFieldsTruncated = subFieldsTruncated ?: missingField(reader, "subFieldsTruncated"),
        hyperlink = hyperlink,
        viewAs = viewAs
      )
    }

    /**
     * Mirrors fromJson key for key. All thirteen keys are written, the nullable ones as JSON null
     * when empty, so output parsed again by fromJson yields the same values.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)

      writer.name("defaultValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.defaultValue)

      writer.name("enumeration")
      // The same nullable list adapter is used for writing, so a null list and null elements
      // inside it are both written as JSON null.
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.enumeration)

      writer.name("subFields")
      // Each SubField is written as its own object, because the obj() wrapper opens and closes it
      // around SubField.toJson.
      SubField.obj().list().toJson(writer, customScalarAdapters, value.subFields)

      writer.name("units")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.units)

      writer.name("required")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.required)

      writer.name("selectAllOnCompleteWork")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.selectAllOnCompleteWork)

      writer.name("dataType")
      WorkOrderFieldType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)

      writer.name("subFieldsTruncated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.subFieldsTruncated)

      writer.name("hyperlink")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hyperlink)

      writer.name("viewAs")
      FieldViewType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.viewAs)
    }
  }

  /**
   * Adapts the fields of a task, reached from Task through Field1.obj().list(). It reads the same
   * keys as Field but produces WorkOrderDetail.Field1 values, whose sub-fields are SubField1 and
   * whose dataType is a TaskFieldDataType.
   */
  object Field1 : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "value",
      "defaultValue",
      "enumeration",
      "subFields",
      "units",
      "required",
      "selectAllOnCompleteWork",
      "dataType",
      "subFieldsTruncated",
      "hyperlink",
      "viewAs"
    )

    /**
     * Required here are id, title, enumeration, subFields, dataType and subFieldsTruncated. Of
     * these, enumeration is the one requirement that Field does not share.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field1 {
      var id: String? = null
      var title: String? = null
      var value: Any? = null
      var defaultValue: Any? = null
      // Declared as List<String>, not List<String?>, because StringAdapter.list() below produces
      // only non-null elements.
      var enumeration: List<String>? = null
      var subFields: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField1>? = null
      var units: String? = null
      var required: Boolean? = null
      var selectAllOnCompleteWork: Boolean? = null
      var dataType: TaskFieldDataType? = null
      var subFieldsTruncated: Boolean? = null
      var hyperlink: String? = null
      var viewAs: FieldViewType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          3 -> defaultValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          // Unlike Field, there is no nullable() wrapper, so the enumeration key has to be present
          // with an array. An empty array is accepted as an empty list.
          4 -> enumeration = StringAdapter.list().fromJson(reader, customScalarAdapters)

          5 -> subFields = SubField1.obj().list().fromJson(reader, customScalarAdapters)

          6 -> units = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          7 -> required = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          8 -> selectAllOnCompleteWork = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          // Uses the TaskFieldDataType adapter, so the same "dataType" key is decoded into a
          // different enum type than Field's WorkOrderFieldType.
          9 -> dataType = TaskFieldDataType_ResponseAdapter.fromJson(reader, customScalarAdapters)

          10 -> subFieldsTruncated = BooleanAdapter.fromJson(reader, customScalarAdapters)

          11 -> hyperlink = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          12 -> viewAs = FieldViewType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // enumeration goes through missingField here, so a task field whose response lacks the key
      // fails the whole parse instead of yielding null.
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field1(
        id = id ?: missingField(reader, "id"),
        title = title ?: missingField(reader, "title"),
        value = value,
        defaultValue = defaultValue,
        enumeration = enumeration ?: missingField(reader, "enumeration"),
        subFields = subFields ?: missingField(reader, "subFields"),
        units = units,
        required = required,
        selectAllOnCompleteWork = selectAllOnCompleteWork,
        dataType = dataType ?: missingField(reader, "dataType"),
        subFieldsTruncated = subFieldsTruncated ?: missingField(reader, "subFieldsTruncated"),
        hyperlink = hyperlink,
        viewAs = viewAs
      )
    }

    /**
     * Writes enumeration with the non-null list adapter, matching the non-null property, and
     * writes sub-fields through SubField1.obj().
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("value")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)

      writer.name("defaultValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.defaultValue)

      writer.name("enumeration")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.enumeration)

      writer.name("subFields")
      SubField1.obj().list().toJson(writer, customScalarAdapters, value.subFields)

      writer.name("units")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.units)

      writer.name("required")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.required)

      writer.name("selectAllOnCompleteWork")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.selectAllOnCompleteWork)

      writer.name("dataType")
      TaskFieldDataType_ResponseAdapter.toJson(writer, customScalarAdapters, value.dataType)

      writer.name("subFieldsTruncated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.subFieldsTruncated)

      writer.name("hyperlink")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hyperlink)

      writer.name("viewAs")
      FieldViewType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.viewAs)
    }
  }

  /**
   * Adapts a task's location entries, which Task reads through Location.obj().list().nullable().
   * Both id and name are required.
   */
  object Location : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Location> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name"
    )

    /**
     * Given {"id":"l1"}, the loop ends with name still null, so missingField for "name" throws
     * before any Location is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Location {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Location(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name")
      )
    }

    /**
     * Writes the two required strings in list order. The object braces come from the obj() wrapper
     * that Task uses.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Location) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Adapts the materials recorded on a task. Every one of its twelve values is required, so any
   * absent key makes fromJson throw.
   */
  object Material : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Material> {
    val RESPONSE_NAMES: List<String> = listOf(
      "assetId",
      "schemaId",
      "quantity",
      "name",
      "rate",
      "cost",
      "colorId",
      "unit",
      "isTimeBased",
      "isStockBased",
      "isStartEndReading",
      "isStartEndCalculated"
    )

    /**
     * No value here is optional, so the constructor call below applies missingField to all twelve
     * locals. The order in which the loop sets them has no effect on the result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Material {
      var assetId: String? = null
      var schemaId: String? = null
      // quantity, rate and cost are read with DoubleAdapter, so a JSON integer such as 3 is
      // accepted as 3.0; colorId uses IntAdapter instead.
      var quantity: Double? = null
      var name: String? = null
      var rate: Double? = null
      var cost: Double? = null
      var colorId: Int? = null
      var unit: String? = null
      var isTimeBased: Boolean? = null
      var isStockBased: Boolean? = null
      var isStartEndReading: Boolean? = null
      var isStartEndCalculated: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> assetId = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> schemaId = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> quantity = DoubleAdapter.fromJson(reader, customScalarAdapters)

          3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          4 -> rate = DoubleAdapter.fromJson(reader, customScalarAdapters)

          5 -> cost = DoubleAdapter.fromJson(reader, customScalarAdapters)

          6 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)

          7 -> unit = StringAdapter.fromJson(reader, customScalarAdapters)

          8 -> isTimeBased = BooleanAdapter.fromJson(reader, customScalarAdapters)

          9 -> isStockBased = BooleanAdapter.fromJson(reader, customScalarAdapters)

          10 -> isStartEndReading = BooleanAdapter.fromJson(reader, customScalarAdapters)

          11 -> isStartEndCalculated = BooleanAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Each elvis fires only when its key was absent, because the non-null adapters in the loop
      // never store null into a local.
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Material(
        assetId = assetId ?: missingField(reader, "assetId"),
        schemaId = schemaId ?: missingField(reader, "schemaId"),
        quantity = quantity ?: missingField(reader, "quantity"),
        name = name ?: missingField(reader, "name"),
        rate = rate ?: missingField(reader, "rate"),
        cost = cost ?: missingField(reader, "cost"),
        colorId = colorId ?: missingField(reader, "colorId"),
        unit = unit ?: missingField(reader, "unit"),
        isTimeBased = isTimeBased ?: missingField(reader, "isTimeBased"),
        isStockBased = isStockBased ?: missingField(reader, "isStockBased"),
        isStartEndReading = isStartEndReading ?: missingField(reader, "isStartEndReading"),
        isStartEndCalculated = isStartEndCalculated ?: missingField(reader, "isStartEndCalculated")
      )
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order. Because every property is non-null, none of
     * them is ever written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Material) {
      writer.name("assetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetId)

      writer.name("schemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaId)

      writer.name("quantity")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.quantity)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)

      writer.name("cost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.cost)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("unit")
      StringAdapter.toJson(writer, customScalarAdapters, value.unit)

      writer.name("isTimeBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isTimeBased)

      writer.name("isStockBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStockBased)

      writer.name("isStartEndReading")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndReading)

      writer.name("isStartEndCalculated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isStartEndCalculated)
    }
  }

  /**
   * Adapts the optional preference flags of a work order. The root reaches it through
   * Preferences.obj().nullable(), so both the whole object and each flag may be null.
   */
  object Preferences : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Preferences> {
    val RESPONSE_NAMES: List<String> = listOf(
      "disableTaskCreation",
      "disableTaskDuplication",
      "dateTimeEnabled"
    )

    /**
     * Every flag is read with NullableBooleanAdapter and none is checked, so an empty object {}
     * parses into Preferences with three null flags instead of failing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Preferences {
      var disableTaskCreation: Boolean? = null
      var disableTaskDuplication: Boolean? = null
      var dateTimeEnabled: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> disableTaskCreation = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          1 -> disableTaskDuplication = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          2 -> dateTimeEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Preferences(
        disableTaskCreation = disableTaskCreation,
        disableTaskDuplication = disableTaskDuplication,
        dateTimeEnabled = dateTimeEnabled
      )
    }

    /**
     * Writes each flag even when it is null, so all three keys are always present in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Preferences) {
      writer.name("disableTaskCreation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disableTaskCreation)

      writer.name("disableTaskDuplication")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disableTaskDuplication)

      writer.name("dateTimeEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dateTimeEnabled)
    }
  }

  /**
   * Adapts the sub-field entries of a work-order Field. Both values are untyped and optional, so
   * any JSON value, or none, is accepted for each.
   */
  object SubField : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField> {
    val RESPONSE_NAMES: List<String> = listOf(
      "matchValue",
      "nestedField"
    )

    /**
     * With {"matchValue":"yes","nestedField":{"id":"f2"}}, matchValue becomes the string and
     * nestedField a map read by NullableAnyAdapter. The nested entry is not parsed as a Field
     * object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField {
      var matchValue: Any? = null
      var nestedField: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> matchValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          1 -> nestedField = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField(
        matchValue = matchValue,
        nestedField = nestedField
      )
    }

    /**
     * Both values are written through NullableAnyAdapter, so a null matchValue or nestedField
     * appears as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField) {
      writer.name("matchValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.matchValue)

      writer.name("nestedField")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.nestedField)
    }
  }

  /**
   * Reads the same two keys with the same adapters as SubField but produces
   * WorkOrderDetail.SubField1, the type Field1 holds. Changing one of the two adapters does not
   * change the other.
   */
  object SubField1 : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "matchValue",
      "nestedField"
    )

    /**
     * Neither value is required, so this method never fails because a key is missing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField1 {
      var matchValue: Any? = null
      var nestedField: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> matchValue = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          1 -> nestedField = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField1(
        matchValue = matchValue,
        nestedField = nestedField
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.SubField1) {
      writer.name("matchValue")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.matchValue)

      writer.name("nestedField")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.nestedField)
    }
  }

  /**
   * Adapts the title/contents pairs in the work order's summary list; both strings are required.
   */
  object Summary : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Summary> {
    val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "contents"
    )

    /**
     * Given {"title":"Scope"}, the loop ends with contents null and missingField("contents")
     * throws. Nothing here catches the exception, so a partial summary entry fails the enclosing
     * work order as well.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Summary {
      var title: String? = null
      var contents: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> contents = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Summary(
        title = title ?: missingField(reader, "title"),
        contents = contents ?: missingField(reader, "contents")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Summary) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("contents")
      StringAdapter.toJson(writer, customScalarAdapters, value.contents)
    }
  }

  /**
   * Adapts one task of the work order, which the root reads through Task.obj().list(). It also
   * calls the Location, Material, User, UserGroup, Field1 and Category adapters for its nested
   * values.
   */
  object Task : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Task> {
    /**
     * Thirty-four names, indices 0 to 33. When adding a key, append it here and add a matching
     * branch, local, constructor argument and write step; inserting it mid-list instead shifts the
     * index of every later name.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "createdDate",
      "createdBy",
      "updatedDate",
      "updatedBy",
      "completionDate",
      "completedBy",
      "completedByName",
      "name",
      "originalName",
      "dueDate",
      "description",
      "estimatedCost",
      "isCompleted",
      "taskTemplateId",
      "locationsEnabled",
      "requireAtLeastOneLocation",
      "locations",
      "multiAssetsEnabled",
      "requireAtLeastOneMultiAsset",
      "allowedMultiAssetSchemaIds",
      "requiredMultiAssetSchemaIds",
      "materials",
      "startTime",
      "workTime",
      "isEstimatedCostOverridden",
      "actualCost",
      "users",
      "userGroups",
      "assetIds",
      "formInstanceIds",
      "duration",
      "fields",
      "categories"
    )

    /**
     * Nineteen of the thirty-four values are required and are checked after the loop. The other
     * fifteen stay null when absent: the nullable dates, completedBy, originalName,
     * taskTemplateId, the location and multi-asset settings, and startTime.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Task {
      var id: String? = null
      // Date and time values are typed as kotlin Long and come from the Long custom scalar
      // adapter, not from a built-in number adapter.
      var createdDate: Long? = null
      var createdBy: String? = null
      var updatedDate: Long? = null
      var updatedBy: String? = null
      var completionDate: Long? = null
      var completedBy: String? = null
      var completedByName: String? = null
      var name: String? = null
      var originalName: String? = null
      var dueDate: Long? = null
      var description: String? = null
      var estimatedCost: Double? = null
      var isCompleted: Boolean? = null
      var taskTemplateId: String? = null
      var locationsEnabled: Boolean? = null
      var requireAtLeastOneLocation: Boolean? = null
      var locations: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Location>? = null
      var multiAssetsEnabled: Boolean? = null
      var requireAtLeastOneMultiAsset: Boolean? = null
      var allowedMultiAssetSchemaIds: List<String>? = null
      var requiredMultiAssetSchemaIds: List<String>? = null
      var materials: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Material>? = null
      var startTime: Long? = null
      var workTime: Long? = null
      var isEstimatedCostOverridden: Boolean? = null
      var actualCost: Double? = null
      var users: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.User>? = null
      var userGroups: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.UserGroup>? = null
      var assetIds: List<String>? = null
      var formInstanceIds: List<String>? = null
      var duration: Long? = null
      var fields: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field1>? = null
      var categories: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Category>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          // responseAdapterFor looks up the adapter registered in customScalarAdapters for the
          // schema's Long scalar. The schema type is fully qualified because a bare Long here
          // means kotlin.Long, and nullable() lets createdDate be null.
          1 -> createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          2 -> createdBy = StringAdapter.fromJson(reader, customScalarAdapters)

          3 -> updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          4 -> updatedBy = StringAdapter.fromJson(reader, customScalarAdapters)

          5 -> completionDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          6 -> completedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          // completedByName uses the non-null StringAdapter and is required below, while
          // completedBy is nullable. A task with no completedBy value therefore still needs a
          // completedByName string in the response.
          7 -> completedByName = StringAdapter.fromJson(reader, customScalarAdapters)

          8 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          9 -> originalName = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          10 -> dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          11 -> description = StringAdapter.fromJson(reader, customScalarAdapters)

          12 -> estimatedCost = DoubleAdapter.fromJson(reader, customScalarAdapters)

          13 -> isCompleted = BooleanAdapter.fromJson(reader, customScalarAdapters)

          14 -> taskTemplateId = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          15 -> locationsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          16 -> requireAtLeastOneLocation = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          // locations is a nullable list of Location objects. JSON null yields null, while an
          // array yields a list whose elements are each opened by Location.obj().
          17 -> locations = Location.obj().list().nullable().fromJson(reader, customScalarAdapters)

          18 -> multiAssetsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          19 -> requireAtLeastOneMultiAsset = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          // Both schema-id lists allow the whole list to be null but not a null element inside it,
          // since the element adapter is StringAdapter.
          20 -> allowedMultiAssetSchemaIds = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)

          21 -> requiredMultiAssetSchemaIds = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)

          // materials has no nullable() wrapper and is required, so a task without materials has
          // to send an empty array.
          22 -> materials = Material.obj().list().fromJson(reader, customScalarAdapters)

          23 -> startTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          // workTime and duration use the Long scalar adapter without nullable(), unlike the date
          // values, and both are required after the loop.
          24 -> workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)

          25 -> isEstimatedCostOverridden = BooleanAdapter.fromJson(reader, customScalarAdapters)

          26 -> actualCost = DoubleAdapter.fromJson(reader, customScalarAdapters)

          // users and userGroups are required arrays, read element by element through the User and
          // UserGroup adapters. A failure in any one element stops the whole task.
          27 -> users = User.obj().list().fromJson(reader, customScalarAdapters)

          28 -> userGroups = UserGroup.obj().list().fromJson(reader, customScalarAdapters)

          29 -> assetIds = StringAdapter.list().fromJson(reader, customScalarAdapters)

          30 -> formInstanceIds = StringAdapter.list().fromJson(reader, customScalarAdapters)

          31 -> duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)

          // Task fields go through Field1, not Field, so they follow the stricter enumeration rule
          // and use the TaskFieldDataType enum.
          32 -> fields = Field1.obj().list().fromJson(reader, customScalarAdapters)

          33 -> categories = Category.obj().list().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Builds the task once the object has been read. Kotlin evaluates arguments left to right,
      // so when several required values are missing, missingField reports the first one in this
      // argument order.
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Task(
        id = id ?: missingField(reader, "id"),
        createdDate = createdDate,
        createdBy = createdBy ?: missingField(reader, "createdBy"),
        updatedDate = updatedDate,
        updatedBy = updatedBy ?: missingField(reader, "updatedBy"),
        completionDate = completionDate,
        completedBy = completedBy,
        completedByName = completedByName ?: missingField(reader, "completedByName"),
        name = name ?: missingField(reader, "name"),
        originalName = originalName,
        dueDate = dueDate,
        description = description ?: missingField(reader, "description"),
        estimatedCost = estimatedCost ?: missingField(reader, "estimatedCost"),
        isCompleted = isCompleted ?: missingField(reader, "isCompleted"),
        taskTemplateId = taskTemplateId,
        locationsEnabled = locationsEnabled,
        requireAtLeastOneLocation = requireAtLeastOneLocation,
        locations = locations,
        multiAssetsEnabled = multiAssetsEnabled,
        requireAtLeastOneMultiAsset = requireAtLeastOneMultiAsset,
        allowedMultiAssetSchemaIds = allowedMultiAssetSchemaIds,
        requiredMultiAssetSchemaIds = requiredMultiAssetSchemaIds,
        materials = materials ?: missingField(reader, "materials"),
        startTime = startTime,
        workTime = workTime ?: missingField(reader, "workTime"),
        isEstimatedCostOverridden = isEstimatedCostOverridden ?: missingField(reader, "isEstimatedCostOverridden"),
        actualCost = actualCost ?: missingField(reader, "actualCost"),
        users = users ?: missingField(reader, "users"),
        userGroups = userGroups ?: missingField(reader, "userGroups"),
        assetIds = assetIds ?: missingField(reader, "assetIds"),
        formInstanceIds = formInstanceIds ?: missingField(reader, "formInstanceIds"),
        duration = duration ?: missingField(reader, "duration"),
        fields = fields ?: missingField(reader, "fields"),
        categories = categories ?: missingField(reader, "categories")
      )
    }

    /**
     * Writes the thirty-four keys in RESPONSE_NAMES order with the same adapters fromJson used.
     * The Long values again depend on the scalar adapter registered in customScalarAdapters.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Task) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("createdDate")
      // A null createdDate is written as JSON null by the nullable wrapper and never reaches the
      // scalar adapter.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.createdDate)

      writer.name("createdBy")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdBy)

      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)

      writer.name("updatedBy")
      StringAdapter.toJson(writer, customScalarAdapters, value.updatedBy)

      writer.name("completionDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.completionDate)

      writer.name("completedBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.completedBy)

      writer.name("completedByName")
      StringAdapter.toJson(writer, customScalarAdapters, value.completedByName)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("originalName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.originalName)

      writer.name("dueDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)

      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("estimatedCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.estimatedCost)

      writer.name("isCompleted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCompleted)

      writer.name("taskTemplateId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.taskTemplateId)

      writer.name("locationsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.locationsEnabled)

      writer.name("requireAtLeastOneLocation")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requireAtLeastOneLocation)

      writer.name("locations")
      // A null locations list is written as JSON null; a non-null one is written as an array of
      // Location objects.
      Location.obj().list().nullable().toJson(writer, customScalarAdapters, value.locations)

      writer.name("multiAssetsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiAssetsEnabled)

      writer.name("requireAtLeastOneMultiAsset")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.requireAtLeastOneMultiAsset)

      writer.name("allowedMultiAssetSchemaIds")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.allowedMultiAssetSchemaIds)

      writer.name("requiredMultiAssetSchemaIds")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.requiredMultiAssetSchemaIds)

      writer.name("materials")
      Material.obj().list().toJson(writer, customScalarAdapters, value.materials)

      writer.name("startTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.startTime)

      writer.name("workTime")
      // There is no nullable() here because workTime is a non-null property, so the value goes to
      // the scalar adapter as it is.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)

      writer.name("isEstimatedCostOverridden")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEstimatedCostOverridden)

      writer.name("actualCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.actualCost)

      writer.name("users")
      User.obj().list().toJson(writer, customScalarAdapters, value.users)

      writer.name("userGroups")
      UserGroup.obj().list().toJson(writer, customScalarAdapters, value.userGroups)

      writer.name("assetIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.assetIds)

      writer.name("formInstanceIds")
      StringAdapter.list().toJson(writer, customScalarAdapters, value.formInstanceIds)

      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.duration)

      writer.name("fields")
      Field1.obj().list().toJson(writer, customScalarAdapters, value.fields)

      writer.name("categories")
      Category.obj().list().toJson(writer, customScalarAdapters, value.categories)
    }
  }

  /**
   * Adapts a user assigned to a task. All ten values are required, including the status and role
   * enums, workTime and actualCost.
   */
  object User : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.User> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "firstName",
      "lastName",
      "photoUrl",
      "status",
      "email",
      "title",
      "role",
      "workTime",
      "actualCost"
    )

    /**
     * Every value, the enums and the Long scalar included, must arrive for a User to be built.
     * With photoUrl absent, for example, missingField("photoUrl") throws after the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.User {
      var id: String? = null
      var firstName: String? = null
      var lastName: String? = null
      var photoUrl: String? = null
      var status: TaskUserStatus? = null
      var email: String? = null
      var title: String? = null
      var role: UserRole? = null
      var workTime: Long? = null
      var actualCost: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)

          3 -> photoUrl = StringAdapter.fromJson(reader, customScalarAdapters)

          // The TaskUserStatus adapter decodes the string into the enum. It has no nullable()
          // wrapper, so status is required.
          4 -> status = TaskUserStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)

          5 -> email = StringAdapter.fromJson(reader, customScalarAdapters)

          6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)

          7 -> role = UserRole_ResponseAdapter.fromJson(reader, customScalarAdapters)

          // The per-user workTime uses the same Long scalar lookup as the task's workTime, also
          // without nullable().
          8 -> workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)

          9 -> actualCost = DoubleAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.User(
        id = id ?: missingField(reader, "id"),
        firstName = firstName ?: missingField(reader, "firstName"),
        lastName = lastName ?: missingField(reader, "lastName"),
        photoUrl = photoUrl ?: missingField(reader, "photoUrl"),
        status = status ?: missingField(reader, "status"),
        email = email ?: missingField(reader, "email"),
        title = title ?: missingField(reader, "title"),
        role = role ?: missingField(reader, "role"),
        workTime = workTime ?: missingField(reader, "workTime"),
        actualCost = actualCost ?: missingField(reader, "actualCost")
      )
    }

    /**
     * Writes the ten keys in list order. status and role go back through their enum adapters, so
     * the output holds their JSON strings.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("photoUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.photoUrl)

      writer.name("status")
      TaskUserStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)

      writer.name("email")
      StringAdapter.toJson(writer, customScalarAdapters, value.email)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("role")
      UserRole_ResponseAdapter.toJson(writer, customScalarAdapters, value.role)

      writer.name("workTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)

      writer.name("actualCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.actualCost)
    }
  }

  /**
   * Adapts a user group assigned to a task, including its nested Budget object. userGroupId, name,
   * colorId, quantity, budget and workTime are required, while groupPath and userCount may be
   * null.
   */
  object UserGroup : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.UserGroup> {
    val RESPONSE_NAMES: List<String> = listOf(
      "userGroupId",
      "name",
      "colorId",
      "quantity",
      "budget",
      "groupPath",
      "workTime",
      "userCount"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.UserGroup {
      var userGroupId: String? = null
      var name: String? = null
      var colorId: Int? = null
      // quantity is an Int here, read with IntAdapter, whereas Material.quantity is a Double. The
      // two keys share a name but not a type.
      var quantity: Int? = null
      var budget: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Budget? = null
      var groupPath: List<String?>? = null
      var workTime: Long? = null
      var userCount: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> userGroupId = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          2 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)

          3 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)

          // budget is a single required object, not a list. Budget.obj() opens it, Budget.fromJson
          // reads its five values, and the wrapper closes it before the loop continues with this
          // group's next key.
          4 -> budget = Budget.obj().fromJson(reader, customScalarAdapters)

          // groupPath allows a null list and null elements, the same shape as Field.enumeration.
          5 -> groupPath = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)

          6 -> workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)

          // userCount is read with NullableIntAdapter and passed through unchecked, so a group
          // without a count is still built.
          7 -> userCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.UserGroup(
        userGroupId = userGroupId ?: missingField(reader, "userGroupId"),
        name = name ?: missingField(reader, "name"),
        colorId = colorId ?: missingField(reader, "colorId"),
        quantity = quantity ?: missingField(reader, "quantity"),
        budget = budget ?: missingField(reader, "budget"),
        groupPath = groupPath,
        workTime = workTime ?: missingField(reader, "workTime"),
        userCount = userCount
      )
    }

    /**
     * Writes the budget through Budget.obj(), which surrounds the five budget keys with their own
     * object braces inside this group's object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.UserGroup) {
      writer.name("userGroupId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userGroupId)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("colorId")
      IntAdapter.toJson(writer, customScalarAdapters, value.colorId)

      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)

      writer.name("budget")
      Budget.obj().toJson(writer, customScalarAdapters, value.budget)

      writer.name("groupPath")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.groupPath)

      writer.name("workTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)

      writer.name("userCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userCount)
    }
  }

  /**
   * Adapts the work order itself, the entry point for this set of adapters. Reading a work order
   * drives every other adapter below it through the nested obj() and list() wrappers.
   */
  object WorkOrderDetail : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail> {
    /**
     * Fifty-four names, indices 0 to 53. The branches, locals, constructor arguments and write
     * steps all follow this same order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "createdDate",
      "createdBy",
      "createdByName",
      "updatedDate",
      "updatedBy",
      "name",
      "originalName",
      "type",
      "inventoryAssetId",
      "inventoryAssetName",
      "inventoryAssetSchemaId",
      "inventoryAssetLocation",
      "inventoryAssetAddress",
      "inventoryAssetMarkerId",
      "inventoryAssetActions",
      "statusId",
      "priorityId",
      "mainPhotoId",
      "mainPhotoFileId",
      "leadAssigneeId",
      "leadAssigneeName",
      "closedDate",
      "appliedDate",
      "closedByName",
      "completedBy",
      "completedByName",
      "appliedBy",
      "appliedByName",
      "isClosed",
      "reopened",
      "location",
      "isLocationBased",
      "dueDate",
      "completionDate",
      "estimatedCost",
      "appointmentsEnabled",
      "plannedStartDate",
      "preferences",
      "summary",
      "workTemplateId",
      "workTemplateName",
      "workTemplateFolderPath",
      "workTemplateFolderActions",
      "workTemplate",
      "startTime",
      "actualCost",
      "duration",
      "workTime",
      "fields",
      "formInstances",
      "assets",
      "multiAssets",
      "tasks"
    )

    /**
     * Thirty-nine of the fifty-four values are required. The optional ones are createdDate,
     * updatedDate, type, inventoryAssetLocation, closedDate, appliedDate, completedBy, location,
     * dueDate, completionDate, appointmentsEnabled, plannedStartDate, preferences, workTemplate
     * and startTime, which stay null when absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail {
      var id: String? = null
      var createdDate: Long? = null
      var createdBy: String? = null
      var createdByName: String? = null
      var updatedDate: Long? = null
      var updatedBy: String? = null
      var name: String? = null
      var originalName: String? = null
      var type: WorkOrderType? = null
      var inventoryAssetId: String? = null
      var inventoryAssetName: String? = null
      var inventoryAssetSchemaId: String? = null
      // inventoryAssetLocation and location are untyped. NullableAnyAdapter keeps whatever JSON
      // value arrives, such as an object, as plain Kotlin values, and gives null when the key is
      // absent or null.
      var inventoryAssetLocation: Any? = null
      var inventoryAssetAddress: String? = null
      var inventoryAssetMarkerId: Int? = null
      // Both action lists hold PolicyAction enums, decoded one string at a time by
      // PolicyAction_ResponseAdapter.list(). Neither the list nor an element may be null.
      var inventoryAssetActions: List<PolicyAction>? = null
      var statusId: String? = null
      var priorityId: Int? = null
      var mainPhotoId: String? = null
      var mainPhotoFileId: String? = null
      var leadAssigneeId: String? = null
      var leadAssigneeName: String? = null
      var closedDate: Long? = null
      var appliedDate: Long? = null
      var closedByName: String? = null
      var completedBy: String? = null
      var completedByName: String? = null
      var appliedBy: String? = null
      var appliedByName: String? = null
      var isClosed: Boolean? = null
      var reopened: Boolean? = null
      var location: Any? = null
      var isLocationBased: Boolean? = null
      var dueDate: Long? = null
      var completionDate: Long? = null
      var estimatedCost: Double? = null
      var appointmentsEnabled: Boolean? = null
      var plannedStartDate: Long? = null
      var preferences: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Preferences? = null
      var summary: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Summary>? = null
      var workTemplateId: String? = null
      var workTemplateName: String? = null
      var workTemplateFolderPath: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplateFolderPath>? = null
      var workTemplateFolderActions: List<PolicyAction>? = null
      var workTemplate: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplate? = null
      var startTime: Long? = null
      var actualCost: Double? = null
      var duration: Long? = null
      var workTime: Long? = null
      var fields: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Field>? = null
      // formInstances, assets and multiAssets are typed Any? only while reading. They are filled
      // by the non-null AnyAdapter and required below, so the built object always holds a value
      // for each.
      var formInstances: Any? = null
      var assets: Any? = null
      var multiAssets: Any? = null
      var tasks: List<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.Task>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          2 -> createdBy = StringAdapter.fromJson(reader, customScalarAdapters)

          3 -> createdByName = StringAdapter.fromJson(reader, customScalarAdapters)

          4 -> updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          5 -> updatedBy = StringAdapter.fromJson(reader, customScalarAdapters)

          6 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          7 -> originalName = StringAdapter.fromJson(reader, customScalarAdapters)

          // The work-order type enum is wrapped in nullable(), so type may be null, while the
          // dataType enums of Field and Field1 are required.
          8 -> type = WorkOrderType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)

          9 -> inventoryAssetId = StringAdapter.fromJson(reader, customScalarAdapters)

          10 -> inventoryAssetName = StringAdapter.fromJson(reader, customScalarAdapters)

          11 -> inventoryAssetSchemaId = StringAdapter.fromJson(reader, customScalarAdapters)

          12 -> inventoryAssetLocation = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          13 -> inventoryAssetAddress = StringAdapter.fromJson(reader, customScalarAdapters)

          // inventoryAssetMarkerId and priorityId are Ints read with the non-null IntAdapter, so
          // both keys are required.
          14 -> inventoryAssetMarkerId = IntAdapter.fromJson(reader, customScalarAdapters)

          15 -> inventoryAssetActions = PolicyAction_ResponseAdapter.list().fromJson(reader, customScalarAdapters)

          16 -> statusId = StringAdapter.fromJson(reader, customScalarAdapters)

          17 -> priorityId = IntAdapter.fromJson(reader, customScalarAdapters)

          18 -> mainPhotoId = StringAdapter.fromJson(reader, customScalarAdapters)

          19 -> mainPhotoFileId = StringAdapter.fromJson(reader, customScalarAdapters)

          20 -> leadAssigneeId = StringAdapter.fromJson(reader, customScalarAdapters)

          21 -> leadAssigneeName = StringAdapter.fromJson(reader, customScalarAdapters)

          // closedDate and appliedDate may be null, yet closedByName, appliedBy and appliedByName
          // below are required strings. Missing dates do not relax those checks.
          22 -> closedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          23 -> appliedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          24 -> closedByName = StringAdapter.fromJson(reader, customScalarAdapters)

          25 -> completedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          26 -> completedByName = StringAdapter.fromJson(reader, customScalarAdapters)

          27 -> appliedBy = StringAdapter.fromJson(reader, customScalarAdapters)

          28 -> appliedByName = StringAdapter.fromJson(reader, customScalarAdapters)

          29 -> isClosed = BooleanAdapter.fromJson(reader, customScalarAdapters)

          30 -> reopened = BooleanAdapter.fromJson(reader, customScalarAdapters)

          31 -> location = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

          32 -> isLocationBased = BooleanAdapter.fromJson(reader, customScalarAdapters)

          33 -> dueDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          34 -> completionDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          35 -> estimatedCost = DoubleAdapter.fromJson(reader, customScalarAdapters)

          36 -> appointmentsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

          37 -> plannedStartDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          // Preferences.obj().nullable() accepts JSON null for the whole value before any object
          // is opened. Only a non-null value is read through Preferences.fromJson.
          38 -> preferences = Preferences.obj().nullable().fromJson(reader, customScalarAdapters)

          // summary is a required array of Summary objects. Each entry must have both title and
          // contents, or the whole work order fails.
          39 -> summary = Summary.obj().list().fromJson(reader, customScalarAdapters)

          40 -> workTemplateId = StringAdapter.fromJson(reader, customScalarAdapters)

          41 -> workTemplateName = StringAdapter.fromJson(reader, customScalarAdapters)

          // workTemplateFolderPath is a required array of id/name pairs, kept in the order the
          // JSON gives them; nothing here sorts it.
          42 -> workTemplateFolderPath = WorkTemplateFolderPath.obj().list().fromJson(reader, customScalarAdapters)

          43 -> workTemplateFolderActions = PolicyAction_ResponseAdapter.list().fromJson(reader, customScalarAdapters)

          // workTemplate is an optional single object. When it is present, its only key, schemaId,
          // is itself optional.
          44 -> workTemplate = WorkTemplate.obj().nullable().fromJson(reader, customScalarAdapters)

          45 -> startTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)

          46 -> actualCost = DoubleAdapter.fromJson(reader, customScalarAdapters)

          // duration and workTime use the Long scalar without nullable(), so both keys are
          // required on the work order, just as on each task.
          47 -> duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)

          48 -> workTime = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)

          49 -> fields = Field.obj().list().fromJson(reader, customScalarAdapters)

          // AnyAdapter reads the value into plain Kotlin values with no schema type. The result is
          // kept as Any, so callers must inspect it before use.
          50 -> formInstances = AnyAdapter.fromJson(reader, customScalarAdapters)

          51 -> assets = AnyAdapter.fromJson(reader, customScalarAdapters)

          52 -> multiAssets = AnyAdapter.fromJson(reader, customScalarAdapters)

          // tasks is the largest nested read. Each element goes through Task.obj(), and each Task
          // reads its own users, groups, materials, fields and categories before the next task
          // starts.
          53 -> tasks = Task.obj().list().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // Builds the work order. Arguments are evaluated left to right, so when several required
      // values are absent, the error names the first of them in this list, starting with id.
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail(
        id = id ?: missingField(reader, "id"),
        createdDate = createdDate,
        createdBy = createdBy ?: missingField(reader, "createdBy"),
        createdByName = createdByName ?: missingField(reader, "createdByName"),
        updatedDate = updatedDate,
        updatedBy = updatedBy ?: missingField(reader, "updatedBy"),
        name = name ?: missingField(reader, "name"),
        originalName = originalName ?: missingField(reader, "originalName"),
        type = type,
        inventoryAssetId = inventoryAssetId ?: missingField(reader, "inventoryAssetId"),
        inventoryAssetName = inventoryAssetName ?: missingField(reader, "inventoryAssetName"),
        inventoryAssetSchemaId = inventoryAssetSchemaId ?: missingField(reader, "inventoryAssetSchemaId"),
        inventoryAssetLocation = inventoryAssetLocation,
        inventoryAssetAddress = inventoryAssetAddress ?: missingField(reader, "inventoryAssetAddress"),
        inventoryAssetMarkerId = inventoryAssetMarkerId ?: missingField(reader, "inventoryAssetMarkerId"),
        inventoryAssetActions = inventoryAssetActions ?: missingField(reader, "inventoryAssetActions"),
        statusId = statusId ?: missingField(reader, "statusId"),
        priorityId = priorityId ?: missingField(reader, "priorityId"),
        mainPhotoId = mainPhotoId ?: missingField(reader, "mainPhotoId"),
        mainPhotoFileId = mainPhotoFileId ?: missingField(reader, "mainPhotoFileId"),
        leadAssigneeId = leadAssigneeId ?: missingField(reader, "leadAssigneeId"),
        leadAssigneeName = leadAssigneeName ?: missingField(reader, "leadAssigneeName"),
        closedDate = closedDate,
        appliedDate = appliedDate,
        closedByName = closedByName ?: missingField(reader, "closedByName"),
        completedBy = completedBy,
        completedByName = completedByName ?: missingField(reader, "completedByName"),
        appliedBy = appliedBy ?: missingField(reader, "appliedBy"),
        appliedByName = appliedByName ?: missingField(reader, "appliedByName"),
        isClosed = isClosed ?: missingField(reader, "isClosed"),
        reopened = reopened ?: missingField(reader, "reopened"),
        location = location,
        isLocationBased = isLocationBased ?: missingField(reader, "isLocationBased"),
        dueDate = dueDate,
        completionDate = completionDate,
        estimatedCost = estimatedCost ?: missingField(reader, "estimatedCost"),
        appointmentsEnabled = appointmentsEnabled,
        plannedStartDate = plannedStartDate,
        preferences = preferences,
        summary = summary ?: missingField(reader, "summary"),
        workTemplateId = workTemplateId ?: missingField(reader, "workTemplateId"),
        workTemplateName = workTemplateName ?: missingField(reader, "workTemplateName"),
        workTemplateFolderPath = workTemplateFolderPath ?: missingField(reader, "workTemplateFolderPath"),
        workTemplateFolderActions = workTemplateFolderActions ?: missingField(reader, "workTemplateFolderActions"),
        workTemplate = workTemplate,
        startTime = startTime,
        actualCost = actualCost ?: missingField(reader, "actualCost"),
        duration = duration ?: missingField(reader, "duration"),
        workTime = workTime ?: missingField(reader, "workTime"),
        fields = fields ?: missingField(reader, "fields"),
        formInstances = formInstances ?: missingField(reader, "formInstances"),
        assets = assets ?: missingField(reader, "assets"),
        multiAssets = multiAssets ?: missingField(reader, "multiAssets"),
        tasks = tasks ?: missingField(reader, "tasks")
      )
    }

    /**
     * Writes all fifty-four keys in RESPONSE_NAMES order, calling the nested adapters for
     * preferences, summary, folder path, template, fields and tasks. The enclosing object is
     * opened and closed by the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("createdDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.createdDate)

      writer.name("createdBy")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdBy)

      writer.name("createdByName")
      StringAdapter.toJson(writer, customScalarAdapters, value.createdByName)

      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)

      writer.name("updatedBy")
      StringAdapter.toJson(writer, customScalarAdapters, value.updatedBy)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("originalName")
      StringAdapter.toJson(writer, customScalarAdapters, value.originalName)

      writer.name("type")
      WorkOrderType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)

      writer.name("inventoryAssetId")
      StringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetId)

      writer.name("inventoryAssetName")
      StringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetName)

      writer.name("inventoryAssetSchemaId")
      StringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetSchemaId)

      writer.name("inventoryAssetLocation")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetLocation)

      writer.name("inventoryAssetAddress")
      StringAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetAddress)

      writer.name("inventoryAssetMarkerId")
      IntAdapter.toJson(writer, customScalarAdapters, value.inventoryAssetMarkerId)

      writer.name("inventoryAssetActions")
      PolicyAction_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.inventoryAssetActions)

      writer.name("statusId")
      StringAdapter.toJson(writer, customScalarAdapters, value.statusId)

      writer.name("priorityId")
      IntAdapter.toJson(writer, customScalarAdapters, value.priorityId)

      writer.name("mainPhotoId")
      StringAdapter.toJson(writer, customScalarAdapters, value.mainPhotoId)

      writer.name("mainPhotoFileId")
      StringAdapter.toJson(writer, customScalarAdapters, value.mainPhotoFileId)

      writer.name("leadAssigneeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.leadAssigneeId)

      writer.name("leadAssigneeName")
      StringAdapter.toJson(writer, customScalarAdapters, value.leadAssigneeName)

      writer.name("closedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.closedDate)

      writer.name("appliedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.appliedDate)

      writer.name("closedByName")
      StringAdapter.toJson(writer, customScalarAdapters, value.closedByName)

      writer.name("completedBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.completedBy)

      writer.name("completedByName")
      StringAdapter.toJson(writer, customScalarAdapters, value.completedByName)

      writer.name("appliedBy")
      StringAdapter.toJson(writer, customScalarAdapters, value.appliedBy)

      writer.name("appliedByName")
      StringAdapter.toJson(writer, customScalarAdapters, value.appliedByName)

      writer.name("isClosed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isClosed)

      writer.name("reopened")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.reopened)

      writer.name("location")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.location)

      writer.name("isLocationBased")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isLocationBased)

      writer.name("dueDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.dueDate)

      writer.name("completionDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.completionDate)

      writer.name("estimatedCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.estimatedCost)

      writer.name("appointmentsEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.appointmentsEnabled)

      writer.name("plannedStartDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.plannedStartDate)

      writer.name("preferences")
      Preferences.obj().nullable().toJson(writer, customScalarAdapters, value.preferences)

      writer.name("summary")
      Summary.obj().list().toJson(writer, customScalarAdapters, value.summary)

      writer.name("workTemplateId")
      StringAdapter.toJson(writer, customScalarAdapters, value.workTemplateId)

      writer.name("workTemplateName")
      StringAdapter.toJson(writer, customScalarAdapters, value.workTemplateName)

      writer.name("workTemplateFolderPath")
      WorkTemplateFolderPath.obj().list().toJson(writer, customScalarAdapters, value.workTemplateFolderPath)

      writer.name("workTemplateFolderActions")
      PolicyAction_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.workTemplateFolderActions)

      writer.name("workTemplate")
      // A null workTemplate is written as JSON null; otherwise obj() writes an object with its
      // single schemaId key.
      WorkTemplate.obj().nullable().toJson(writer, customScalarAdapters, value.workTemplate)

      writer.name("startTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.startTime)

      writer.name("actualCost")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.actualCost)

      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.duration)

      writer.name("workTime")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.workTime)

      writer.name("fields")
      Field.obj().list().toJson(writer, customScalarAdapters, value.fields)

      writer.name("formInstances")
      // AnyAdapter writes the held value back out as JSON. These three untyped values go through
      // the non-null adapter because they are required on read.
      AnyAdapter.toJson(writer, customScalarAdapters, value.formInstances)

      writer.name("assets")
      AnyAdapter.toJson(writer, customScalarAdapters, value.assets)

      writer.name("multiAssets")
      AnyAdapter.toJson(writer, customScalarAdapters, value.multiAssets)

      writer.name("tasks")
      Task.obj().list().toJson(writer, customScalarAdapters, value.tasks)
    }
  }

  /**
   * Adapts the optional work-template object on the work order. It holds a single optional
   * schemaId, so any object, even {}, parses.
   */
  object WorkTemplate : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplate> {
    val RESPONSE_NAMES: List<String> = listOf(
      "schemaId"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplate {
      var schemaId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> schemaId = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplate(
        schemaId = schemaId
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplate) {
      writer.name("schemaId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaId)
    }
  }

  /**
   * Adapts one entry of the work template's folder path; both id and name are required strings.
   */
  object WorkTemplateFolderPath : Adapter<com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplateFolderPath> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name"
    )

    /**
     * Given [{"id":"f1","name":"Root"},{"id":"f2","name":"Pumps"}], the list adapter calls this
     * method once per element inside obj(), producing two entries in array order.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplateFolderPath {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplateFolderPath(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name")
      )
    }

    /**
     * Writes id, then name. The surrounding braces and array come from the obj() and list()
     * wrappers in WorkOrderDetail.toJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        `value`: com.norrorix.atom.repository.graphql.fragment.WorkOrderDetail.WorkTemplateFolderPath) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
