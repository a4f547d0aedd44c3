/*
 * Declares the KmlExtendedData object type and gives two ways to build its data. The companion
 * acts as a BuilderFactory. The BuilderScope extension creates a builder, runs the caller's block
 * on it and returns the built map.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.BuilderScope
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

class KmlExtendedData {
  companion object : BuilderFactory<KmlExtendedDataBuilder> {
    val type: ObjectType = ObjectType.Builder("KmlExtendedData")
        .build()

    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): KmlExtendedDataBuilder =
        KmlExtendedDataBuilder(customScalarAdapters)
  }
}

fun BuilderScope.buildKmlExtendedData(block: KmlExtendedDataBuilder.() -> Unit):
    KmlExtendedDataMap {
  // Passes the scope's custom scalar adapters on to the new builder.
  val builder = KmlExtendedDataBuilder(this.customScalarAdapters)
  builder.block()
  return builder.build()
}
