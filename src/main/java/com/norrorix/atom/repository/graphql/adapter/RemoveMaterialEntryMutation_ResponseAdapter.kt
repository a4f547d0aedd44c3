/*
 * Converts the response of the material-entry removal mutation between JSON and its Data object,
 * which holds a single Boolean read from the materialEntryDelete key. Reading requires that key to
 * be present, and writing emits it back under the same name, so output from toJson can be read
 * again by fromJson.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.RemoveMaterialEntryMutation

object RemoveMaterialEntryMutation_ResponseAdapter {
  public object Data : Adapter<RemoveMaterialEntryMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("materialEntryDelete")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RemoveMaterialEntryMutation.Data {
      var _materialEntryDelete: Boolean? = null
      // Each pass asks selectName for the next key in RESPONSE_NAMES. Index 0 stores the Boolean,
      // and any other result leaves the loop with whatever was read so far.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _materialEntryDelete = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val materialEntryDelete_ = _materialEntryDelete
      // A response object lacking materialEntryDelete makes missingField throw, so no Data is
      // built with an unknown result.
      if (materialEntryDelete_ == null) {
        missingField(reader, "materialEntryDelete")
      }
      return RemoveMaterialEntryMutation.Data(
        materialEntryDelete = materialEntryDelete_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RemoveMaterialEntryMutation.Data
    ) {
      writer.name("materialEntryDelete")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.materialEntryDelete)
    }
  }
}
