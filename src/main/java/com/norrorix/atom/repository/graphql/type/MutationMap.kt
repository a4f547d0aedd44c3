package com.norrorix.atom.repository.graphql.type

/**
 * Implementation of the Mutation type.
 */
public class MutationMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
