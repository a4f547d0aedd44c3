/*
 * Declares the TaskLocationAutocomplete GraphQL object type; its companion is the BuilderFactory
 * that hands out TaskLocationAutocompleteBuilder instances.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class TaskLocationAutocomplete {
  companion object : BuilderFactory<TaskLocationAutocompleteBuilder> {
    /**
     * This name string matches the __typename that the builder sets in its init block.
     */
    val type: ObjectType = ObjectType.Builder(name =
        "TaskLocationAutocomplete").build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters):
        TaskLocationAutocompleteBuilder = TaskLocationAutocompleteBuilder(customScalarAdapters)
  }
}
