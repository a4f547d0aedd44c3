/*
 * Fills the inherited field map with RelatedFieldAutocomplete fields, then wraps that map as the
 * built result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class RelatedFieldAutocompleteBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<RelatedFieldAutocompleteMap>(customScalarAdapters) {
  init {
    // Set in init so that every map this builder produces carries its type name.
    __typename = "RelatedFieldAutocomplete"
  }

  var components: List<RelatedFieldDataItemMap>? by __fields

  override fun build(): RelatedFieldAutocompleteMap = RelatedFieldAutocompleteMap(__fields)
}
