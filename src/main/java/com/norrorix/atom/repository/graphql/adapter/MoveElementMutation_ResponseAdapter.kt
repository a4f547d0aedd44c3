/*
 * Converts this mutation's response data between JSON and its Data object, which carries one
 * Boolean named moveElement. fromJson scans the object's keys for that name and insists it was
 * present, and toJson writes the flag back under the same key.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.MoveElementMutation

object MoveElementMutation_ResponseAdapter {
  public object Data : Adapter<MoveElementMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("moveElement")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MoveElementMutation.Data {
      var _moveElement: Boolean? = null
      while (true) {
        // selectName returns 0 for the one listed key, and any other result ends the loop. A
        // repeated key simply overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _moveElement = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val moveElement_ = _moveElement
      // If the key never appeared, missingField throws. Parsing fails instead of producing a Data
      // without its flag.
      if (moveElement_ == null) {
        missingField(reader, "moveElement")
      }
      return MoveElementMutation.Data(
        moveElement = moveElement_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MoveElementMutation.Data
    ) {
      writer.name("moveElement")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.moveElement)
    }
  }
}
