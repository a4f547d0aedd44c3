package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * The `ID` scalar type represents a unique identifier, often used to
 * refetch an object or as key for a cache. The ID type appears in a JSON
 * response as a String; however, it is not intended to be human-readable.
 */
public class GraphQLID {
  public companion object {
    /**
     * Mapped to kotlin.String to match how IDs appear in JSON, so treat values as opaque.
     */
    public val type: CustomScalarType = CustomScalarType(
      name = "ID",
      className = "kotlin.String"
    )
  }
}
