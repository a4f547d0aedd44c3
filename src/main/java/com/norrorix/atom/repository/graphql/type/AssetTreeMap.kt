/*
 * Read-only map of built asset tree fields that passes every lookup to the supplied map.
 */
package com.norrorix.atom.repository.graphql.type

class AssetTreeMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
