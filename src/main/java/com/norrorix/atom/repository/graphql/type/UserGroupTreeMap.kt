/*
 * Read-only map whose every lookup goes to the wrapped field map.
 */
package com.norrorix.atom.repository.graphql.type

@Suppress("UNCHECKED_CAST")
class UserGroupTreeMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
