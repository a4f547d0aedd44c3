/*
 * Read-only map that answers every lookup by delegating to the field map it is given.
 */
package com.norrorix.atom.repository.graphql.type

class AssetAttributeGroupMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
