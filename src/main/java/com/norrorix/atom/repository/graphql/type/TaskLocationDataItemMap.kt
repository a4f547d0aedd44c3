package com.norrorix.atom.repository.graphql.type

/**
 * Delegates every Map call to the given fields and adds no members of its own.
 */
public class TaskLocationDataItemMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
