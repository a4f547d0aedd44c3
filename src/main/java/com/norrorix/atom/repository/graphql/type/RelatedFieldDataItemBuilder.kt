/*
 * Fills the inherited field map with one RelatedFieldDataItem's fields and wraps that map as the
 * result.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.TaskFieldDataType_ResponseAdapter

@DataBuilderDsl
class RelatedFieldDataItemBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<RelatedFieldDataItemMap>(customScalarAdapters) {
  init {
    __typename = "RelatedFieldDataItem"
  }

  /**
   * Each of these three properties writes into the field map under its own name.
   */
  var title: String by __fields
  var enumeration: List<String> by __fields
  var value: Any? by __fields
  /**
   * dataType goes through the enum's response adapter instead of being stored directly in the map.
   */
  var dataType: TaskFieldDataType by BuilderProperty(TaskFieldDataType_ResponseAdapter)

  override fun build(): RelatedFieldDataItemMap = RelatedFieldDataItemMap(__fields)
}
