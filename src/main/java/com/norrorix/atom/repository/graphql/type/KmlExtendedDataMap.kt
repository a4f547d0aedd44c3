/*
 * Read-only view of a built KmlExtendedData; lookups delegate to the given fields map.
 */
package com.norrorix.atom.repository.graphql.type

class KmlExtendedDataMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
