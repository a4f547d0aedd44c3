/*
 * Presents a given field map as a Map through Kotlin delegation.
 */
package com.norrorix.atom.repository.graphql.type

class AssetResultAncestorMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
