/*
 * Describes the highestEndReading query: a single nullable GraphQLFloat root field with no
 * sub-selections, since a scalar has none, fed by the operation variable input.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.Query

/**
 * Field tree of the highestEndReading query, as its document selects it.
 */
public object HighestEndReadingQuerySelections {
  /**
   * The argument definition comes from Query, while its value is bound at run time to the variable
   * named input.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "highestEndReading",
      type = GraphQLFloat.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__highestEndReading_input).value(CompiledVariable("input")).build()
    )).build(),
  )
}
