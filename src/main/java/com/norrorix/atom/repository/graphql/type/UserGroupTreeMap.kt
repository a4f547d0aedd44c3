package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view over the given field map; every lookup goes straight to it.
 */
@Suppress("UNCHECKED_CAST")
class UserGroupTreeMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
