/*
 * Names the WorkPreferences GraphQL object type and lets callers get builders for it through the
 * companion object.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class WorkPreferences {
  companion object : BuilderFactory<WorkPreferencesBuilder> {
    val type: ObjectType = ObjectType.Builder("WorkPreferences").build()

    /**
     * Returns a new builder on every call and passes the adapters through unchanged.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): WorkPreferencesBuilder =
        WorkPreferencesBuilder(customScalarAdapters)
  }
}
