/*
 * Builder that keeps KmlExtendedData fields in the inherited __fields map. On build it wraps that
 * map in a KmlExtendedDataMap.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.KmlExtendedDataType_ResponseAdapter

@DataBuilderDsl
class KmlExtendedDataBuilder(
  customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<KmlExtendedDataMap>(customScalarAdapters) {
  /**
   * Goes through the response adapter, unlike key and name, which are stored raw.
   */
  var type: KmlExtendedDataType by BuilderProperty(KmlExtendedDataType_ResponseAdapter)

  /**
   * Reading key or name before it has been assigned throws, because the delegate reads from
   * __fields.
   */
  var key: String by __fields

  var name: String by __fields

  init {
    // Runs at construction, so every built map carries this __typename.
    __typename = "KmlExtendedData"
  }

  override fun build(): KmlExtendedDataMap = KmlExtendedDataMap(__fields)
}
