package com.norrorix.atom.repository.graphql.type

/**
 * Keys are the builder's property names, such as "totalCount".
 */
public class AppointmentsConnectionMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
