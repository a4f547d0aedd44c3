package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.Adapters
import com.apollographql.apollo.api.Assertions
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.ReplaceElementMutation

object ReplaceElementMutation_ResponseAdapter {
  public object Data : Adapter<ReplaceElementMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("replaceElement")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ReplaceElementMutation.Data {
      var _replaceElement: Boolean? = null
      while (true) {
        // The when index is the field's position in RESPONSE_NAMES, so the list and the branches
        // must change together.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _replaceElement = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val replaceElement_ = _replaceElement
      // Only a missing value is rejected; missingField raises an error, while false is accepted as
      // a normal result.
      if (replaceElement_ == null) {
        Assertions.missingField(reader, "replaceElement")
      }
      return ReplaceElementMutation.Data(
        replaceElement = replaceElement_
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ReplaceElementMutation.Data
    ) {
      writer.name("replaceElement")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.replaceElement)
    }
  }
}
