/*
 * Writes the variables of GetUserGroupTreeQuery as JSON; its single variable "param" is serialized
 * through the UserGroupsTreeConnectionInput input adapter, which obj() wraps so it appears as a
 * nested object.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetUserGroupTreeQuery
import com.norrorix.atom.repository.graphql.type.adapter.UserGroupsTreeConnectionInput_InputAdapter

/** Adapter that knows how to write [GetUserGroupTreeQuery]'s variables as Json. */
public object GetUserGroupTreeQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: com.apollographql.apollo.api.json.JsonWriter,
    value: GetUserGroupTreeQuery,
    customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("param")
    UserGroupsTreeConnectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.param)
  }
}
