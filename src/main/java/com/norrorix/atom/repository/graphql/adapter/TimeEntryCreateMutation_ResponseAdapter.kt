/*
 * Converts the JSON response of the time-entry create mutation into TimeEntryCreateMutation
 * objects and back. Data reads the top-level timeEntryCreate object and hands it to
 * TimeEntryCreate, which in turn reads a list of ComputedBudget objects through the obj() and
 * list() wrappers. Each fromJson collects fields into nullable locals and builds the result only
 * after the whole object has been read. Each toJson writes the same fields in a fixed order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TimeEntryCreateMutation

object TimeEntryCreateMutation_ResponseAdapter {
  object ComputedBudget : Adapter<TimeEntryCreateMutation.ComputedBudget> {
    /**
     * Positions in this list are the branch numbers in fromJson, because selectName returns a
     * field's index here. Reordering or inserting names without renumbering the when branches
     * would mix fields up.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "duration", "rate", "restored")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryCreateMutation.ComputedBudget {
      var id: String? = null
      var name: String? = null
      var duration: Long? = null
      var rate: Double? = null
      var restored: Boolean? = null

      // Fields may arrive in any order, and the loop keeps reading until selectName yields an
      // index that has no branch, which ends this object's fields.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // Long is a custom scalar, so its adapter is looked up in customScalarAdapters on each
          // read rather than being fixed in this file.
          2 -> duration = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader,
              customScalarAdapters)
          3 -> rate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> restored = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each required field still null after the loop goes to missingField, which throws instead
      // of returning. A response lacking rate, for example, fails here rather than building a
      // partial budget.
      return TimeEntryCreateMutation.ComputedBudget(
          id = id ?: missingField(reader, "id"),
          name = name ?: missingField(reader, "name"),
          duration = duration ?: missingField(reader, "duration"),
          rate = rate ?: missingField(reader, "rate"),
          restored = restored ?: missingField(reader, "restored")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TimeEntryCreateMutation.ComputedBudget,
    ) {
      // Only names and values are written here; the enclosing object begin and end come from the
      // obj() wrapper that TimeEntryCreate applies.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("duration")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters,
          value.duration)
      writer.name("rate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("restored")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.restored)
    }
  }

  object TimeEntryCreate : Adapter<TimeEntryCreateMutation.TimeEntryCreate> {
    val RESPONSE_NAMES: List<String> = listOf("id", "computedBudgets")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryCreateMutation.TimeEntryCreate {
      var id: String? = null
      var computedBudgets: List<TimeEntryCreateMutation.ComputedBudget>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() brackets each element with object begin and end, and list() reads the
          // surrounding JSON array. An empty array therefore gives an empty list, not a missing
          // field.
          1 -> computedBudgets =
              ComputedBudget.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TimeEntryCreateMutation.TimeEntryCreate(
          id = id ?: missingField(reader, "id"),
          computedBudgets = computedBudgets ?: missingField(reader, "computedBudgets")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TimeEntryCreateMutation.TimeEntryCreate,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("computedBudgets")
      ComputedBudget.obj().list().toJson(writer, customScalarAdapters,
          value.computedBudgets)
    }
  }

  /**
   * Entry point for the response data: it holds the single timeEntryCreate field and nests
   * TimeEntryCreate through obj().
   */
  object Data : Adapter<TimeEntryCreateMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("timeEntryCreate")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeEntryCreateMutation.Data {
      var timeEntryCreate: TimeEntryCreateMutation.TimeEntryCreate? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> timeEntryCreate = TimeEntryCreate.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TimeEntryCreateMutation.Data(
          timeEntryCreate = timeEntryCreate ?: missingField(reader, "timeEntryCreate")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TimeEntryCreateMutation.Data,
    ) {
      writer.name("timeEntryCreate")
      TimeEntryCreate.obj().toJson(writer, customScalarAdapters, value.timeEntryCreate)
    }
  }
}
