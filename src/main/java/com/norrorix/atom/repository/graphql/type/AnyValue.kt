/*
 * Declares the GraphQL custom scalar AnyValue, represented in Kotlin as kotlin.Any.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class AnyValue {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      name = "AnyValue",
      className = "kotlin.Any"
    )
  }
}
