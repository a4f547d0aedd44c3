package com.norrorix.atom.repository.graphql.type

/**
 * Read-only map type; all lookups go to the given fields.
 */
public class SearchWorkOrderTemplateMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
