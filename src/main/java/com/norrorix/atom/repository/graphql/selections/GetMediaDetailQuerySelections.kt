/*
 * Describes, as a tree of compiled selections, which fields the media detail query reads: one root
 * field, medium, looked up by the id variable, with two nested user objects below it. The Apollo
 * runtime can use this tree to read or write the query's data field by field. Object properties
 * initialize in declaration order, so each nested list is declared before the list that embeds it;
 * moving __medium above __createdBy or __updatedBy would embed a list that is not yet set. __root
 * is the only public entry point.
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
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.SubjectType
import com.norrorix.atom.repository.graphql.type.User

object GetMediaDetailQuerySelections {
  /**
   * Fields read from the user who created the medium. All three are non-null, and the list matches
   * __updatedBy entry for entry.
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
   * Holds the same three fields as __createdBy, but as its own list. The updatedBy field that
   * nests it is nullable, so a medium may come back with no updating user at all.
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
   * Fields of the medium itself. Only capturedDate, createdDate, updatedDate and updatedBy lack
   * notNull, so only these may be absent. createdBy and updatedBy each attach their own nested
   * list through selections.
   */
  private val __medium: List<CompiledSelection> = listOf(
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
   * The root medium field is nullable. Its single argument, defined by Query.__medium_id, takes
   * its value at run time from the query variable named id.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "medium",
      type = Media.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        Query.__medium_id
      ).value(CompiledVariable("id")).build()
    )).selections(__medium).build()
  )
}
