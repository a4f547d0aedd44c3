/*
 * Converts the JSON response of SearchQuery into its Kotlin model objects and back. Data reads the
 * optional top-level search object and hands it to Search. Search reads __typename, rewinds the
 * buffered object, and lets the BaseSearchResults fragment adapter read the same fields again.
 * Writing mirrors this: the fragment's fields go straight after __typename, not under a nested
 * key.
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
import com.norrorix.atom.repository.graphql.SearchQuery
import com.norrorix.atom.repository.graphql.fragment.BaseSearchResultsImpl_ResponseAdapter

object SearchQuery_ResponseAdapter {
  object Data : Adapter<SearchQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "search"
    )

    /**
     * Reads fields until selectName gives an index other than 0, so names outside RESPONSE_NAMES
     * end the loop. A JSON null or absent search leaves _search null, and Data is built with that
     * null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Data {
      var _search: SearchQuery.Search? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object before Search sees it; Search depends on this, because
          // its reader.rewind() needs a buffered object to replay.
          0 -> _search = Search.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchQuery.Data(
        _search
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchQuery.Data,
    ) {
      writer.name("search")
      // The same buffered, nullable chain as reading, so a null search is written as JSON null.
      Search.obj(true).nullable().toJson(writer, customScalarAdapters, value.search)
    }
  }

  object Search : Adapter<SearchQuery.Search> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * Takes __typename in a first pass, then replays the object for the fragment, so the fragment
     * adapter sees every field of the object, not only what is left after __typename.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Search {
      var __typename: String? = null
      while (true) {
        if (reader.selectName(RESPONSE_NAMES) == 0) {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        } else  {
          break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // Must run after the rewind; called before it, the fragment adapter would start at the end
      // of the object.
      val baseSearchResults = BaseSearchResultsImpl_ResponseAdapter.BaseSearchResults.fromJson(reader, customScalarAdapters)
      // missingField throws when __typename was never read, so a Search without a type name is
      // never built.
      return SearchQuery.Search(
        __typename = __typename ?: missingField(reader, "__typename"),
        baseSearchResults = baseSearchResults
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchQuery.Search,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment fields into the object already open for __typename, which matches how
      // fromJson reads them from one object.
      BaseSearchResultsImpl_ResponseAdapter.BaseSearchResults.toJson(writer, customScalarAdapters, value.baseSearchResults)
    }
  }
}
