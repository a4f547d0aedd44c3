package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The `Float` scalar type represents signed double-precision fractional
 * values.
 */
public class GraphQLFloat {
  public companion object {
    /**
     * GraphQL Float is double precision, hence kotlin.Double rather than Float.
     */
    public val type: CustomScalarType = CustomScalarType(
      name = "Float",
      className = "kotlin.Double"
    )
  }
}
