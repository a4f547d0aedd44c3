/*
 * Declares the Long custom scalar, mapped to kotlin.Long on the client.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class Long {
  companion object {
    val type: CustomScalarType = CustomScalarType("Long", "kotlin.Long")
  }
}
