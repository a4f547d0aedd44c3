/*
 * Presents a supplied field map as a read-only Map through delegation.
 */
package com.norrorix.atom.repository.graphql.type

/**
 * Lookups, size and iteration all forward to __fields.
 */
public class UsersConnectionMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
