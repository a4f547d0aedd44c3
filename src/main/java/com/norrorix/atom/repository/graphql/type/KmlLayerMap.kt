/*
 * Read-only KmlLayer data that delegates every map lookup to the supplied fields.
 */
package com.norrorix.atom.repository.graphql.type

class KmlLayerMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
