/*
 * Builds a FavoriteMap field by field: each property stores its value in the inherited __fields
 * map under the property's name, and build wraps that map. Plain fields go in as given, while
 * subjectType and createdDate pass through response adapters first. Reading a property before it
 * has been set fails, because the map delegate finds no key for it.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.FavoriteSubjectType_ResponseAdapter

@DataBuilderDsl
class FavoriteBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder<FavoriteMap>(customScalarAdapters) {
  private val idDelegate = __fields

  var id: String by idDelegate

  private val subjectIdDelegate = __fields

  var subjectId: String by subjectIdDelegate

  private val subjectTypeDelegate = BuilderProperty<com.norrorix.atom.repository.graphql.type.FavoriteSubjectType>(FavoriteSubjectType_ResponseAdapter)

  var subjectType: com.norrorix.atom.repository.graphql.type.FavoriteSubjectType by subjectTypeDelegate

  private val subjectNameDelegate = __fields

  var subjectName: String by subjectNameDelegate

  private val dataDelegate = __fields

  var `data`: com.norrorix.atom.repository.graphql.type.FavoriteDataMap by dataDelegate

  private val createdDateDelegate = BuilderProperty<kotlin.Long>(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var createdDate: kotlin.Long by createdDateDelegate

  private val createdByDelegate = __fields

  var createdBy: com.norrorix.atom.repository.graphql.type.UserMap by createdByDelegate

  init {
    // Sets the typename key so the built map identifies itself as a Favorite object.
    __typename = "Favorite"
  }

  override fun build(): FavoriteMap = FavoriteMap(__fields)
}
