/*
 * Describes the assetsPolygonDownloadSize query: the root field takes the "input" variable and
 * nests three count fields, each read as the schema's Long scalar.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AssetsPolygonDownloadSize
import com.norrorix.atom.repository.graphql.type.Query

public object AssetsPolygonDownloadSizeQuerySelections {
  /**
   * bytes, assetCount and subItemCount are each non-null, so a returned size object must carry all
   * three. The type is named by its full package path to keep it apart from Kotlin's own Long.
   */
  private val assetsPolygonDownloadSize: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bytes",
      type = com.norrorix.atom.repository.graphql.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assetCount",
      type = com.norrorix.atom.repository.graphql.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subItemCount",
      type = com.norrorix.atom.repository.graphql.type.Long.type.notNull()
    ).build()
  )

  /**
   * The size object itself is nullable, so the whole result may be null even though its fields may
   * not.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetsPolygonDownloadSize",
      type = AssetsPolygonDownloadSize.type
    ).arguments(listOf(
        CompiledArgument.Builder(Query.__assetsPolygonDownloadSize_input)
          .value(CompiledVariable("input"))
          .build()
      )).selections(assetsPolygonDownloadSize).build()
  )
}
