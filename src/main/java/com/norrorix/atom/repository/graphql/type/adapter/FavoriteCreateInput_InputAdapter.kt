/*
 * Writes a FavoriteCreateInput as the fields of an already-open JSON object. Four required keys
 * come in a fixed order (userId, subjectId, subjectType, subjectName), and listIds follows only
 * when it is Present. The subjectType enum is delegated to FavoriteSubjectType_ResponseAdapter,
 * which emits its rawValue string.
 */
package com.norrorix.atom.repository.graphql.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.norrorix.atom.repository.graphql.type.FavoriteCreateInput

/**
 * Writes a FavoriteCreateInput field by field; Absent optional fields are left out. Input types
 * are never read.
 */
object FavoriteCreateInput_InputAdapter : Adapter<FavoriteCreateInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FavoriteCreateInput {
    // Always throws, so this adapter can serialize values but can never parse a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FavoriteCreateInput,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("subjectId")
    StringAdapter.toJson(writer, customScalarAdapters, value.subjectId)
    writer.name("subjectType")
    FavoriteSubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)
    writer.name("subjectName")
    StringAdapter.toJson(writer, customScalarAdapters, value.subjectName)
    // Present(null) sends an explicit "listIds": null, while Absent sends no key at all, so the
    // two cases produce different JSON.
    if (value.listIds is Optional.Present) {
      writer.name("listIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.listIds)
    }
  }
}
