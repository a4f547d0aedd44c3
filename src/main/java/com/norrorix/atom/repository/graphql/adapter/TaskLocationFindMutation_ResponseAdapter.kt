/*
 * Converts the JSON response of the task-location find mutation into TaskLocationFindMutation
 * objects and back. The Data adapter handles the top-level object and passes its single field to
 * the TaskLocationFind adapter through obj(), which enters and leaves the nested JSON object, so
 * the inner adapter only sees name/value pairs. Both readers collect fields into local nullables
 * in whatever order the keys arrive, and build the result only after the loop ends.
 */
@file:Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RedundantExplicitType")

package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskLocationFindMutation

public object TaskLocationFindMutation_ResponseAdapter {
  public object Data : Adapter<TaskLocationFindMutation.Data> {
    /**
     * The position of each name in this list is the index selectName returns, so the list must
     * stay in step with the when branches below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("taskLocationFind")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationFindMutation.Data {
      var _taskLocationFind: TaskLocationFindMutation.TaskLocationFind? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If the key appears twice, the later value overwrites the earlier one.
          0 -> _taskLocationFind = TaskLocationFindMutation_ResponseAdapter.TaskLocationFind.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField returns Nothing, so a response without taskLocationFind ends in an exception
      // rather than in a Data with a null field.
      return TaskLocationFindMutation.Data(
        taskLocationFind = _taskLocationFind ?: missingField(reader, "taskLocationFind")
      )
    }


    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationFindMutation.Data
    ) {
      writer.name("taskLocationFind")
      TaskLocationFindMutation_ResponseAdapter.TaskLocationFind.obj().toJson(writer, customScalarAdapters, value.taskLocationFind)
    }
  }

  public object TaskLocationFind : Adapter<TaskLocationFindMutation.TaskLocationFind> {
    /**
     * Index 0 is name and 1 is geometry; for example, {"geometry":{...},"name":"A"} is read as
     * index 1 and then index 0, because key order in the JSON does not matter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("name", "geometry")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskLocationFindMutation.TaskLocationFind {
      var _name: String? = null
      // geometry is kept as whatever AnyAdapter yields for the JSON value, and its shape is not
      // checked here.
      var _geometry: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _geometry = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TaskLocationFindMutation.TaskLocationFind(
        name = _name ?: missingField(reader, "name"),
        geometry = _geometry ?: missingField(reader, "geometry")
      )
    }


    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskLocationFindMutation.TaskLocationFind
    ) {
      // Writes name and then geometry without begin or end object calls; the enclosing obj()
      // wrapper supplies the braces.
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("geometry")
      AnyAdapter.toJson(writer, customScalarAdapters, value.geometry)
    }
  }
}
