/*
 * Describes, as an Apollo compiled selection tree, the shape of the mediaUpdate mutation: one
 * mediaUpdate field, with its argument bound to the operation variable named input, and fifteen
 * child fields of the returned media record. The two user sub-selections feed the media selection,
 * and that selection feeds the public __root, so the lists are built bottom-up. Kotlin initializes
 * object properties in declaration order, so each list must stay declared below the lists it
 * references, or it would see null.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Media
import com.norrorix.atom.repository.graphql.type.MediaType
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.SubjectType
import com.norrorix.atom.repository.graphql.type.User

public object MediaUpdateMutationSelections {
  /**
   * The creator's id and both name parts are all wrapped with notNull(), so each must be present
   * whenever createdBy is returned.
   */
  private val __createdBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Holds the same three fields as __createdBy, but the enclosing updatedBy field is nullable, so
   * the whole user object may be absent; when it is present, these three fields stay non-null.
   */
  private val __updatedBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Only capturedDate, createdDate, updatedDate and updatedBy are nullable here, and every other
   * field is wrapped with notNull(); createdBy's user object is required, while updatedBy's may be
   * missing.
   */
  private val __mediaUpdate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fileExtension",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fileId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "folderId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "parentSubjectId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subjectId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subjectType",
      type = SubjectType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = MediaType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "capturedDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = User.type.notNull()
    ).selections(__createdBy).build(),
    CompiledField.Builder(
      name = "createdDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = User.type
    ).selections(__updatedBy).build()
  )

  /**
   * This is the entry point of the tree. The Media result itself is nullable, and
   * Mutation.__mediaUpdate_input takes its value from the variable input at execution rather than
   * from a literal.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "mediaUpdate",
      type = Media.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__mediaUpdate_input).value(CompiledVariable("input")).build()
    ))
    .selections(__mediaUpdate)
    .build()
  )
}
