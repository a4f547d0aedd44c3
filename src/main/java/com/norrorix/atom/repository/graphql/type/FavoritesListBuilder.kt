/*
 * Collects FavoritesList field values into the inherited __fields map, then wraps that map as a
 * FavoritesListMap on build. Plain properties are stored as assigned, while the enum and the Long
 * date fields first pass through response adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteSubjectType_ResponseAdapter

@DataBuilderDsl
class FavoritesListBuilder constructor(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<FavoritesListMap>(customScalarAdapters) {
  /**
   * Reading a property backed by __fields before it is assigned throws, because Kotlin map
   * delegation needs the key to exist.
   */
  var id: kotlin.String by __fields

  var name: kotlin.String by __fields

  var subjectType: FavoriteSubjectType by BuilderProperty(FavoriteSubjectType_ResponseAdapter)

  var favorites: List<FavoriteMap> by __fields

  var createdDate: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var updatedDate: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var createdBy: UserMap by __fields

  init {
    // Setting __typename in init means every built map carries it without the caller assigning it.
    __typename = "FavoritesList"
  }

  /**
   * Fields that were never assigned are absent from the resulting map.
   */
  override fun build(): FavoritesListMap = FavoritesListMap(__fields)
}
