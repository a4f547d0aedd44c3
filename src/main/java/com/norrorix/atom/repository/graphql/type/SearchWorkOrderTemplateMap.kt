/*
 * Exposes built SearchWorkOrderTemplate fields through the given map, delegated and not copied.
 */
package com.norrorix.atom.repository.graphql.type

public class SearchWorkOrderTemplateMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
