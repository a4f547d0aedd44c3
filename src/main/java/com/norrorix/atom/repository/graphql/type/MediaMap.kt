/*
 * Read-only map of built Media fields that passes every lookup to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class MediaMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
