/*
 * Builds a MaterialEntryMap through Apollo's data builder DSL. Each property delegates to the
 * shared __fields map, so an assignment stores the value under the property's name, and build()
 * wraps that same map. The Long-scalar dates instead go through BuilderProperty with the adapter
 * resolved for Long.type.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable

@DataBuilderDsl
class MaterialEntryBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<MaterialEntryMap>(customScalarAdapters) {
  /**
   * Runs at construction, so every built map carries the GraphQL type name even when no other
   * field is set.
   */
  init {
    __typename = "MaterialEntry"
  }

  var id: String by __fields

  var workOrderId: String by __fields

  var taskId: String by __fields

  var assetId: String by __fields

  var userId: String? by __fields

  var user: UserMap? by __fields

  // "Long" in this package is the GraphQL scalar type, so the Kotlin type is qualified
  var date: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var amount: Double? by __fields

  var startReading: Double? by __fields

  var endReading: Double? by __fields

  var createdBy: UserMap by __fields

  var updatedBy: UserMap? by __fields

  var createdDate: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var updatedDate: kotlin.Long? by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  /**
   * Fields that were never assigned are simply missing from the resulting map.
   */
  override fun build(): MaterialEntryMap = MaterialEntryMap(__fields)
}
