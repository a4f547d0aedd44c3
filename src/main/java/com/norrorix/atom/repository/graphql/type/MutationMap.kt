package com.norrorix.atom.repository.graphql.type

/**
 * Implementation of the Mutation type.
 */
public class MutationMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
