/*
 * Converts between JSON and the BasicSchemasQuery result types, with one adapter object for each
 * level of nesting. Data holds an optional BasicSchemas, which holds a required count and an
 * optional list of BasicSchema entries. Each fromJson walks the keys of the current JSON object
 * through reader.selectName, keeps each value in a local nullable variable, then builds the model.
 * If a required key never appeared, missingField throws instead. Each toJson writes the same
 * fields back in RESPONSE_NAMES order and hands nested levels to the next adapter.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.BasicSchemasQuery

public object BasicSchemasQuery_ResponseAdapter {
  /**
   * @see BasicSchemasQuery.Data
   */
  public object Data : Adapter<BasicSchemasQuery.Data> {
    /**
     * The position of each name here is the index selectName returns and the branch number in
     * fromJson, so reordering this list means renumbering those branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "basicSchemas"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        BasicSchemasQuery.Data {
      // Starts null, so an absent key and an explicit JSON null both give a Data whose
      // basicSchemas is null; no missingField check is made for it.
      var basicSchemas: BasicSchemasQuery.BasicSchemas? = null

      while (true) {
        // Any result that is not a listed index ends the loop; a key seen twice simply overwrites
        // the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          // The obj() wrapper hands the nested JSON object to the BasicSchemas adapter, and
          // nullable() turns a JSON null into null without calling it.
          0 -> basicSchemas = BasicSchemas.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return BasicSchemasQuery.Data(
              basicSchemas = basicSchemas)
        }

        override fun toJson(
            writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: BasicSchemasQuery.Data) {
        // Only names and values are written here; opening and closing the enclosing object is left
        // to the caller.
        writer.name("basicSchemas")
        BasicSchemas.obj().nullable().toJson(writer, customScalarAdapters, value.basicSchemas)
      }
  }

  /**
   * @see BasicSchemasQuery.BasicSchemas
   */
  public object BasicSchemas : Adapter<BasicSchemasQuery.BasicSchemas> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "totalCount",
        "basicSchemas"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        BasicSchemasQuery.BasicSchemas {
      // totalCount is required: input such as {"basicSchemas": []} leaves it null, so missingField
      // throws below rather than building the object.
      var totalCount: Int? = null
      var basicSchemas: List<BasicSchemasQuery.BasicSchema>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // Only the list itself is wrapped in nullable(); each element goes through the plain
          // BasicSchema.obj() adapter.
          1 -> basicSchemas = BasicSchema.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return BasicSchemasQuery.BasicSchemas(
              totalCount = totalCount ?: missingField(reader, "totalCount"),
              basicSchemas = basicSchemas
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
    `value`: BasicSchemasQuery.BasicSchemas) {
      // Writes the fields in the same order and with the same adapter chains used for reading, so
      // the written JSON has the shape fromJson expects.
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("basicSchemas")
      BasicSchema.obj().list().nullable().toJson(writer, customScalarAdapters, value.basicSchemas)
    }
        }

        /**
         * @see BasicSchemasQuery.BasicSchema
         */
        public object BasicSchema : Adapter<BasicSchemasQuery.BasicSchema> {
          /**
           * Eight recognised keys; indices 0 to 7 match the when branches in fromJson below.
           */
          public val RESPONSE_NAMES: List<String> = listOf(
              "id",
              "name",
              "assetType",
              "colorId",
              "markerId",
              "locationType",
              "isMaterial",
              "isPublished"
          )

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              BasicSchemasQuery.BasicSchema {
                var id: String? = null
            var name: String? = null
            var assetType: String? = null
            var colorId: Int? = null
            var markerId: Int? = null
            var locationType: String? = null
            var isMaterial: Boolean? = null
            var isPublished: Boolean? = null

            // For {"id":"a","colorId":3}, selectName yields 0, then 3, then a non-listed result
            // that ends the loop, leaving the other six variables null.
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> assetType = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> colorId = IntAdapter.fromJson(reader, customScalarAdapters)
                4 -> markerId = IntAdapter.fromJson(reader, customScalarAdapters)
                // locationType and isMaterial use nullable adapters and are passed through
                // unchecked, so either may be absent or null; the other six keys must be present.
                5 -> locationType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> isMaterial = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                7 -> isPublished = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // Required fields are checked in argument order, so in the example above, with several
            // absent, the first to throw is name, before assetType.
            return BasicSchemasQuery.BasicSchema(
                      id = id ?: missingField(reader, "id"),
                      name = name ?: missingField(reader, "name"),
                      assetType = assetType ?: missingField(reader, "assetType"),
                      colorId = colorId ?: missingField(reader, "colorId"),
                      markerId = markerId ?: missingField(reader, "markerId"),
                      locationType = locationType,
                      isMaterial = isMaterial,
                      isPublished = isPublished ?: missingField(reader, "isPublished")
                    )
                  }

                  override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    `value`: BasicSchemasQuery.BasicSchema) {
                    // Writes all eight keys on every call, including locationType and isMaterial
                    // when their values are null.
                    writer.name("id")
                    StringAdapter.toJson(writer, customScalarAdapters, value.id)
                    writer.name("name")
                    StringAdapter.toJson(writer, customScalarAdapters, value.name)
                    writer.name("assetType")
                    StringAdapter.toJson(writer, customScalarAdapters, value.assetType)
                    writer.name("colorId")
                    IntAdapter.toJson(writer, customScalarAdapters, value.colorId)
                    writer.name("markerId")
                    IntAdapter.toJson(writer, customScalarAdapters, value.markerId)
                    writer.name("locationType")
                    NullableStringAdapter.toJson(writer, customScalarAdapters, value.locationType)
                    writer.name("isMaterial")
                    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isMaterial)
                    writer.name("isPublished")
                    BooleanAdapter.toJson(writer, customScalarAdapters, value.isPublished)
                  }
                        }
                      }
