/*
 * Collects KmlLayer field values in the inherited __fields map through delegated properties, then
 * wraps that map in a KmlLayerMap on build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.apollographql.apollo.api.nullable
import com.norrorix.atom.repository.graphql.type.adapter.ClientType_ResponseAdapter

@DataBuilderDsl
class KmlLayerBuilder(customScalarAdapters: CustomScalarAdapters) :
    ObjectBuilder<KmlLayerMap>(customScalarAdapters) {
  var id: String by __fields

  var name: String by __fields

  var markerId: Int by __fields

  var url: String by __fields

  /**
   * Goes through the Long custom scalar adapter made nullable, so null is accepted as a value.
   */
  var pollingInterval: kotlin.Long? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type).nullable())

  var suppressInfoWindows: Boolean by __fields

  var extendedData: List<KmlExtendedDataMap> by __fields

  /**
   * Goes through ClientType_ResponseAdapter rather than plain field storage.
   */
  var client: ClientType by BuilderProperty(ClientType_ResponseAdapter)

  init {
    // Presets the typename entry before any fields are set.
    __typename = "KmlLayer"
  }

  override fun build(): KmlLayerMap = KmlLayerMap(__fields)
}
