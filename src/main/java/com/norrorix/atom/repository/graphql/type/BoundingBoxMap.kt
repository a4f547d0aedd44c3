/*
 * Read-only bounding-box field map; every Map call goes to the given fields.
 */
package com.norrorix.atom.repository.graphql.type

class BoundingBoxMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
