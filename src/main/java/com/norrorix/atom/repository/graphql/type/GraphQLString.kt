package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The `String` scalar type represents textual data, represented as UTF-8
 * character sequences. The String type is most often used by GraphQL to
 * represent free-form human-readable text.
 */
public class GraphQLString {
  public companion object {
    /**
     * Shares kotlin.String with ID, so Kotlin types cannot tell the two scalars apart.
     */
    public val type: CustomScalarType = CustomScalarType(
      name = "String",
      className = "kotlin.String"
    )
  }
}
