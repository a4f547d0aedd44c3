package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.PolicyAction

/**
 * Reads a PolicyAction from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object PolicyAction_ResponseAdapter : Adapter<PolicyAction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PolicyAction {
    val rawValue = reader.nextString()!!
    return PolicyAction.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PolicyAction,
  ) {
    writer.value(value.rawValue)
  }
}
