package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The `Int` scalar type represents non-fractional signed whole numeric
 * values. Int can represent values between -(2^31) and 2^31 - 1.
 */
public class GraphQLInt {
  public companion object {
    /**
     * kotlin.Int is 32-bit signed, matching the -(2^31) to 2^31 - 1 range above.
     */
    public val type: CustomScalarType = CustomScalarType(
      name = "Int",
      className = "kotlin.Int"
    )
  }
}
