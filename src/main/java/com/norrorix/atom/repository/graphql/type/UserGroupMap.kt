/*
 * Presents the built user-group fields as a read-only map by delegating to them.
 */
package com.norrorix.atom.repository.graphql.type

class UserGroupMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
