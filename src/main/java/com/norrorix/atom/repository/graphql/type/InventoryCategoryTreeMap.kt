package com.norrorix.atom.repository.graphql.type

/**
 * Delegates every Map call to __fields; nothing is copied here.
 */
class InventoryCategoryTreeMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
