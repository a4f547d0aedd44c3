/*
 * Builds a TaskLocationItemMap by storing id and name in the inherited __fields map, which build
 * then wraps as the result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class TaskLocationItemBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<TaskLocationItemMap>(customScalarAdapters) {
  init {
    // Set in init so every built map carries this typename even when the block sets nothing.
    __typename = "TaskLocationItem"
  }

  public var id: String by __fields

  public var name: String by __fields

  override fun build(): TaskLocationItemMap = TaskLocationItemMap(__fields)
}
