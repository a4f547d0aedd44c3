/*
 * Converts the response of the element replacement mutation between JSON and its Data object,
 * which wraps one Boolean under the replaceElement key. fromJson requires that key, and toJson
 * writes the same key with the stored flag.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.norrorix.atom.repository.graphql.ReplaceElementMutation

object ReplaceElementMutation_ResponseAdapter {
  public object Data : Adapter<ReplaceElementMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("replaceElement")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ReplaceElementMutation.Data {
      var _replaceElement: Boolean? = null
      // The loop stops at the first selectName result other than 0. If the key appears twice, the
      // last value read is kept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _replaceElement = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val replaceElement_ = _replaceElement
      // Without a replaceElement key, missingField throws instead of returning a Data.
      if (replaceElement_ == null) {
        missingField(reader, "replaceElement")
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
      BooleanAdapter.toJson(writer, customScalarAdapters, value.replaceElement)
    }
  }
}
