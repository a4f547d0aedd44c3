/*
 * Describes the relatedFieldDataAutocomplete mutation: a non-null result field, fed by the
 * variable input, that holds a components list. Each component carries a title, an enumeration of
 * strings, a value and a data type. Component fields nest into the components list, which nests
 * into __root, and they are declared in that order so each reference is already initialized.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.RelatedFieldAutocomplete
import com.norrorix.atom.repository.graphql.type.RelatedFieldDataItem
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType

public object RelatedFieldDataAutocompleteMutationSelections {
  /**
   * value is the only nullable leaf. enumeration is [String!]!, so it is always a list, possibly
   * empty, with no null entries.
   */
  private val __components: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "enumeration",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = TaskFieldDataType.type.notNull()
    ).build()
  )

  /**
   * components is [RelatedFieldDataItem!], so the list itself may be null but no element in it may
   * be.
   */
  private val __relatedFieldDataAutocomplete: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "components",
      type = RelatedFieldDataItem.type.notNull().list()
    ).selections(__components).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "relatedFieldDataAutocomplete",
      type = RelatedFieldAutocomplete.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__relatedFieldDataAutocomplete_input).value(CompiledVariable("input")).build()
    ))
    .selections(__relatedFieldDataAutocomplete)
    .build()
  )
}
