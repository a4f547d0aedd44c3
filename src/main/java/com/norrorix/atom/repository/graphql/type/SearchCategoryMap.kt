/*
 * Read-only map wrapper exposing the given fields through Map delegation.
 */
package com.norrorix.atom.repository.graphql.type

class SearchCategoryMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
