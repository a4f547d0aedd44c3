/*
 * A read-only Map type that forwards every call to the folder fields.
 */
package com.norrorix.atom.repository.graphql.type

class WorkOrderTemplateFolderMap(
  __fields: kotlin.collections.Map<String, Any?>,
) : kotlin.collections.Map<String, Any?> by __fields
