/*
 * Builds a BasicTaskMap by running the caller's block on a new BasicTaskBuilder with this scope's
 * adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Basic task
 */
inline fun BuilderScope.buildBasicTask(block: BasicTaskBuilder.() -> Unit): BasicTaskMap {
      val _builder = BasicTaskBuilder(customScalarAdapters)
      _builder.block()
      return _builder.build()
    }
