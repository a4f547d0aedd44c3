/*
 * Read-only map view whose lookups all delegate to the supplied fields.
 */
package com.norrorix.atom.repository.graphql.type

class AssetTreeAttributeGroupMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
