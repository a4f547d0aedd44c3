/*
 * Read-only map of built task fields; every lookup delegates to __fields.
 */
package com.norrorix.atom.repository.graphql.type

public class WorkOrderTemplateTaskMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
