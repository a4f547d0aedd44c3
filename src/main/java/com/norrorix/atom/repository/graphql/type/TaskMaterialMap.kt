/*
 * Exposes built TaskMaterial fields as a read-only Map by forwarding every Map call to the given
 * map.
 */
package com.norrorix.atom.repository.graphql.type

public class TaskMaterialMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
