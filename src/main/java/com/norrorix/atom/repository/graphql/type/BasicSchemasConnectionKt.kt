/*
 * Builds a BasicSchemasConnectionMap by applying the caller's block to a fresh builder that uses
 * this scope's custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderScope

/**
 * Pagination response with basic schemas
 */
inline fun BuilderScope.buildBasicSchemasConnection(block: BasicSchemasConnectionBuilder.() -> Unit):
    BasicSchemasConnectionMap {
      val _builder = BasicSchemasConnectionBuilder(customScalarAdapters)
      _builder.block()
      return _builder.build()
    }
