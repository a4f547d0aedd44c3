/*
 * Collects AssetsTreeConnection fields in __fields, presets __typename, and wraps the map on
 * build.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
class AssetsTreeConnectionBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<AssetsTreeConnectionMap>(customScalarAdapters) {
    /**
     * The property name is the map key, so reading it before assignment throws
     * NoSuchElementException.
     */
    var totalCount: Int by __fields

    var assets: List<AssetTreeMap> by __fields

    init {
        __typename = "AssetsTreeConnection"
    }

    override fun build(): AssetsTreeConnectionMap = AssetsTreeConnectionMap(
      __fields = __fields
    )
}
