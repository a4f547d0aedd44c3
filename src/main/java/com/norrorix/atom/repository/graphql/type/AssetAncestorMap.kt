/*
 * Read-only ancestor fields; each Map call goes to the wrapped map.
 */
package com.norrorix.atom.repository.graphql.type

@kotlin.Suppress("UNCHECKED_CAST")
public class AssetAncestorMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
