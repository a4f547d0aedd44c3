/*
 * Read-only map of TaskUserGroup fields that delegates every Map call to the wrapped map.
 */
package com.norrorix.atom.repository.graphql.type

class TaskUserGroupMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
