/*
 * Collects name and geometry for a TaskLocationFind into __fields, with __typename set at
 * construction, and wraps that map on build().
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskLocationFindBuilder @PublishedApi internal constructor(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskLocationFindMap>(customScalarAdapters) {
  /**
   * The type is non-null but the value lives in the map, so reading it before it is set throws
   * NoSuchElementException.
   */
  public var name: String by __fields

  public var geometry: Any by __fields

  init {
    this.__typename = "TaskLocationFind"
  }

  override fun build(): TaskLocationFindMap = TaskLocationFindMap(__fields = __fields)
}
