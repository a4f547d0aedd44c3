/*
 * Read-only MapUserGroup data answering all map calls from the given fields.
 */
package com.norrorix.atom.repository.graphql.type

class MapUserGroupMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
