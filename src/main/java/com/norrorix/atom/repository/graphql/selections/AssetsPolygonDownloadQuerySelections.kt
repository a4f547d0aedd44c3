/*
 * Describes the assetsPolygonDownload query as one root field that takes the "input" variable and
 * returns a nullable list of non-null AnyValue items. As a scalar list it has no nested selection,
 * so __root is the only list here.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.Query

public object AssetsPolygonDownloadQuerySelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetsPolygonDownload",
      type = AnyValue.type.notNull().list()
    ).arguments(listOf(
        CompiledArgument.Builder(Query.__assetsPolygonDownload_input)
          .value(CompiledVariable("input"))
          .build()
      )).build()
  )
}
