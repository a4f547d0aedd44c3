/*
 * Describes, as an Apollo compiled selection tree, the response shape of the taskBoundingBox
 * query. There is one root field, which takes the operation's input variable and returns a
 * nullable BoundingBox. Its four coordinates are non-null floats, and the private coordinate list
 * is nested under the public __root.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.BoundingBox
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.Query

public object TaskBoundingBoxQuerySelections {
  /**
   * Must stay above __root because object properties initialize from top to bottom; moved below,
   * it would still be null when __root reads it.
   */
  private val __taskBoundingBox: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "xMin",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "xMax",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "yMin",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "yMax",
      type = GraphQLFloat.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskBoundingBox",
      type = BoundingBox.type
    ).arguments(listOf(
        CompiledArgument.Builder(Query.__taskBoundingBox_input)
          .value(CompiledVariable("input"))
          .build()
      ))
    .selections(__taskBoundingBox)
    .build()
  )
}
