/*
 * Read-only map of fields; every Map call delegates to the map passed in.
 */
package com.norrorix.atom.repository.graphql.type

class InventoryCategoryTreeMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
