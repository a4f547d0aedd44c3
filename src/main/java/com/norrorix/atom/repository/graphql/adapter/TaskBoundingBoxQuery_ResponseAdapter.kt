/*
 * Converts the JSON response of TaskBoundingBoxQuery into model objects and back. Data reads the
 * optional taskBoundingBox object and passes it to TaskBoundingBox, which reads four required
 * doubles giving the box's x and y limits. Reading accepts the four names in any order. Writing
 * always emits xMin, xMax, yMin, yMax in that order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.TaskBoundingBoxQuery

object TaskBoundingBoxQuery_ResponseAdapter {
  object Data : Adapter<TaskBoundingBoxQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "taskBoundingBox"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskBoundingBoxQuery.Data {
      // Null when the response has no box or gives JSON null; the caller must deal with the null
      // Data field.
      var _taskBoundingBox: TaskBoundingBoxQuery.TaskBoundingBox? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unbuffered obj() is enough because TaskBoundingBox reads the object only once and
          // never rewinds.
          0 -> _taskBoundingBox = TaskBoundingBox.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return TaskBoundingBoxQuery.Data(
        _taskBoundingBox
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskBoundingBoxQuery.Data,
    ) {
      writer.name("taskBoundingBox")
      TaskBoundingBox.obj().nullable().toJson(writer, customScalarAdapters, value.taskBoundingBox)
    }
  }

  object TaskBoundingBox : Adapter<TaskBoundingBoxQuery.TaskBoundingBox> {
    val RESPONSE_NAMES: List<String> = listOf(
      "xMin", "xMax", "yMin", "yMax"
    )

    /**
     * For example, {"xMin":1.5,"xMax":4.0,"yMin":-2.0,"yMax":3.0} sets branches 0 to 3 and builds
     * TaskBoundingBox(1.5, 4.0, -2.0, 3.0). The same JSON in a different key order gives the same
     * result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TaskBoundingBoxQuery.TaskBoundingBox {
      var _xMin: Double? = null
      var _xMax: Double? = null
      var _yMin: Double? = null
      var _yMax: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _xMin = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _xMax = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _yMin = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _yMax = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Positional arguments follow RESPONSE_NAMES order. If any of the four limits is absent, for
      // instance yMax, missingField throws, so a partial box is never built.
      return TaskBoundingBoxQuery.TaskBoundingBox(
        _xMin ?: missingField(reader, "xMin"),
        _xMax ?: missingField(reader, "xMax"),
        _yMin ?: missingField(reader, "yMin"),
        _yMax ?: missingField(reader, "yMax")
      )
    }

    /**
     * Writes the limits with DoubleAdapter in the same order as RESPONSE_NAMES, so reading the
     * output back gives the same four values.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TaskBoundingBoxQuery.TaskBoundingBox,
    ) {
      writer.name("xMin")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.xMin)
      writer.name("xMax")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.xMax)
      writer.name("yMin")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.yMin)
      writer.name("yMax")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.yMax)
    }
  }
}
