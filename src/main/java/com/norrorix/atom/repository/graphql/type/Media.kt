/*
 * Names the GraphQL object type Media, and its companion acts as a BuilderFactory that creates a
 * MediaBuilder sharing the given custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class Media {
  companion object : BuilderFactory<MediaBuilder> {
    val type: ObjectType = ObjectType.Builder("Media").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MediaBuilder =
        MediaBuilder(customScalarAdapters)
  }
}
