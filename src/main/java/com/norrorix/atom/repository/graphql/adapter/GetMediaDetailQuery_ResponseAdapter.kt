/*
 * Converts the JSON response of the media detail query into GetMediaDetailQuery objects and writes
 * those objects back out as JSON. Data reads the top-level "medium" key and hands its object to
 * Medium, which in turn hands "createdBy" and "updatedBy" to CreatedBy and UpdatedBy. Each
 * fromJson collects fields in any key order into local variables, then builds the result once the
 * object ends. Each toJson writes keys in a fixed order but never opens or closes the object
 * itself, so callers go through obj(), which supplies the surrounding braces.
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
import com.norrorix.atom.repository.graphql.GetMediaDetailQuery
import com.norrorix.atom.repository.graphql.type.MediaType
import com.norrorix.atom.repository.graphql.type.SubjectType
import com.norrorix.atom.repository.graphql.type.adapter.MediaType_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.SubjectType_ResponseAdapter

public object GetMediaDetailQuery_ResponseAdapter {
  public object Data : Adapter<GetMediaDetailQuery.Data> {
    /**
     * Position in this list is the number selectName returns, and the when branches below depend
     * on it, so reordering or inserting names means renumbering those branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("medium")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetMediaDetailQuery.Data {
      var _medium: GetMediaDetailQuery.Medium? = null
      // The loop runs until selectName returns something other than a listed index, meaning there
      // are no more known keys in the current object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() adds the nested object's braces, and nullable() lets a JSON null become a null
          // medium; for example, {"medium": null} yields Data(medium = null).
          0 -> _medium =
              Medium.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "medium" never appears, _medium stays null and Data is still built without an error.
      return GetMediaDetailQuery.Data(
        medium = _medium
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetMediaDetailQuery.Data,
    ) {
      writer.name("medium")
      // This goes through the same obj().nullable() chain as reading, so a null medium is written
      // as a JSON null instead of an object.
      Medium.obj().nullable().toJson(writer, customScalarAdapters, value.medium)
    }
  }

  public object Medium : Adapter<GetMediaDetailQuery.Medium> {
    /**
     * Index order here has to match the numbered branches in fromJson below; for example,
     * "subjectType" is 7 and goes to SubjectType_ResponseAdapter.
     */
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

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetMediaDetailQuery.Medium {
      // Every local starts null so that, after the loop, a field the response left out can be told
      // apart from one that was read.
      var _id: String? = null
      var _name: String? = null
      var _fileExtension: String? = null
      var _fileId: String? = null
      var _folderId: String? = null
      var _parentSubjectId: String? = null
      var _subjectId: String? = null
      var _subjectType: SubjectType? = null
      var _type: MediaType? = null
      var _capturedDate: Long? = null
      var _description: String? = null
      var _createdBy: GetMediaDetailQuery.CreatedBy? = null
      var _createdDate: Long? = null
      var _updatedDate: Long? = null
      var _updatedBy: GetMediaDetailQuery.UpdatedBy? = null
      // Keys can come in any order. If a key appears twice, the second value replaces the first
      // because the branch assigns again.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _fileExtension = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _fileId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _folderId = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _parentSubjectId = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _subjectId = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _subjectType = SubjectType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          8 -> _type = MediaType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // The Long scalar is read through whatever adapter the caller registered in
          // customScalarAdapters, not a built-in one. The same lookup is used for createdDate and
          // updatedDate.
          9 -> _capturedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          10 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          // createdBy uses obj() without nullable(), so a JSON null here is not accepted as a
          // value, while updatedBy on index 14 allows one.
          11 -> _createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
          12 -> _createdDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          13 -> _updatedDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().fromJson(reader, customScalarAdapters)
          14 -> _updatedBy = UpdatedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field except capturedDate, createdDate, updatedDate and updatedBy is required. If,
      // say, "description" never arrived, missingField throws after the whole object has been read
      // and no Medium is built.
      return GetMediaDetailQuery.Medium(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name"),
        fileExtension = _fileExtension ?: missingField(reader, "fileExtension"),
        fileId = _fileId ?: missingField(reader, "fileId"),
        folderId = _folderId ?: missingField(reader, "folderId"),
        parentSubjectId = _parentSubjectId ?: missingField(reader, "parentSubjectId"),
        subjectId = _subjectId ?: missingField(reader, "subjectId"),
        subjectType = _subjectType ?: missingField(reader, "subjectType"),
        type = _type ?: missingField(reader, "type"),
        capturedDate = _capturedDate,
        description = _description ?: missingField(reader, "description"),
        createdBy = _createdBy ?: missingField(reader, "createdBy"),
        createdDate = _createdDate,
        updatedDate = _updatedDate,
        updatedBy = _updatedBy
      )
    }

    /**
     * Writes keys in the same order as RESPONSE_NAMES. Optional values go through nullable()
     * adapters and are written as JSON null instead of being left out.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetMediaDetailQuery.Medium,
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
      SubjectType_ResponseAdapter.toJson(writer, customScalarAdapters, value.subjectType)
      writer.name("type")
      MediaType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("capturedDate")
      // This needs an adapter for the Long scalar in customScalarAdapters, just as reading does,
      // so the same registration covers both directions.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.capturedDate)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("createdBy")
      // createdBy is written with the same non-null adapter chain used to read it, because Medium
      // always holds one.
      CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("createdDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.createdDate)
      writer.name("updatedDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).nullable().toJson(writer,
          customScalarAdapters, value.updatedDate)
      writer.name("updatedBy")
      // A null updatedBy is written as JSON null through nullable().
      UpdatedBy.obj().nullable().toJson(writer, customScalarAdapters,
          value.updatedBy)
    }
  }

  /**
   * Reads and writes the creator object nested under "createdBy". All three of its fields are
   * required.
   */
  public object CreatedBy : Adapter<GetMediaDetailQuery.CreatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "lastName", "firstName")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetMediaDetailQuery.CreatedBy {
      var _id: String? = null
      var _lastName: String? = null
      var _firstName: String? = null
      // Same pattern as Medium: loop until there are no more known keys, and let a repeated key
      // overwrite the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If any of id, lastName or firstName is absent, missingField throws, and that failure comes
      // up through Medium.fromJson.
      return GetMediaDetailQuery.CreatedBy(
        id = _id ?: missingField(reader, "id"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        firstName = _firstName ?: missingField(reader, "firstName")
      )
    }

    /**
     * Like the other toJson methods, this writes only name/value pairs; the object braces come
     * from the obj() wrapper at the call site.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetMediaDetailQuery.CreatedBy,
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
   * Has the same shape and rules as CreatedBy but produces GetMediaDetailQuery.UpdatedBy.
   * Nullability for the whole object is handled by Medium, not here.
   */
  public object UpdatedBy : Adapter<GetMediaDetailQuery.UpdatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "lastName", "firstName")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetMediaDetailQuery.UpdatedBy {
      var _id: String? = null
      var _lastName: String? = null
      var _firstName: String? = null
      // Unknown keys never reach a branch, because the loop stops as soon as selectName gives no
      // listed index.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three fields are required once an updatedBy object is present, even though the object
      // itself may be null in Medium.
      return GetMediaDetailQuery.UpdatedBy(
        id = _id ?: missingField(reader, "id"),
        lastName = _lastName ?: missingField(reader, "lastName"),
        firstName = _firstName ?: missingField(reader, "firstName")
      )
    }

    /**
     * Output order is id, lastName, firstName, matching RESPONSE_NAMES, so anything reading these
     * fields by position in the output relies on this sequence.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetMediaDetailQuery.UpdatedBy,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
    }
  }
}
