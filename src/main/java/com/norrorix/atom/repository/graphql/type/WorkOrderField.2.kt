package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

public fun BuilderScope.buildWorkOrderField(block: WorkOrderFieldBuilder.() -> kotlin.Unit):
    WorkOrderFieldMap {
  val builder = WorkOrderFieldBuilder(customScalarAdapters)
  // The block runs before build(), so its assignments reach the returned map.
  builder.block()
  return builder.build()
}
