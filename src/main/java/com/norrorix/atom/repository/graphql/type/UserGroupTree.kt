/*
 * Exposes the UserGroupTree object type. Its companion creates builders for that type, bound to
 * the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class UserGroupTree {
  companion object : BuilderFactory<UserGroupTreeBuilder> {
    val type: ObjectType = ObjectType.Builder("UserGroupTree").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UserGroupTreeBuilder =
        UserGroupTreeBuilder(customScalarAdapters)
  }
}
