/*
 * Turns the JSON result of the mediaUpdate mutation into MediaUpdateMutation model objects, and
 * writes those objects back out as JSON. Data reads the top-level mediaUpdate field and hands its
 * object to MediaUpdate. MediaUpdate in turn hands the createdBy and updatedBy objects to
 * CreatedBy and UpdatedBy. Each fromJson collects field values into local variables as the reader
 * walks the object's names, then checks the required fields and builds the model; each toJson
 * writes the same names in RESPONSE_NAMES order. In this file the nested adapters are only used
 * through obj(), which opens and closes the JSON object around their name-by-name reading and
 * writing.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.MediaUpdateMutation
import com.norrorix.atom.repository.graphql.type.MediaType
import com.norrorix.atom.repository.graphql.type.SubjectType
import com.norrorix.atom.repository.graphql.type.adapter.MediaType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.SubjectType_ResponseAdapter

public object MediaUpdateMutation_ResponseAdapter {
  /**
   * Reads and writes the person record nested under createdBy; all three of its fields are
   * required strings.
   */
  public object CreatedBy : Adapter<MediaUpdateMutation.CreatedBy> {
    /**
     * A name's position in this list is the index that selectName returns, so the list must match
     * the branches in fromJson: "lastName" is 1 and is stored in lastName.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "lastName",
      "firstName",
    )

    /**
     * Expects the reader to be inside the object already, since obj() handles the braces; it
     * returns only when every field is present, and otherwise missingField throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediaUpdateMutation.CreatedBy {
      var id: String? = null
      var lastName: String? = null
      var firstName: String? = null
      // Loops until selectName gives a result with no branch, which ends the object; if a name
      // appears twice, the later value overwrites the earlier one.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws, so the checks run in order and the first absent field is the one
      // reported: with only lastName present, the error names "id".
      if (id == null) {
        missingField(reader, "id")
      }
      if (lastName == null) {
        missingField(reader, "lastName")
      }
      if (firstName == null) {
        missingField(reader, "firstName")
      }
      return MediaUpdateMutation.CreatedBy(
        id = id,
        lastName = lastName,
        firstName = firstName
      )
    }

    /**
     * Writes the fields in a fixed order without opening an object itself, so the caller or obj()
     * must already have begun one.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MediaUpdateMutation.CreatedBy
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
    }
  }

  /**
   * Same fields and checks as CreatedBy, but it builds the UpdatedBy model type that MediaUpdate
   * uses for updatedBy.
   */
  public object UpdatedBy : Adapter<MediaUpdateMutation.UpdatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "lastName",
      "firstName",
    )

    /**
     * Reads exactly as CreatedBy.fromJson does; a change to one field list has to be made in both
     * adapters to keep them in step.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediaUpdateMutation.UpdatedBy {
      var id: String? = null
      var lastName: String? = null
      var firstName: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (id == null) {
        missingField(reader, "id")
      }
      if (lastName == null) {
        missingField(reader, "lastName")
      }
      if (firstName == null) {
        missingField(reader, "firstName")
      }
      return MediaUpdateMutation.UpdatedBy(
        id = id,
        lastName = lastName,
        firstName = firstName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MediaUpdateMutation.UpdatedBy
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
    }
  }

  /**
   * Adapter for the mediaUpdate payload, with fifteen names whose list positions 0 to 14 are the
   * branch numbers in fromJson.
   */
  public object MediaUpdate : Adapter<MediaUpdateMutation.MediaUpdate> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "fileExtension",
      "fileId",
      "folderId",
      "parentSubjectId",
      "subjectId",
      "subjectType",
      "type",
      "capturedDate",
      "description",
      "createdBy",
      "createdDate",
      "updatedDate",
      "updatedBy",
    )

    /**
     * Each index from selectName picks the adapter for that field: for example, index 7
     * ("subjectType") is parsed by SubjectType_ResponseAdapter, and index 11 by CreatedBy through
     * obj().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediaUpdateMutation.MediaUpdate {
      var id: String? = null
      var name: String? = null
      var fileExtension: String? = null
      var fileId: String? = null
      var folderId: String? = null
      var parentSubjectId: String? = null
      var subjectId: String? = null
      var subjectType: SubjectType? = null
      var type: MediaType? = null
      var capturedDate: Long? = null
      var description: String? = null
      var createdBy: MediaUpdateMutation.CreatedBy? = null
      var createdDate: Long? = null
      var updatedDate: Long? = null
      var updatedBy: MediaUpdateMutation.UpdatedBy? = null
      // Any selectName result outside 0..14 falls to else and stops the loop.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> fileExtension = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> fileId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> folderId = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> parentSubjectId = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> subjectId = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> subjectType = SubjectType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          8 -> type = MediaType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // capturedDate is a custom scalar, so its adapter is looked up in customScalarAdapters
          // by the schema type Long.type on each call; nullable() turns a JSON null into null
          // instead of passing it to that adapter.
          9 -> capturedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          10 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          // createdBy goes through obj() without nullable(), so the nested object is required,
          // whereas updatedBy below accepts null.
          11 -> createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          12 -> createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          13 -> updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          14 -> updatedBy = UpdatedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only fields read without nullable() are checked here; a missing capturedDate, createdDate,
      // updatedDate or updatedBy just leaves that property null. Eleven fields are checked, in
      // declaration order.
      if (id == null) {
        missingField(reader, "id")
      }
      if (name == null) {
        missingField(reader, "name")
      }
      if (fileExtension == null) {
        missingField(reader, "fileExtension")
      }
      if (fileId == null) {
        missingField(reader, "fileId")
      }
      if (folderId == null) {
        missingField(reader, "folderId")
      }
      if (parentSubjectId == null) {
        missingField(reader, "parentSubjectId")
      }
      if (subjectId == null) {
        missingField(reader, "subjectId")
      }
      if (subjectType == null) {
        missingField(reader, "subjectType")
      }
      if (type == null) {
        missingField(reader, "type")
      }
      // description is checked even though it comes after the optional capturedDate, because it is
      // read with the plain StringAdapter.
      if (description == null) {
        missingField(reader, "description")
      }
      if (createdBy == null) {
        missingField(reader, "createdBy")
      }
      return MediaUpdateMutation.MediaUpdate(
        id = id,
        name = name,
        fileExtension = fileExtension,
        fileId = fileId,
        folderId = folderId,
        parentSubjectId = parentSubjectId,
        subjectId = subjectId,
        subjectType = subjectType,
        type = type,
        capturedDate = capturedDate,
        description = description,
        createdBy = createdBy,
        createdDate = createdDate,
        updatedDate = updatedDate,
        updatedBy = updatedBy
      )
    }

    /**
     * Writes all fifteen names in RESPONSE_NAMES order, including optional ones; a null optional
     * value is written by nullable() as JSON null rather than being left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MediaUpdateMutation.MediaUpdate
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("fileExtension")
      StringAdapter.toJson(writer, customScalarAdapters, value.fileExtension)
      writer.name("fileId")
      StringAdapter.toJson(writer, customScalarAdapters, value.fileId)
      writer.name("folderId")
      StringAdapter.toJson(writer, customScalarAdapters, value.folderId)
      writer.name("parentSubjectId")
      StringAdapter.toJson(writer, customScalarAdapters, value.parentSubjectId)
      writer.name("subjectId")
      StringAdapter.toJson(writer, customScalarAdapters, value.subjectId)
      writer.name("subjectType")
      // The enum fields subjectType and type are written by their own generated type adapters,
      // just as they are read.
      SubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)
      writer.name("type")
      MediaType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("capturedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.capturedDate)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("createdBy")
      // createdBy is written through obj() with no null handling, unlike updatedBy, which matches
      // how fromJson reads it.
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("createdDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.createdDate)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer, customScalarAdapters, value.updatedDate)
      writer.name("updatedBy")
      UpdatedBy.obj().nullable().toJson(writer, customScalarAdapters, value.updatedBy)
    }
  }

  /**
   * Top-level adapter for the mutation's data object, and the entry point that calls MediaUpdate.
   */
  public object Data : Adapter<MediaUpdateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "mediaUpdate",
    )

    /**
     * There is no missingField check here, so if mediaUpdate is absent or null the result is a
     * Data whose mediaUpdate is null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediaUpdateMutation.Data {
      var mediaUpdate: MediaUpdateMutation.MediaUpdate? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() returns null for a JSON null; otherwise obj() opens the nested object,
          // calls MediaUpdate.fromJson and closes it.
          0 -> mediaUpdate = MediaUpdate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediaUpdateMutation.Data(
        mediaUpdate = mediaUpdate
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MediaUpdateMutation.Data
    ) {
      writer.name("mediaUpdate")
      // Mirrors fromJson: a null mediaUpdate is written as JSON null under the same name.
      MediaUpdate.obj().nullable().toJson(writer, customScalarAdapters, value.mediaUpdate)
    }
  }
}
