/*
 * Exposes built assignee fields as a Map that forwards every lookup to the map it is given.
 */
package com.norrorix.atom.repository.graphql.type

public class MapWorkOrderAssigneeMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by (__fields)
