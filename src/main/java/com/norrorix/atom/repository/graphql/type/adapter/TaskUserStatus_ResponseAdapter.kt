/*
 * Converts TaskUserStatus between the enum and its JSON string form. The user status update input
 * reuses toJson here to write its status field.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.norrorix.atom.repository.graphql.type.TaskUserStatus

/**
 * Reads a TaskUserStatus from its raw string (an unknown value becomes UNKNOWN__) and writes its
 * rawValue.
 */
object TaskUserStatus_ResponseAdapter : Adapter<TaskUserStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TaskUserStatus {
    // A JSON null makes the !! throw before safeValueOf runs, so a null status surfaces as an
    // exception.
    val rawValue = reader.nextString()!!
    return TaskUserStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaskUserStatus,
  ) {
    writer.value(value.rawValue)
  }
}
