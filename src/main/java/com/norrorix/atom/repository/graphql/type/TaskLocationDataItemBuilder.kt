/*
 * Collects the fields of a TaskLocationDataItem into the inherited __fields map and wraps that map
 * in a TaskLocationDataItemMap when build() is called. Plain properties are stored in the map
 * under their own names, while dataType is written through an adapter, and init sets __typename
 * before any field is assigned.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.TaskLocationDataType_ResponseAdapter

@DataBuilderDsl
class TaskLocationDataItemBuilder @PublishedApi internal constructor(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<TaskLocationDataItemMap>(customScalarAdapters) {
  public var title: String? by __fields

  /**
   * Written through the nullable enum response adapter, so the map stores what that adapter writes
   * rather than the enum instance itself; null is accepted.
   */
  public var dataType: TaskLocationDataType? by BuilderProperty(TaskLocationDataType_ResponseAdapter.nullable())

  public var enumeration: List<String?>? by __fields

  public var `value`: Any? by __fields

  init {
    this.__typename = "TaskLocationDataItem"
  }

  override fun build(): TaskLocationDataItemMap = TaskLocationDataItemMap(__fields = __fields)
}
