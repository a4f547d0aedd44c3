/*
 * Declares NestedField as a custom scalar whose Kotlin representation is kotlin.Any.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

public class NestedField {
  companion object {
    public val type: CustomScalarType = CustomScalarType("NestedField", "kotlin.Any")
  }
}
