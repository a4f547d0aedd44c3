/*
 * Read-only map of a built query's fields, delegating every Map call to the given map.
 */
package com.norrorix.atom.repository.graphql.type

public class QueryMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
