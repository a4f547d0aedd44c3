/*
 * Builds a TaskSubField map: matchValue and nestedField are stored in the shared __fields map
 * under their own names, the type name is set at construction, and build wraps the map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class TaskSubFieldBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskSubFieldMap>(customScalarAdapters) {
  private val matchValueDelegate: MutableMap<String, Any?> = __fields

  private val nestedFieldDelegate: MutableMap<String, Any?> = __fields

  init {
    __typename = "TaskSubField"
  }

  /**
   * Typed Any?, so any value, null included, is stored as given, but reading it before it is
   * assigned throws NoSuchElementException.
   */
  public var matchValue: Any? by matchValueDelegate

  public var nestedField: Any? by nestedFieldDelegate

  override fun build(): TaskSubFieldMap = TaskSubFieldMap(__fields)
}
