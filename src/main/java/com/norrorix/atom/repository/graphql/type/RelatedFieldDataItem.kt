/*
 * Names the RelatedFieldDataItem GraphQL object type and acts as the factory for its builders,
 * each using the caller's scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class RelatedFieldDataItem {
  companion object : BuilderFactory<RelatedFieldDataItemBuilder> {
    val type: ObjectType = ObjectType.Builder("RelatedFieldDataItem").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters) =
        RelatedFieldDataItemBuilder(customScalarAdapters)
  }
}
