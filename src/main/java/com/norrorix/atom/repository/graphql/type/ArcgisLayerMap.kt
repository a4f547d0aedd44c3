/*
 * Read-only layer fields; every Map call is forwarded to the wrapped map.
 */
package com.norrorix.atom.repository.graphql.type

@kotlin.Suppress("UNCHECKED_CAST")
public class ArcgisLayerMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
