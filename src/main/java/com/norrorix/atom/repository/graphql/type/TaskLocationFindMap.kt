/*
 * Presents a TaskLocationFind field map as a read-only Map by delegating every Map member to it.
 */
package com.norrorix.atom.repository.graphql.type

public class TaskLocationFindMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
